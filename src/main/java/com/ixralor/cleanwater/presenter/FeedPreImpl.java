/*
 * Sends feedback as a form post built from the caller's map and reports the raw reply array or a
 * prefixed error to the FeedPre view.
 */
package com.ixralor.cleanwater.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;

import java.util.Map;

/**
 * 意见反馈
 */
public class FeedPreImpl extends BasePresneter<FeedPre> {
    public FeedPreImpl(Context context, FeedPre iview) {
        super(context, iview);
    }

    /**
     * Nothing to release; send needs no setup or teardown around it.
     */
    @Override
    public void release() {

    }

    public void send(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).Feedback(map), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                iview.success(info);
            }

            @Override
            public void onFail(String error) {
                // Failures are only passed to the view, not logged.
                iview.error("异常:" + error);
            }
        });
    }
}
