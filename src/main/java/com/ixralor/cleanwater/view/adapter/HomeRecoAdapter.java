/*
 * Binds recommended items with title, name, date and image, colors the title background by item
 * type, and opens a web page in X5WebView when an item is tapped. The page address is built from
 * the item type. A static helper tints a drawable through DrawableCompat.
 */
package com.ixralor.cleanwater.view.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.HomeRecoBean;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.GlideUtils;

import java.util.List;

public class HomeRecoAdapter extends BaseQuickAdapter<HomeRecoBean, BaseViewHolder> {
    public HomeRecoAdapter(int layoutResId, List<HomeRecoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeRecoBean item) {


        //取消复用
        helper.setIsRecyclable(false);

        helper.setText(R.id.home_title, item.getTitle());
        helper.setText(R.id.home_name, item.getName());
        helper.setText(R.id.home_date, item.getDate());

        // Type 1 gets the blue background and type 2 the red one; any other type keeps the
        // background from the layout.
        if (item.getType() == 1) {

            //大胆 背景色 蓝色
            helper.setBackgroundRes(R.id.home_title, R.drawable.fillet_blue);

        }

        if (item.getType() == 2) {

            //谨慎 背景色 红色
            helper.setBackgroundRes(R.id.home_title, R.drawable.fillet_red);
        }


        RoundImageView img = (RoundImageView) helper.getConvertView().findViewById(R.id.home_img);

        GlideUtils.load(helper.itemView.getContext(), item.getImg(), img);

        helper.setOnClickListener(R.id.recom_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(helper.getConvertView().getContext(), X5WebView.class);
                // The address ends in the type number plus .html, so type 2 opens the page named
                // 2.html and every item of one type opens the same page.
                intent.putExtra("url", "http://www.site.example/Reptiles/" + item.getType() + ".html");
                helper.getConvertView().getContext().startActivity(intent);
            }
        });

    }


    /**
     * 着色器色彩
     *
     * @param drawable
     * @param color
     * @return
     */

    public static Drawable tintDrawable(Drawable drawable, int color) {

        // Wrapping gives a drawable that setTint works on across API levels; callers should use
        // the returned drawable, not the one passed in.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);

        DrawableCompat.setTint(wrappedDrawable, color);

        return wrappedDrawable;

    }





}
