/*
 * Builds a screen for writing a new post: a one-row, sideways-scrolling bar of four icon buttons
 * above a rich text editor. initView finds the views, and Binevent then fills the bar from
 * title_img and wires the item click listener. Each button click first runs ViewIscheck, which
 * updates the highlight views and the shared view_select field. The matching editor action then
 * reads that highlight's visibility to pick its effect. The back arrow closes the activity.
 */
package com.ixralor.cleanwater.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.ReleaseBean;
import com.ixralor.cleanwater.utlis.LogUtils;
import com.ixralor.cleanwater.view.adapter.ReleaseAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.rex.editor.view.RichEditorNew;

import java.util.ArrayList;
import java.util.List;

public class Release extends BaseActivity implements View.OnClickListener{
    private ImageView toobar_back;
    private TextView toobar_text;
    private RecyclerView recyclerView;
    private RichEditorNew richEditorNew;
    private  List<ReleaseBean> beans;
    private  ReleaseAdapter adapter;
    /**
     * One icon per button, in bar order: an icon's index becomes its adapter position, which
     * RichViewOnClick maps to an action, so reordering this array changes which icon does what,
     * and its length of four sets how many buttons appear.
     */
    private int[] title_img = {R.mipmap.ico_rele_img, R.mipmap.ico_rele_a,R.mipmap.ico_rele_b,R.mipmap.ico_rele_h};
    /**
     * Toggle state used by ViewIscheck: the position of the highlighted button, or 7 when none is.
     * A click on the highlighted button clears it; a click on any other button selects that one.
     */
    private int view_select = 7;

    @Override
    public void initView(View view) {
        toobar_back = view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toobar_text = view.findViewById(R.id.toolbar_text);
        recyclerView = view.findViewById(R.id.release_recy);
        richEditorNew = view.findViewById(R.id.richEditor);
    }

    /**
     * BindView and BindDate use the views that initView looked up, so this has to run after
     * initView.
     */
    @Override
    public void Binevent(Bundle savedInstanceState) {
        BindView();
        BindDate();

    }

    private void BindView() {
        toobar_text.setText("发布新主题");
    }

    /**
     * One ReleaseBean is built per icon, the grid and adapter are attached, and only then is the
     * click listener registered, because RichViewOnClick reads the adapter field set just above.
     */
    private void BindDate() {
        beans = new ArrayList<>();
        for (int i = 0; i < title_img.length; i++) {
            ReleaseBean releaseBean = new ReleaseBean();
            releaseBean.setImg(title_img[i]);
            beans.add(releaseBean);
        }
        // A span count of 1 with HORIZONTAL orientation makes the grid a single row that scrolls
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ReleaseAdapter(R.layout.release_item,beans);
        recyclerView.setAdapter(adapter);
        RichViewOnClick();
    }

