/*
 * Base class for fragments that load their data lazily. onCreateView inflates the subclass layout
 * once and keeps it, then lets the subclass and ViewFind look up views. onActivityCreated marks
 * the fragment as prepared. Each time the fragment becomes visible, lazyLoad runs initData, but
 * only if the fragment is prepared, visible and not yet loaded; a change to hidden calls
 * onInvisible instead. Shared fields hold the context, cache, preferences and reload widgets for
 * subclasses.
 */
package com.ixralor.cleanwater.view.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.widget.ACache;

public abstract  class BaseFragment extends Fragment {
    protected View mRootView;
    private boolean isFirst = true;

    protected boolean isVisible;
    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;
    protected ProgressBar progressBar;
    protected RelativeLayout recycle_rela;
    protected RelativeLayout recycle_rec;
    protected TextView recycle_text;
    protected int TOTAL_COUNTER = 1;
    protected int TOTAL_GETMORE = 2;
    protected int TOTAL_ACQFAID = 3;
    protected int TOTA = 0;
    protected Context context;

    protected ACache aCache;
    /**
     * 防止暴力点击
     */
    protected static final int FAST_CLICK_DELAY_TIME = 1000;
    protected long lastClickTime = 0L;

    protected SharedPreferences sp;
    protected SharedPreferences.Editor editor;
    /**
     * 在这里实现Fragment数据的缓加载.
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sends the visible hint again, so a fragment that was already visible before it became
        // prepared still gets its first lazyLoad.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    protected abstract  void initData();

    protected abstract void findViewByid(View view);

    protected abstract int setLayoutId();


    protected abstract void onInvisible();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = setLayoutId();
        // The root view is inflated only once and then reused when the view is recreated, while
        // findViewByid and ViewFind still run on every call.
        if (null == mRootView){
            mRootView = inflater.inflate(id, container, false);
        }
        findViewByid(mRootView);
        ViewFind(mRootView);
        return mRootView;
    }

    /**
     * 统一注册Reload View
     */
    protected void ViewFind(View view) {
        // A subclass layout may not contain these ids; findViewById then returns null and the
        // fields stay null.
        recycle_rela = view.findViewById(R.id.recycle_rela);
        progressBar = view.findViewById(R.id.recycle_bar);
        recycle_text = view.findViewById(R.id.recycle_text);
        recycle_rec = view.findViewById(R.id.recycle_rec);

    }
    /**
     * Fragment数据的懒加载
     */
    protected void lazyLoad() {
        // isFirst makes initData run at most once per instance. For example, visible, then hidden,
        // then visible again runs it only on the first visit.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();
        isFirst = false;
    }
}
