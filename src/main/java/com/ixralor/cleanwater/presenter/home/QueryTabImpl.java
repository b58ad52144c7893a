/*
 * Loads tab entries through ApiServers.QueryTab, which takes no parameters, and turns each entry
 * into a QueryTabBean. The request is issued from release(), so each call to it fetches again and
 * replaces the beans list before the view is notified.
 */
package com.ixralor.cleanwater.presenter.home;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.bean.QueryTabBean;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryTabImpl extends BasePresneter<QueryTab> {
    public List<QueryTabBean> beans;
    public QueryTabImpl(Context context, QueryTab iview) {
        super(context, iview);
    }

    @Override
    public void release() {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).QueryTab(), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                // An empty reply gives an empty list, which is still delivered to the view.
                beans=new ArrayList<>();
                for (int i=0;i<info.size();i++){
                    // Both values stay strings: id goes to dictSort and name goes to label, and a
                    // missing key gives null.
                    String dictSort=info.getJSONObject(i).getString("id");
                    String label=info.getJSONObject(i).getString("name");
                    QueryTabBean bean=new QueryTabBean();
                    bean.setLabel(label);
                    bean.setDictSort(dictSort);
                    LogUtils.getInstance().d(""+info.getJSONObject(i));
                    beans.add(bean);
                }
                iview.Querysuccess(beans);
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
            }
        });
    }
}
