/*
 * Shows each ReleaseBean as one view whose background comes from the bean's image value, so that
 * value must be a drawable resource id.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.ReleaseBean;

import java.util.List;

public class ReleaseAdapter extends BaseQuickAdapter<ReleaseBean,BaseViewHolder> {
    public ReleaseAdapter(int layoutResId, List<ReleaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleaseBean item) {
        helper.setBackgroundRes(R.id.release_img,item.getImg());
    }
}
