/*
 * Deletes a comment or a post by form-posting the caller's map to one of two endpoints, and
 * reports each call's reply or prefixed error to the PostUserDelItem view.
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
 * 删除评论 / 删除动态
 */
public class PostUserDelItemImpl extends BasePresneter<PostUserDelItem> {
    public PostUserDelItemImpl(Context context, PostUserDelItem iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * Deletes one comment.
     */
    public void del(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).DelComment(map), listener());
    }

    /**
     * Deletes one post with its comments.
     */
    public void delusermsg(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).DelPost(map), listener());
    }

    /**
     * A fresh listener per request; its callbacks do not say which endpoint answered, so a view
     * with both kinds in flight cannot tell them apart, and replies may come in either order.
     */
    private BaseApi.IResponseListener<JSONArray> listener() {
        return new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                iview.success(info);
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
            }
        };
    }
}
