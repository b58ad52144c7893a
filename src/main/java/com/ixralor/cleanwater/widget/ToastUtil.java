/*
 * Shows short or long toasts whose text is tinted with the witer colour. One shared Toast is
 * reused, so a new message replaces the visible one instead of queueing behind it. showToast and
 * longToast build the same coloured text. Each creates the Toast from the application context on
 * first use and otherwise updates its text and duration. cancel hides the toast and clears the
 * reference, so the next call creates a new one.
 */
package com.ixralor.cleanwater.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import com.ixralor.cleanwater.R;

public class ToastUtil {

    /**
     * Null until first use and again after cancel; both show methods read and write it.
     */
    private static Toast toast;

    private static Context context;
    private static int messageColor=R.color.witer;



    private ToastUtil(){
        throw  new UnsupportedOperationException("u can't instantiate me...");
    }



    public static void init(Context contexts){
        context=contexts.getApplicationContext();
    }

    public static void showToast(Context mContext, String message) {

        SpannableString s = new SpannableString(message);
        // The span runs from 0 to the message length, so every character takes the colour.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, messageColor)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (toast == null) {
            // The application context is used so the shared static Toast does not keep the calling
            // activity.
            toast = Toast.makeText(mContext.getApplicationContext(), s, Toast.LENGTH_SHORT);
        } else {

            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (toast.getView() != null) { // text toasts have no view from Android 11 (target 30+) on
            toast.getView().setBackgroundResource(R.drawable.toast_frame_style);
        }
        // Centred horizontally at the bottom and raised 100 pixels by the y offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    public static void longToast(Context mContext, String message) {
        SpannableString s = new SpannableString(message);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, messageColor)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (toast == null) {
            toast = Toast.makeText(mContext.getApplicationContext(), s, Toast.LENGTH_LONG);
        } else {
            toast.setText(s);
            toast.setDuration( Toast.LENGTH_LONG);
        }
        if (toast.getView() != null) { // text toasts have no view from Android 11 (target 30+) on
            toast.getView().setBackgroundResource(R.drawable.toast_frame_style);
        }
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    public static void cancel(){
        if(toast!=null) {
            toast.cancel();
            // Clearing the field makes the next show call build a fresh Toast rather than reuse
            // the cancelled one.
            toast=null;
        }
    }

    public static void show(int toastLong1) {
    }


}
