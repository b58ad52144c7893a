/*
 * Binds a download row from a DownloadBean: name, type, the game size after a fixed label, the
 * content text and an image loaded through GlideUtils.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.DownloadBean;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

/**
 * 资源下载
 */
public class DownloadAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {

    public DownloadAdapter(int layoutResId, List<DownloadBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadBean item) {
        helper.setText(R.id.download_name, item.getName());
        helper.setText(R.id.download_type, item.getType());
        // The size value is shown after the label as given, with no unit added here.
        helper.setText(R.id.download_gamesize, "游戏大小:" + item.getGamesize());
        helper.setText(R.id.download_connect, item.getContent());
        RoundImageView img = helper.getView(R.id.download_img);
        GlideUtils.load(helper.itemView.getContext(), item.getImg(), img);
    }
}
