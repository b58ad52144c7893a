/*
 * Loads the posts of one sub-circle: ForunmData sends ApiServers' ForumDetail call with the
 * caller's map on a client built for API.base_url. The reply goes to iview.success as a JSONArray;
 * a failure is logged and reported through iview.no. The id argument is never sent to the server;
 * it only rides through to the callback.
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
 * 圈子动态列表 (posts of one sub-circle, each with its comments in "msg")
 */
public class forumDetailImpl extends BasePresneter<forumDetail> {
    public forumDetailImpl(Context context, forumDetail iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * id is final so the anonymous listener can capture it; each call has its own listener, so
     * each reply carries the id of its own request even when several are in flight.
     */
    public void ForunmData(Map<String, String> map, final int id) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).ForumDetail(map), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                iview.success(info, id);
            }

            @Override
            public void onFail(String error) {
                // The error text is only logged here; the view is told just which id failed.
                LogUtils.getInstance().d("异常:" + error);
                iview.no(id);
            }
        });
    }
}
