/*
 * Binds a coupon row from a CashCouponBean: name, range and time go into three text views, and the
 * image value is handed to GlideUtils to load into the rounded image.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CashCouponBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

/**
 * 优惠大厅
 */
public class CashCouponAdapter extends BaseQuickAdapter<CashCouponBean, BaseViewHolder> {
    public CashCouponAdapter(int layoutResId, List<CashCouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashCouponBean item) {
        helper.setText(R.id.cash_name, item.getName());
        helper.setText(R.id.cash_range, item.getRange());
        helper.setText(R.id.cash_time, item.getTime());
        // getView casts to the declared type, so the layout's cash_img must be a RoundImageView.
        RoundImageView img = helper.getView(R.id.cash_img);
        GlideUtils.load(helper.itemView.getContext(), item.getImg(), img);
    }
}
