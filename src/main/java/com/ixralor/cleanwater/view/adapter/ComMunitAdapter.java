/*
 * Binds community entries with name, post count, start text and image, and opens an entry's
 * details only for a logged-in user. Login is judged by whether the cache holds a user_id; without
 * it the user sees a toast and is taken to the Login screen, otherwise CircleDetails starts with
 * the entry id as a string extra named commid.
 */
package com.ixralor.cleanwater.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CooMunBean;
import com.ixralor.cleanwater.view.activity.CircleDetails;
import com.ixralor.cleanwater.view.activity.Login;
import com.ixralor.cleanwater.widget.ACache;
import com.ixralor.cleanwater.widget.GlideUtils;
import com.ixralor.cleanwater.widget.ToastUtil;

import java.util.List;

public class ComMunitAdapter extends BaseQuickAdapter<CooMunBean, BaseViewHolder> {

    private ACache aCache;

    public ComMunitAdapter(int layoutResId, List<CooMunBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CooMunBean item) {
        // The cache is fetched on each bind and read again on click, so a login made after binding
        // is seen by the click.
        aCache = ACache.get(helper.getConvertView().getContext()); //缓存
        helper.setIsRecyclable(false);
        helper.setText(R.id.comm_item_name, item.getName());
        helper.setText(R.id.comm_item_bi, item.getPosts());
        helper.setText(R.id.comm_item_start, item.getStart());
        RoundImageView rImage = (RoundImageView) helper.getConvertView().findViewById(R.id.comm_item_img);
        GlideUtils.load(helper.itemView.getContext(), item.getImg(), rImage);
        // The row's context is captured for the click listener, which starts activities from it.
        final Context context = helper.getConvertView().getContext();

        helper.setOnClickListener(R.id.comm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否登录

                if (aCache.getAsString("user_id") == null) {
                    //没有登录
                    ToastUtil.showToast(helper.getConvertView().getContext(), "您必须登录才能继续浏览");
                    // This branch shows the toast and the login screen only; no details screen
                    // opens.
                    context.startActivity(new Intent(context, Login.class));
                } else {
                    //已登陆

                    //启动详情
                    Intent intent = new Intent(context, CircleDetails.class);
                    // The id is passed as text, so the receiving screen must read a string extra.
                    intent.putExtra("commid", item.getId() + "");
                    context.startActivity(intent);
                }
            }
        });
    }


}
