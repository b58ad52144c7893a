/*
 * startCountDown resets the count to five, shows it, calls onStart and posts tick on the main
 * looper one second later. Each tick lowers the count and reposts itself until the count reaches
 * zero; then the text turns to the plain skip label and onEnd fires.
 */
package com.ixralor.cleanwater.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The splash ad's skip button: counts down from 5 s once a second and reports its end.
 */
public class CountdownView extends TextView {
    private static final int SECONDS = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int left;

    public interface CountdownListener {
        void onStart();

        void onEnd();

        void onPause();
    }

    /**
     * With five seconds the label reads 5s, then 4s down to 1s at one-second steps; the fifth tick
     * reaches 0, calls onEnd and does not repost.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0) {
                setText("跳过");
                if (listener != null) {
                    listener.onEnd();
                }
                return;
            }
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // Removing any pending tick first means a restart cannot leave two ticks running and
        // counting down twice as fast.
        handler.removeCallbacks(tick);
        left = SECONDS;
        show();
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    private void show() {
        setText("跳过 " + left + "s");
    }
}
