/*
 * Fetches banner entries with no parameters and hands their url values to the view. The request is
 * started from release(), so each call to release() triggers a new fetch and replaces infoList.
 */
package com.ixralor.cleanwater.presenter.home;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告位
 */
public class HeadImageBannerImpl extends BasePresneter<HeadImageBanner> {
    /**
     * A raw list of strings, rebuilt on each successful reply and shared with the view.
     */
    public List infoList;
    public HeadImageBannerImpl(Context context, HeadImageBanner iview) {
        super(context, iview);
    }

    @Override
    public void release() {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).HeadImageBanner(), new BaseApi.IResponseListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray info) {
                infoList=new ArrayList();
                for (int i=0;i<info.size();i++){
                    // An entry without a url adds null, so the list length always equals the reply
                    // length.
                    String url=info.getJSONObject(i).getString("url");
                    infoList.add(url);
                }
                iview.success(infoList);
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
