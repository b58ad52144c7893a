package com.ixralor.cleanwater.presenter;

import android.content.Context;

/**
 * Base of every presenter: holds the context and the view that receives the callbacks.
 */
public abstract class BasePresneter<V> {
    /**
     * Both are held for the presenter's whole life. Nothing here clears them.
     */
    protected Context context;
    protected V iview;

    public BasePresneter(Context context, V iview) {
        this.context = context;
        this.iview = iview;
    }

    /**
     * Subclasses differ: some leave this empty, while others start their request here.
     */
    public abstract void release();
}