    private void RichViewOnClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any position outside 0 to 3 matches no case and does nothing; with four icons no
                // such position occurs.
                switch (position){
                    case 0:
                        insertImg(position);
                        break;
                    case 1:
                        TextSize(position);
                        break;
                    case 2:
                        Bold(position);
                        break;
                    case 3:
                        TextColor(position);
                        break;
                }
            }
        });
    }

    private void insertImg(int position) {
        // The highlight is updated before the image is inserted, so the toggle also flips on image
        // clicks.
        ViewIscheck(position);
        // This action does not read the highlight state, so every click on the image button
        // inserts the image from this fixed address, whether the toggle just turned on or off.
        richEditorNew.insertImage("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%3A%2F%2Fdingyue.ws.126.net%2F2021%2F0628%2F29618e08j00qverj7001ec000ci00loc.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1643642010&t=5aa7ba2a3cc4b33634c203cb6f7be794");

    }

    private void Bold(int position) {
        ViewIscheck(position);
        // This is read after ViewIscheck, so VISIBLE means this click selected the button and GONE
        // means this click cleared it.
        View view = adapter.getViewByPosition(recyclerView, position, R.id.release_view);
        if (view.getVisibility() == View.VISIBLE){
            LogUtils.getInstance().d("加粗");
            richEditorNew.setBold();
        }else {
            LogUtils.getInstance().d("加粗不");
            richEditorNew.setBold();
        }
    }

    private void TextSize(int position) {
        ViewIscheck(position);
        View view = adapter.getViewByPosition(recyclerView, position, R.id.release_view);
        // Example: a first click on position 1 leaves its highlight VISIBLE, so the size becomes
        // 22; a second click in a row hides it, so the size goes back to 13.
        if (view.getVisibility() == View.VISIBLE){
            richEditorNew.setEditorFontSize(22);
        }else {
            richEditorNew.setEditorFontSize(13);
        }
    }

    private void TextColor(int position) {
        ViewIscheck(position);
        View view = adapter.getViewByPosition(recyclerView, position, R.id.release_view);
        // The selected state applies the colour parsed from the eight-digit ARGB string; the
        // cleared state resets the text to black.
        if (view.getVisibility() == View.VISIBLE){
            richEditorNew.setEditorFontColor(Color.parseColor("#E32095F1"));
        }else {
            richEditorNew.setEditorFontColor(Color.BLACK);
        }
    }

    /**
     * This first highlights the clicked button and hides the other three. A second click on the
     * same button then clears every highlight. Example: click 1 highlights it (7 becomes 1). A
     * following click on 2 highlights 2 (1 becomes 2); another click on 2 clears it (2 becomes 7).
     */
    private void ViewIscheck(int position) {
        LogUtils.getInstance().d("dddd"+position);
        // Each case sets all four highlight views, showing the clicked one and hiding the rest, so
        // exactly one is visible before the repeat check below can hide it again.
        switch (position){
            case 0:
                adapter.getViewByPosition(recyclerView, position, R.id.release_view).setVisibility(View.VISIBLE);
                adapter.getViewByPosition(recyclerView, 1, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, 2, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, 3, R.id.release_view).setVisibility(View.GONE);
                break;
            case 1:
                adapter.getViewByPosition(recyclerView, 0, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, position, R.id.release_view).setVisibility(View.VISIBLE);
                adapter.getViewByPosition(recyclerView, 2, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, 3, R.id.release_view).setVisibility(View.GONE);
                break;
            case 2:
                adapter.getViewByPosition(recyclerView, 0, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, 1, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, position, R.id.release_view).setVisibility(View.VISIBLE);
                adapter.getViewByPosition(recyclerView, 3, R.id.release_view).setVisibility(View.GONE);
                break;
            case 3:
                adapter.getViewByPosition(recyclerView, 0, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, 1, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, 2, R.id.release_view).setVisibility(View.GONE);
                adapter.getViewByPosition(recyclerView, position, R.id.release_view).setVisibility(View.VISIBLE);
                break;
        }
        // 再次点击时全部取消选中
        if (view_select == position){
            adapter.getViewByPosition(recyclerView, 0, R.id.release_view).setVisibility(View.GONE);
            adapter.getViewByPosition(recyclerView, 1, R.id.release_view).setVisibility(View.GONE);
            adapter.getViewByPosition(recyclerView, 2, R.id.release_view).setVisibility(View.GONE);
            adapter.getViewByPosition(recyclerView, 3, R.id.release_view).setVisibility(View.GONE);
            // 7 is outside 0 to 3, so the next click on any button, this one included, no longer
            // matches and selects that button.
            view_select = 7;
        }else {
            // view_select still held the previous click's position when it was compared above;
            // storing the new one lets the next call spot a repeat.
            view_select = position;
        }

    }

    /**
     * 沉浸式系统栏
     */
    @Override
    protected void ImmersionBarInit() {
        // The status and navigation bars are made fully transparent with dark status-bar text, the
        // navigation bar is hidden, and keyboardEnable lets the layout adjust when the soft
        // keyboard opens over the editor.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarAlpha(0f)
                .statusBarAlpha(0f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)  //隐藏虚拟导航栏
                .init();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_release;
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow registers this activity as its click listener, so it is the only id
        // handled here.
        switch (view.getId()){
            case R.id.toobar_back:
                finish();
                break;

        }
    }
}
