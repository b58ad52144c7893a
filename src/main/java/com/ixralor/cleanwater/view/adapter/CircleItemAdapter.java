/*
 * Binds one comment under a post: the commenter name with a trailing colon and the message, plus a
 * delete link shown only when the commenter id, normalized from a decimal string, equals the
 * cached logged-in user id. Clicks on the link are passed to the item-child listener that
 * CircleAdapter sets.
 */
package com.ixralor.cleanwater.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CircleBean;
import com.ixralor.cleanwater.presenter.commun.PostUserDelItemImpl;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.widget.ACache;

import java.util.List;

public class CircleItemAdapter extends BaseQuickAdapter<CircleBean.CircleBeanUser, BaseViewHolder> {

    private ACache aCache;
    private PostUserDelItemImpl impl;

    public CircleItemAdapter(int layoutResId, List<CircleBean.CircleBeanUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.CircleBeanUser item) {

        LogUtils.getInstance().d("items:" + item.getUserids());
        aCache = ACache.get(helper.getConvertView().getContext()); //缓存

        // "1.0" 转成 "1"
        String userId = item.getUserids() + "";  //评论用户ID
        // An empty id returns before any text is set, so the row keeps what its layout shows.
        if ("".equals(userId)) {
            return;
        }
        // Only ids with a dot after the first character are trimmed: "1.0" loses the trailing zero
        // to "1." and then the dot to "1", and "10.50" becomes "10.5"; an id such as "100" has no
        // dot and keeps its zeros.
        if (userId.indexOf(".") > 0) {
            //正则表达
            userId = userId.replaceAll("0+?$", "");  //去掉无用的零
            userId = userId.replaceAll("[.]$", "");
        }
        TextView tv = helper.getView(R.id.circle_item_del);
        if (userId.equals(aCache.getAsString("user_id"))) {
            //显示删除按钮

            // The delete link is shown on the user's own comments and hidden on a reused row.
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }


        helper.setText(R.id.ciecle_item_name, item.getName() + ":");
        helper.setText(R.id.ciecle_item_msg, item.getMsg());

        // Registers the link so CircleAdapter's OnItemChildClickListener receives its clicks with
        // this row's position.
        helper.addOnClickListener(R.id.circle_item_del);

    }
}
