/*
 * Turns the forum-list reply into CooMunBean objects, one per array element in reply order, and
 * hands that list to the ForumList view; failures go to the view and to the log.
 */
package com.ixralor.cleanwater.presenter.commun;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.bean.CooMunBean;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区列表
 */
public class ForumListImpl extends BasePresneter<ForumList> {
    /**
     * Replaced by a new list on every successful reply, so a list handed out earlier keeps its old
     * contents; null before the first success.
     */
    public List<CooMunBean> beans;

    public ForumListImpl(Context context, ForumList iview) {
        super(context, iview);
    }

    /**
     * release() starts the forum list request.
     */
    @Override
    public void release() {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).ForumList(), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                beans = new ArrayList<>();
                for (int i = 0; i < info.size(); i++) {
                    // Each gson element is printed back to JSON and reparsed by fastjson; a
                    // missing id reads 0 and missing strings read null.
                    JSONObject object = JSONObject.parseObject(info.get(i).toString());
                    CooMunBean bean = new CooMunBean();
                    bean.setId(object.getIntValue("id"));
                    bean.setName(object.getString("name"));
                    bean.setImg(object.getString("img"));
                    bean.setBackgroud(object.getString("backgroud"));
                    bean.setPosts(object.getString("posts"));
                    bean.setStart(object.getString("start"));
                    beans.add(bean);
                }
                // Reached even for an empty reply, which yields an empty list.
                iview.success(beans);
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
