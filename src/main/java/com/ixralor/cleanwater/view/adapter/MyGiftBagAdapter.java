/*
 * Binds a gift-bag row: the name, the getJi and getNr values as text, and an image loaded through
 * GlideUtils into a plain ImageView.
 */
package com.ixralor.cleanwater.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.MyGiftBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

/**
 * 礼包
 */
public class MyGiftBagAdapter extends BaseQuickAdapter<MyGiftBean, BaseViewHolder> {
    public MyGiftBagAdapter(int layoutResId, List<MyGiftBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyGiftBean item) {
        //取消复用
        helper.setIsRecyclable(false);

        // The three text views are filled from three separate getters, so each layout id must
        // match the value meant for it.
        helper.setText(R.id.mybag_item_name, item.getName());
        helper.setText(R.id.mybag_item_bi, item.getJi());
        helper.setText(R.id.mybag_nr, item.getNr());
        ImageView img = helper.getView(R.id.mybag_item_img);

        GlideUtils.load(helper.itemView.getContext(), item.getImg(), img);


    }
}
