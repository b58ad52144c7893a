/*
 * Static helpers that start a Glide request for a URL, bound to the given context or activity.
 * They cover plain loading into an ImageView, loading with rounded corners, and loading a drawable
 * to set as an AppBarLayout background.
 */
package com.ixralor.cleanwater.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads url into imageView with corners rounded by radius px. */
    public static void loadRounded(Activity activity, String url, ImageView imageView, int radius) {
        // bitmapTransform applies only the RoundedCorners transformation, and radius is taken in
        // pixels as given.
        Glide.with(activity).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    /** Loads url as the background of appBarLayout. */
    public static void show(Activity activity, final AppBarLayout appBarLayout, String url) {
        // A SimpleTarget is used because an AppBarLayout is not an ImageView; the drawable is set
        // as its background only once it is ready.
        Glide.with(activity).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                appBarLayout.setBackground(resource);
            }
        });
    }
}
