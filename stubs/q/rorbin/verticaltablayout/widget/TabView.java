// Stand-in for VerticalTabLayout's TabView (not served by the Maven registry): one tab, a FrameLayout
// around its title TextView. The selected tab is highlighted.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout {
    private static final int COLOR_NORMAL = 0xFF757575;
    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int BACKGROUND_SELECTED = 0xFF2095F1;

    private final TextView titleView;

    public TabView(Context context, CharSequence title) {
        super(context);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    public TabView getTabView() {
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The title and background colours are fixed here, while the library lets each tab's title
        // colours be set.
        titleView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        setBackgroundColor(selected ? BACKGROUND_SELECTED : Color.TRANSPARENT);
    }
}
