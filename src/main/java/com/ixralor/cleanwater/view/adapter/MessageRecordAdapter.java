/*
 * Binds a message row: name, content and time text, plus the sender image and a content image,
 * both loaded through GlideUtils.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.MessageRecordBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

/**
 * 消息列表
 */
public class MessageRecordAdapter extends BaseQuickAdapter<MessageRecordBean, BaseViewHolder> {
    public MessageRecordAdapter(int layoutResId, List<MessageRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageRecordBean item) {
        helper.setText(R.id.message_name, item.getName());
        helper.setText(R.id.message_content, item.getContent());
        helper.setText(R.id.message_time, item.getTime());
        RoundImageView msgFImg = helper.getView(R.id.message_img);

        GlideUtils.load(helper.itemView.getContext(), item.getImg(), msgFImg);

        RoundImageView msgImg = helper.getView(R.id.message_content_img);

        // Both images go through the same loader, so what an empty or null value shows is decided
        // inside GlideUtils.
        GlideUtils.load(helper.itemView.getContext(), item.getContent_img(), msgImg);
    }
}
