/*
 * Sends login requests and caches the user details the server returns. Both requests build a
 * service against the base URL, send a map of parameters, and receive a JSON array whose first
 * element is parsed with fastjson. When that element has no state field, the user id, name and
 * image are stored in ACache under fixed keys and the view is told LoginSuccess(1). Network
 * failures are logged and passed to the view's Loginerror unchanged.
 */
package com.ixralor.cleanwater.presenter.my;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.widget.ACache;

import java.util.Map;

public class LoginImpl extends BasePresneter<Login>{
    public LoginImpl(Context context, Login iview) {
        super(context, iview);
    }
    public void Login(Map<String ,String> maps) {
        ApiServers api = BaseApi.createApi(ApiServers.class,API.base_url);
        BaseApi.request(api.LoginToken(maps), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info){
                // Only the first element of the reply is read, so the reply must hold at least one
                // element.
                JSONObject result = JSONObject.parseObject(info.get(0).toString());
                // A reply whose first element carries a "state" field is treated as a refusal:
                // nothing is cached and the view gets the refusal's message as an error.
                if(result.getString("state")==null){
                    ACache.get(context).put("user_id",result.getString("user_id"));
                    ACache.get(context).put("user_name",result.getString("user_name"));
                    // The empty-string concatenation stores the text "null" when the field is
                    // absent, rather than passing null as the other two keys would.
                    ACache.get(context).put("user_img",""+result.getString("user_img"));
                    iview.LoginSuccess(1);
                }else {
                    iview.Loginerror("登录失败:"+result.getString("message"));
                }
            }

            @Override
            public void onFail(String e) {
                LogUtils.getInstance().d("e:"+e);
                iview.Loginerror(e);
            }
        });
    }

    /**
     * Refreshes the cached user from the given parameters; unlike Login, a reply carrying a state
     * field leaves the cache as it was and calls neither view method.
     */
    public void login_id(Map<String ,String> maps){
        ApiServers api = BaseApi.createApi(ApiServers.class,API.base_url);
        BaseApi.request(api.RefreshUser(maps), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                LogUtils.getInstance().d(""+info);
                JSONObject result = JSONObject.parseObject(info.get(0).toString());
                if(result.getString("state")==null){
                    ACache.get(context).put("user_id",result.getString("user_id"));
                    ACache.get(context).put("user_name",result.getString("user_name"));
                    ACache.get(context).put("user_img",""+result.getString("user_img"));
                    iview.LoginSuccess(1);
                }
            }

            @Override
            public void onFail(String e) {
                LogUtils.getInstance().d("e:"+e);
                iview.Loginerror(e);
            }
        });
    }
    @Override
    public void release() {

    }
}
