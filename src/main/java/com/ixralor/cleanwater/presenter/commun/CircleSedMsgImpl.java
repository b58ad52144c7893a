/*
 * Adds a comment by form-posting the caller's map to the comment endpoint and reports the reply
 * array or a prefixed error to the CircleSedMsg view.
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
 * 发表评论
 */
public class CircleSedMsgImpl extends BasePresneter<CircleSedMsg> {
    public CircleSedMsgImpl(Context context, CircleSedMsg iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * The map supplies every field; this method adds none and keeps no state between calls.
     */
    public void SubMsg(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).CircleSendMsg(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                iview.Csuccess(info);
            }

            @Override
            public void onFail(String error) {
                // Only the view learns of a failure; nothing is logged.
                iview.Cerror("异常:" + error);
            }
        });
    }
}
