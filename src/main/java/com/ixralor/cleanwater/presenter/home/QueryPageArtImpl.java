/*
 * Requests page entries through ApiServers.QueryPageArt with caller-supplied parameters and maps
 * each element into a HomeRecoBean. HomeItem starts the call. The Gson reply is walked element by
 * element, and the text of each element is reparsed by fastjson. The resulting list is stored in
 * homeRecoBeans and passed to Querysuccess, while failures are logged and reported.
 */
package com.ixralor.cleanwater.presenter.home;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.bean.HomeRecoBean;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryPageArtImpl extends BasePresneter<QueryPageArt> {
    public List<HomeRecoBean> homeRecoBeans;

    public QueryPageArtImpl(Context context, QueryPageArt iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * 加载数据
     */
    public void HomeItem(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).QueryPageArt(map), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                // A fresh list for each reply, so a list the view already holds is not changed by
                // later replies.
                homeRecoBeans =new ArrayList<>();
                LogUtils.getInstance().d(info+"");
                for (int i=0;i<info.size();i++){
                    HomeRecoBean recobean=new HomeRecoBean();
                    JSONObject object= JSONObject.parseObject(info.get(i).toString());
                    // The element's id is parsed into the bean's type, so a missing or non-numeric
                    // id throws NumberFormatException and Querysuccess is not reached.
                    recobean.setType(Integer.parseInt(object.getString("id")));
                    recobean.setName(object.getString("name"));
                    recobean.setUrl(object.getString("url"));
                    recobean.setImg(object.getString("img"));
                    recobean.setTitle(object.getString("title"));
                    homeRecoBeans.add(recobean);
                }
                iview.Querysuccess(homeRecoBeans);
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
