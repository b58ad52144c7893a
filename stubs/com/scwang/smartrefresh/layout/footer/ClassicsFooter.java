// Stand-in for the old SmartRefreshLayout's ClassicsFooter (not served by the Maven registry): only
// the type of an unused field, so a bare LinearLayout.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClassicsFooter extends LinearLayout {
    /**
     * This footer is empty, unlike the library's text footer.
     */
    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
