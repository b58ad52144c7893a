// Stand-in for the XBanner library (not served by the Maven registry): a FrameLayout holding a support
// ViewPager with one ImageView page per data item. The XBannerAdapter fills each page; with auto play
// the pages flip every 3 s while the banner is attached.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    /**
     * The flip interval is fixed here, where the library reads its auto-play time from an
     * attribute.
     */
    private static final int INTERVAL = 3000;

    private final ViewPager pager;
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> data = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
        updateAutoPlay();
    }

    /** Accepted; pages always fill the banner. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
    }

    /** One page per item; the models reach the XBannerAdapter and the click listener. */
    public void setBannerData(List<?> models) {
        data = models;
        pages.clear();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, data.get(position), page, position);
                    }
                }
            });
            pages.add(page);
            // Each page is filled once, here or in loadImage, so either call order works; the
            // library fills a page each time the pager instantiates it.
            if (adapter != null) {
                adapter.loadBanner(this, models.get(i), page, i);
            }
        }
        pager.setAdapter(new PageAdapter());
        updateAutoPlay();
    }

    public void loadImage(XBannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, data.get(i), pages.get(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    private void updateAutoPlay() {
        removeCallbacks(flip);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(flip, INTERVAL);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
