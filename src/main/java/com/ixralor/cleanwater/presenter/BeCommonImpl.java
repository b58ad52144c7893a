/*
 * Hands the notice reply to the BeCommon view as JSON text, or an error; nothing is requested
 * until release() runs, and each run sends a new request.
 */
package com.ixralor.cleanwater.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.utlis.LogUtils;

/**
 * 公告
 */
public class BeCommonImpl extends BasePresneter<BeCommon> {
    public BeCommonImpl(Context context, BeCommon iview) {
        super(context, iview);
    }

    /**
     * release() fetches the notice.
     */
    @Override
    public void release() {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).BeCommon(), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                // The whole array goes back to JSON text, so the view receives it unparsed.
                iview.successBeCommon(info.toString());
            }

            @Override
            public void onFail(String error) {
                // Failures reach both the view and the log with the same prefixed message.
                iview.errorBeCommon("异常:" + error);
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
