/*
 * Keeps at most one loading dialog in a static field. showLoadingDialog closes any earlier one,
 * builds a centred spinner with an optional message, shows it and remembers it. closeLoadingDialog
 * dismisses that dialog and forgets it.
 */
package com.ixralor.cleanwater.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's loading dialog: one at a time, a spinner with an optional message.
 */
public class Unitls {
    private static Dialog loadingDialog;

    public static void showLoadingDialog(Context context, String msg, boolean cancelable) {
        // Closing first keeps only one dialog tracked; otherwise a second show would overwrite the
        // reference to the first, which could then no longer be dismissed here.
        closeLoadingDialog();
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        // An empty or null msg shows the spinner alone.
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Touching outside never closes the dialog; the back key does so only when cancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    /** Closes the dialog, if one is shown; may be called from any thread. */
    public static void closeLoadingDialog() {
        // Called from a background thread, it reposts itself to the main looper and returns at
        // once, so the dialog is dismissed later, not before this call returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closeLoadingDialog();
                }
            });
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, e.g. cancelled with
            // back, so the next call starts with nothing tracked.
            loadingDialog = null;
        }
    }
}
