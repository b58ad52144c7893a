/*
 * Sends increaseDia and reduceDia requests and reports the outcome to the view. The url the caller
 * supplies is passed back unchanged with the result. Both methods read the state of the first
 * response element. Increase reports only on one state value, while reduce always reports either 0
 * or 1 on success.
 */
package com.ixralor.cleanwater.presenter.gamehi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.Map;

public class increaseDiamondsImpl extends BasePresneter<increaseDiamonds> {
    public increaseDiamondsImpl(Context context, increaseDiamonds iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    public void Increase(Map<String, String> map, String url) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).increaseDia(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                // Only element 0 of the response is read, as in reduce below.
                JSONObject object = info.getJSONObject(0);
                // Only state -1 triggers a callback, and any other state leaves the view with
                // neither a success nor an error call.
                if (TextUtils.equals("-1",object.getString("state"))){
                    iview.success(0,url);
                }
            }

            @Override
            public void onFail(String s) {
                iview.error("异常:" + s);
            }
        });
    }

    public void reduce(Map<String, String> map, String url) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).reduceDia(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                LogUtils.getInstance().d(info+"");
                JSONArray array = JSONArray.parseArray(info.toString());
                JSONObject object = JSONObject.parseObject(array.get(0).toString());
                // The match is on exact text, so a state of -1.0 gives 0, while -1, any other
                // value or no state at all gives 1.
                if (TextUtils.equals("-1.0",object.getString("state"))){
                    iview.success(0,url);
                }else {
                    iview.success(1,url);
                }
            }

            @Override
            public void onFail(String s) {
                iview.error("异常:" + s);
            }
        });
    }
}
