/*
 * Binds each PlayingBean to one row of a BaseQuickAdapter list. Five text fields are copied into
 * their views, the type label is styled according to the game type, and the image is loaded into a
 * RoundImageView through GlideUtils.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.PlayingBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

public class PlayingAdapter extends BaseQuickAdapter<PlayingBean,BaseViewHolder> {
    public PlayingAdapter(int layoutResId, List<PlayingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayingBean item) {
        helper.setText(R.id.playing_name,item.getName());
        helper.setText(R.id.playing_type,item.getType());
        helper.setText(R.id.playing_gamesize,item.getGamsize());
        helper.setText(R.id.playing_connect,item.getContent());
        helper.setText(R.id.playing_typename,item.getGametype());

        // Game type 1 gets the red background and red text. Any other value, including 0 or an
        // unexpected code, gets the green style. Both branches set the background and the color,
        // so a recycled row never keeps the previous item's styling.
        if (item.getGame_type()==1){
            helper.setBackgroundRes(R.id.playing_typename,R.drawable.red_item_type);
            helper.setTextColor(R.id.playing_typename,helper.getConvertView().getResources().getColor(R.color.red_text_color));
        }else {
            helper.setBackgroundRes(R.id.playing_typename,R.drawable.green_item_type);
            helper.setTextColor(R.id.playing_typename,helper.getConvertView().getResources().getColor(R.color.color_02D9A0));
        }
        RoundImageView imageView = helper.getView(R.id.playing_img);
        GlideUtils.load(helper.itemView.getContext(),item.getImg(),imageView);
    }


}
