/*
 * Binds game tiles: each GamItemBean gives a name and an image loaded through GlideUtils, and each
 * tile's view is registered for child clicks that the host's item-child listener handles.
 */
package com.ixralor.cleanwater.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.GamItemBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

/**
 * 游戏图标展示
 */
public class GameItemAdapter extends BaseQuickAdapter<GamItemBean, BaseViewHolder> {

    public GameItemAdapter(int layoutResId, List<GamItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GamItemBean item) {

        // Type 1 and every other type run the same binding steps in two branches, so a change
        // meant for both must be made in each.
        if (item.getTypes() == 1) {
            //通常游戏
            helper.setIsRecyclable(false);

            helper.setText(R.id.gameitem_name, item.getName());
            RoundImageView img = helper.itemView.findViewById(R.id.gameitem_img);

            TextView tv = helper.itemView.findViewById(R.id.gameitem_name);
            tv.requestFocus();
            GlideUtils.load(helper.itemView.getContext(), item.getGame_img(), img);
            // Clicks on gameitem_view reach the adapter's OnItemChildClickListener with the tile
            // position, not an OnItemClickListener.
            helper.addOnClickListener(R.id.gameitem_view);

        } else {
            //自带游戏
            helper.setIsRecyclable(false);
            helper.setText(R.id.gameitem_name, item.getName());
            RoundImageView img = helper.itemView.findViewById(R.id.gameitem_img);

            TextView tv = helper.itemView.findViewById(R.id.gameitem_name);
            tv.requestFocus();
            GlideUtils.load(helper.itemView.getContext(), item.getGame_img(), img);
            helper.addOnClickListener(R.id.gameitem_view);

        }

    }
}
