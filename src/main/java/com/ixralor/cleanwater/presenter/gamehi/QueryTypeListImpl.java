/*
 * Requests a category list through ApiServers.QueryTypeList and converts it into QueryTypeListBean
 * objects for the view. HallTab starts the call, and onSuccess reparses the Gson reply with
 * fastjson. The first element's state then decides between a nested req shape and a flat array,
 * and each bean is tagged type 1 or 2 to match. Results are stored in the public list field and
 * passed to iview.success. Failures are both sent to the view and logged.
 */
package com.ixralor.cleanwater.presenter.gamehi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.ixralor.cleanwater.api.API;
import com.ixralor.cleanwater.bean.QueryTypeListBean;
import com.ixralor.cleanwater.http.ApiServers;
import com.ixralor.cleanwater.http.BaseApi;
import com.ixralor.cleanwater.presenter.BasePresneter;
import com.ixralor.cleanwater.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryTypeListImpl extends BasePresneter<QueryTypeList> {
    public List<QueryTypeListBean> list;
    public QueryTypeListImpl(Context context, QueryTypeList iview) {
        super(context, iview);
    }

    @Override
    public void release() {

    }

    /**
     * 加载数据
     */

    public void HallTab(Map<String, String> map) {
        BaseApi.request(BaseApi.createApi(ApiServers.class, API.base_url).QueryTypeList(map), new BaseApi.IResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray info) {
                // The state check reads element 0, so this path needs a reply with at least one
                // element.
                JSONArray array = JSONArray.parseArray(info.toString());
                list=new ArrayList<>();
                if (TextUtils.equals("8868",array.getJSONObject(0).getString("state"))){
                    LogUtils.getInstance().d(array.get(0)+"");
                    JSONObject object = JSONObject.parseObject(array.get(0)+"");
                    JSONArray reqArray=JSONArray.parseArray(object.getString("req"));
                    for (int i=0;i<reqArray.size();i++){
                        JSONObject item= JSONObject.parseObject(reqArray.get(i).toString());
                        QueryTypeListBean itembean=new QueryTypeListBean();
                        LogUtils.getInstance().d(reqArray.get(i)+"");
                        // GetIntValue gives 0 when id is missing, so a bad entry yields id 0 here
                        // instead of an exception.
                        itembean.setId(item.getIntValue("id"));
                        itembean.setName(item.getString("name"));
                        itembean.setType(1);
                        list.add(itembean);
                    }
                    iview.success(list);
                }else {
                // In the flat shape, each top-level element, including element 0, becomes one bean
                // tagged type 2.
                for (int i = 0; i < array.size(); i++) {
                    QueryTypeListBean bean = new QueryTypeListBean();
                    bean.setId(array.getJSONObject(i).getIntValue("id"));
                    bean.setName(array.getJSONObject(i).getString("name"));
                    bean.setType(2);
                    list.add(bean);
                }
                iview.success(list);
            }
            }

            @Override
            public void onFail(String error) {
                iview.error("异常:" + error);
                LogUtils.getInstance().d("异常:" + error);
            }
        });
    }
}
