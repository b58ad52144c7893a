// Stand-in for Matisse's ImageEngine (not served by the Maven registry): how a picker loads a
// picture into an ImageView (widget.Glide4Engine implements it with Glide).
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * This has only loadImage. Matisse's interface also declares thumbnail and GIF loading
     * methods.
     */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
