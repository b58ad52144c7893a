/*
 * Shows one circle's details: a header with background image, name, follower and post counts, and
 * a tab strip with one CircleItem page per sub-circle. Getdata reads the circle id from the
 * launching Intent's "commid" extra and asks QueryTabImpl for data, which answers through success
 * or error. success takes the header from the first array element and gathers the tabitem entries
 * of every element. AutoFragment then builds the pages and links the pager to the
 * SlidingTabLayout. The inner Adapter reads the fragments and titles lists that AutoFragment
 * fills, so it can only be created after them.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.presenter.commun.QueryTab;
import com.ixralor.cleanwater.presenter.commun.QueryTabImpl;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.view.fragment.commun.CircleItem;
import com.ixralor.cleanwater.widget.GlideUtils;
import com.ixralor.cleanwater.widget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 圈子详情
 */
public class CircleDetails extends BaseActivity implements View.OnClickListener, QueryTab {
    private ViewPager circle_viewpager;
    private SlidingTabLayout sliding_tab;
    private List<String> titles;
    private List<Fragment> fragments;
    private AppBarLayout cir_appbar;
    /**
     * Created in AutoFragment after fragments and titles are filled, because getCount, getItem and
     * getPageTitle read those lists directly.
     */
    private Adapter adapter;
    private QueryTabImpl impl;
    private ImageView cir_topimg;
    private TextView circle_name;
    private TextView circle_size;

    @Override
    public int bindLayout() {
        return R.layout.activity_circledeta;
    }

    @Override
    public void initView(View view) {
      circle_viewpager=view.findViewById(R.id.circle_viewpager);
      sliding_tab=view.findViewById(R.id.sliding_tab);
      cir_appbar=view.findViewById(R.id.cir_appbar);
      cir_topimg=view.findViewById(R.id.cir_topimg); //返回箭头
      cir_topimg.setOnClickListener(this);
      circle_name=findViewById(R.id.circle_name);
      circle_size=findViewById(R.id.circle_size);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
        Getdata();
    }

    /**
     * 获取数据
     */
    public  void Getdata(){
        // If the extra is missing, no request is sent, so the header and tabs stay empty and only
        // a toast appears.
        String commid = getIntent().getStringExtra("commid");
        if (commid==null){
            ToastUtil.showToast(this,"数据加载失败,请您重新返回重新加载");
        }else {
            Map<String,String> map=new HashMap();
            map.put("id",commid+"");
            // This activity implements QueryTab and is handed to the presenter, so the reply comes
            // back through success or error below.
            impl=new QueryTabImpl(this,this);
            impl.QueryGetData(map);
        }
    }
    /**
     * 布局顶部
     */
    private void ViewDate(String imgurl) {
        // The image is loaded through GlideUtils into the AppBarLayout itself, not into an
        // ImageView.
        GlideUtils.show(this,cir_appbar,imgurl);
    }

    /**
     * Expects a non-empty array: header fields come from element 0 only, while tabs come from the
     * tabitem arrays of all elements, in order.
     */
    @Override
    public void success(JSONArray Value) {
        //圈子顶部图片
        String imgurl = Value.getJSONObject(0).getString("bakurl").toString();
        //圈子名称
        String name = Value.getJSONObject(0).getString("name").toString();
        // fastjson's getIntValue returns 0 for an absent key, so a missing count shows as 0 rather
        // than failing.
        int postsize = Value.getJSONObject(0).getIntValue("postsize");
        int follw= Value.getJSONObject(0).getIntValue("follw");
        ViewDate(imgurl);
        circle_name.setText(name+"");
        // For example, follw 120 and postsize 35 display as "120人关注・35人动态".
        circle_size.setText(follw+"人关注・"+postsize+"人动态");
        //循环tab动态
        List<String> nameList=new ArrayList<>();
        List<String> idList=new ArrayList<>();
        // Example: two elements whose tabitem arrays hold 2 and 3 entries give five tabs in that
        // order. nameList and idList grow together, so index i in one matches index i in the
        // other.
        for (int i=0;i<Value.size();i++){
            JSONArray tabitem = Value.getJSONObject(i).getJSONArray("tabitem");
             for (int j=0;j<tabitem.size();j++){
                 String text=tabitem.getJSONObject(j).getString("name");
                 int id=tabitem.getJSONObject(j).getIntValue("id");
                 nameList.add(text);
                 idList.add(id+"");
             }
        }
        AutoFragment(nameList,idList);
    }

    /**
     * A failure is shown; the pager stays without an adapter.
     */
    @Override
    public void error(String error) {
        ToastUtil.showToast(this,"数据加载失败,请您重新返回重新加载");
    }

    /**
     * 生成自动fragment
     * @param nameList  名称
     * @param idList    对应id
     */
    private void AutoFragment(List<String> nameList, List<String> idList) {
        // Read again instead of passed in. It is non-null here because Getdata only sends the
        // request when the extra exists.
        String commid = getIntent().getStringExtra("commid"); //圈子id

        //区别fragment
        fragments=new ArrayList<>();
        titles=new ArrayList<>();
        // Each tab gets a new CircleItem whose arguments hold the parent circle id under "commid"
        // and its own sub-circle id under "comm_zid". setArguments has to happen before the
        // fragment is attached.
        for (int i=0;i<nameList.size();i++){
          String title=nameList.get(i);
          titles.add(title);
          //添加fragment
           fragments.add(new CircleItem());
           Bundle bundle=new Bundle();
           bundle.putString("commid",commid+"");
           bundle.putString("comm_zid",idList.get(i)+""); //小圈子的id
           // fragments.get(i) is the fragment just added, since fragments and titles grow one
           // entry per pass.
           fragments.get(i).setArguments(bundle);
        }
        // Setting the offscreen limit to the tab count keeps every created page alive while the
        // user switches tabs, instead of rebuilding it.
        circle_viewpager.setOffscreenPageLimit(titles.size());
        adapter = new Adapter(getSupportFragmentManager());
        circle_viewpager.setAdapter(adapter);
        // This must follow setAdapter, because the tab strip builds its tabs from the pager
        // adapter's count and page titles.
        sliding_tab.setViewPager(circle_viewpager);
    }
    /**
     * 适配器
     */
    private class Adapter extends FragmentPagerAdapter{

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return  titles.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The header image view acts as the back control.
            case R.id.cir_topimg:
                 finish();
                break;
        }
    }
}
