/*
 * Posts the caller's map as form fields to the like endpoint and passes the reply array or a
 * prefixed error string to the CirGive view; the presenter keeps no state between calls.
 */
package com.ixralor.cleanwater.presenter.commun;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;

import java.util.Map;

/**
 * 点赞 (each call toggles the user's like on the post)
 */
public class CirGiveImpl extends BasePresneter<CirGive> {
    public CirGiveImpl(Context context, CirGive iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    public void Give(Map<String, String> map) {
        // Each call builds its own service and listener, so two taps send two separate requests.
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).CirGive(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                iview.giveuccess(info);
            }

            @Override
            public void onFail(String error) {
                iview.giveerror("异常:" + error);
            }
        });
    }
}
