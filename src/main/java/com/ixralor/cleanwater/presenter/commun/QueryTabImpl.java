/*
 * Fetches a circle's tab data: QueryGetData builds an ApiServers client on API.base_url and sends
 * its CircleTab call with the caller's map unchanged. The JSONArray reply goes to iview.success;
 * on failure the error text, prefixed with "异常:", goes to iview.error and to the debug log.
 */
package com.ixralor.cleanwater.presenter.commun;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.Map;

/**
 * 圈子详情 (header: bakurl, name, postsize, follw; tabs in "tabitem")
 */
public class QueryTabImpl extends BasePresneter<QueryTab> {
    public QueryTabImpl(Context context, QueryTab iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    public void QueryGetData(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).CircleTab(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                iview.success(info);
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
