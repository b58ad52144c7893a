package com.ixralor.cleanwater.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.Map;

/**
 * Asks whether posting is allowed; the "state" of element 0 is handed to the view.
 */
public class AllowspImpl extends BasePresneter<Allowsp> {
    public AllowspImpl(Context context, Allowsp iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    public void Allowsp(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).Allowsp(map), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                // Only element 0 is read. Any further elements are ignored.
                JSONObject object = JSONObject.parseObject(info.get(0).toString());
                // getIntValue gives 0 when "state" is absent or null, so in that case the view
                // never receives 1.
                iview.success(object.getIntValue("state"));
            }

            @Override
            public void onFail(String error) {
                // The view has no error callback, so a failure is only logged.
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
