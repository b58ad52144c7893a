/*
 * Shows a coupon list. Binevent first sets the toolbar title in VideBind, then TestData builds ten
 * sample coupons and GetData binds them to a vertical RecyclerView through CashCouponAdapter. That
 * adapter uses the cashcoupon_item row layout. Every view those steps touch is looked up in
 * initView, which must run before Binevent. The back arrow is the only click handled, and it
 * finishes the activity.
 */
package com.ixralor.cleanwater.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.bean.CashCouponBean;
import com.ixralor.cleanwater.view.adapter.CashCouponAdapter;
import com.ixralor.cleanwater.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
 代金券
 */
public class CashCoupon extends BaseActivity implements View.OnClickListener {
    private ImageView toobar_back;
    /**
     * Bound to the R.id.toolbar_text view in initView, despite the field's spelling.
     */
    private TextView toobar_text;
    private RecyclerView recyclerView;
    private List<CashCouponBean> beans;
    private CashCouponAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_cash_coupon;
    }

    @Override
    public void initView(View view) {
        toobar_back=view.findViewById(R.id.toobar_back);
        toobar_back.setOnClickListener(this);
        toobar_text=view.findViewById(R.id.toolbar_text);
        recyclerView=view.findViewById(R.id.recyclerView);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
       //初始化绑定数据
        VideBind();
        //测试数据
        TestData();
    }

    /**
     * 初始化
     */
    private void VideBind() {
        toobar_text.setText("代金券");
    }

    private void TestData() {
        beans=new ArrayList<>();
        // All ten coupons get the same name, range, image and validity period, so the list shows
        // ten matching rows.
        for (int i=0;i<10;i++){
            CashCouponBean bean=new CashCouponBean();
            bean.setName("李白皮肤9折券-满188可用");
            bean.setRange("QQ飞车");
            bean.setImg("https://img.pddpic.com/mms-material-img/2021-09-15/0fa535c8-ef90-459f-b61b-f3f6e638a5b7.jpeg.a.jpeg?imageView2/2/w/1300/q/80");
            bean.setTime("2021.11.12-2021.12.11");
            beans.add(bean);
        }
        GetData(beans);
    }

    /**
     * The layout manager is built with getContext() from the base class. The list passed in
     * becomes the adapter's data, and any earlier adapter is replaced.
     */
    private void GetData(List<CashCouponBean> beans) {
        adapter = new CashCouponAdapter(R.layout.cashcoupon_item,beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toobar_back:
                finish();
                break;
        }
    }
}
