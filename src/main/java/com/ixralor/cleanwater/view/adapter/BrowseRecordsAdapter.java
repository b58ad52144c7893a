/*
 * Fills each browsing-record row from a BrowseRecordsBean: time, content and category text, an
 * image loaded through GlideUtils, and a category background picked from the record type.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.BrowseRecordsBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

/**
 * 浏览记录
 */
public class BrowseRecordsAdapter extends BaseQuickAdapter<BrowseRecordsBean, BaseViewHolder> {
    public BrowseRecordsAdapter(int layoutResId, List<BrowseRecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseRecordsBean item) {
        // Recycling is turned off for this holder, so it is not reused for another record.
        helper.setIsRecyclable(false);
        helper.setText(R.id.browse_time, item.getTime());
        helper.setText(R.id.browse_content, item.getContent());
        helper.setText(R.id.browse_category, item.getCategory());
        RoundImageView img = helper.getView(R.id.browse_img);
        GlideUtils.load(helper.itemView.getContext(), item.getImg(), img);

        // Type 1 gets the blue label and every other value, 0 included, gets green, so the
        // background is set on every bind.
        if (item.getType() == 1) {
            //分类标签变蓝色
            helper.setBackgroundRes(R.id.browse_category, R.drawable.fillet_text_blue);
        } else {
            helper.setBackgroundRes(R.id.browse_category, R.drawable.fillet_text_green);
        }
    }
}
