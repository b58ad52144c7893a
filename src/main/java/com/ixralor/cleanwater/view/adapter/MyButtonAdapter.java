/*
 * Binds the buttons of a menu grid: each MyButtonBean supplies a label and an image resource id
 * set straight on the image view.
 */
package com.ixralor.cleanwater.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.MyButtonBean;

import java.util.List;

/**
 *     我的 按钮布局
 */
public class MyButtonAdapter extends BaseQuickAdapter<MyButtonBean, BaseViewHolder> {
    public MyButtonAdapter(int layoutResId, List<MyButtonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyButtonBean item) {
        //取消复用
        helper.setIsRecyclable(false);
        helper.getPosition();  //获取当前位置
        helper.setText(R.id.my_button_name, item.getName());
        // getImg must return a drawable resource id, since it goes to setImageResource rather than
        // through the image loader.
        helper.setImageResource(R.id.my_button_img, item.getImg());
    }


}
