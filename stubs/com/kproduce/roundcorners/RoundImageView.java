// Stand-in for the RoundCorners library's RoundImageView (not served by the Maven registry): a plain
// ImageView; the corners are left square.
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * The corner attributes are ignored.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
