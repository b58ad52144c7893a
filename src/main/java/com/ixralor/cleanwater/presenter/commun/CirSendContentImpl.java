/*
 * Publishes a post by form-posting the caller's map, then hands the CirSendContent view either the
 * reply array or a prefixed error message.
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
 * 发布动态
 */
public class CirSendContentImpl extends BasePresneter<CirSendContent> {
    public CirSendContentImpl(Context context, CirSendContent iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * Nothing is checked before sending; an empty map still goes out as a request with no fields.
     */
    public void SendContent(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).SendContent(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                iview.Csuccess(info);
            }

            @Override
            public void onFail(String error) {
                // The view sees only this message; the failure is not logged.
                iview.Cerror("异常:" + error);
            }
        });
    }
}
