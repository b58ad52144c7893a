/*
 * Fetches a list through ApiServers.QueryGameList and turns the reply into GamItemBean objects for
 * the attached view. Getrelease starts the request, and BaseApi answers through onSuccess or
 * onFail. The reply arrives as a Gson JsonArray, is reparsed with fastjson, and is read in one of
 * two shapes chosen by the first element's state. Each bean's types field records which shape it
 * came from. The built list is kept in the public list field and also handed to iview.success.
 */
package com.ixralor.cleanwater.presenter.gamehi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.bean.GamItemBean;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public  class  QueryGameListImpl extends BasePresneter<QueryGameList> {
    /**
     * Replaced with a new list on each successful reply, and the same instance is passed to the
     * view, so both references see the same contents.
     */
    public List<GamItemBean> list ;
    public QueryGameListImpl(Context context, QueryGameList iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }
    /**
     * 加载数据
     */

    public void Getrelease(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).QueryGameList(map), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                // Converts the Gson array to text and reparses it so fastjson's typed getters can
                // be used; the check below reads element 0, so the reply must hold at least one
                // element.
                JSONArray array = JSONArray.parseArray(info.toString());
                list=new ArrayList<>();
                // TextUtils.equals is null-safe, so a first element without a state yields false
                // and takes the second branch.
                if (TextUtils.equals("8868",array.getJSONObject(0).getString("state"))){
                    LogUtils.getInstance().d(array.get(0)+"");
                    JSONObject object = JSONObject.parseObject(array.get(0)+"");
                    // In this shape the items sit in a req array inside element 0, and any other
                    // top-level elements are ignored.
                    JSONArray reqArray=JSONArray.parseArray(object.getString("req"));
                    for (int i=0;i<reqArray.size();i++){
                        JSONObject item= JSONObject.parseObject(reqArray.get(i).toString());
                        GamItemBean itembean=new GamItemBean();
                        // The id is read as a string and parsed, so a missing or non-numeric id
                        // throws NumberFormatException and no list reaches the view.
                        itembean.setGame_id(Integer.parseInt(item.getString("id")));
                        itembean.setName(item.getString("title"));
                        itembean.setGame_img(item.getString("img"));
                        itembean.setTypes(1);
                        list.add(itembean);
                    }
                    iview.success(list);
                }else {
                    for (int i = 0; i < array.size(); i++) {
                        GamItemBean bean = new GamItemBean();
                        bean.setName(array.getJSONObject(i).getString("game_name"));
                        bean.setGame_img(array.getJSONObject(i).getString("game_img"));
                        // A missing user_like becomes the string Now, so this field is never left
                        // null on beans built here.
                        if (array.getJSONObject(i).getString("user_like")!= null)
                            bean.setUser_like(array.getJSONObject(i).getString("user_like"));
                        else
                            bean.setUser_like("Now");
                        bean.setPackage_url(array.getJSONObject(i).getString("package_url"));
                        // getIntValue yields 0 for a missing key.
                        bean.setGame_goldconis(array.getJSONObject(i).getIntValue("game_goldconis"));
                        bean.setGame_id(array.getJSONObject(i).getIntValue("game_id"));
                        // Types 2 marks this flat shape, against 1 for the nested req shape.
                        bean.setTypes(2);
                        list.add(bean);
                    }
                    iview.success(list);
                }
            }

            @Override
            public void onFail(String error) {
                // The error text gets a fixed label prefix before it reaches the view.
                iview.error("异常:" + error);
            }
        });
    }
}
