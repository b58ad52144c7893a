// Stand-in for the RichEditor library's RichEditorNew (not served by the Maven registry): an EditText
// with the four toolbar actions. An inserted image is a grey placeholder square (an ImageSpan whose
// source is the image url) over an object-replacement character.
package com.rex.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class RichEditorNew extends EditText {
    private static final int IMAGE_SIZE_DP = 48;

    public RichEditorNew(Context context) {
        super(context);
    }

    public RichEditorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts an image placeholder for url at the cursor (replacing any selection). */
    public void insertImage(String url) {
        int size = (int) (IMAGE_SIZE_DP * getResources().getDisplayMetrics().density);
        Drawable drawable = new ColorDrawable(Color.LTGRAY);
        drawable.setBounds(0, 0, size, size);
        SpannableString image = new SpannableString("\uFFFC");
        image.setSpan(new ImageSpan(drawable, url), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), image);
    }

    /**
     * Toggles bold for the whole text: a bold StyleSpan over all of it (growing with text typed at
     * either end), or, when there is one, its removal.
     */
    public void setBold() {
        Editable text = getText();
        boolean removed = false;
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                text.removeSpan(span);
                removed = true;
            }
        }
        if (!removed) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public void setEditorFontSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }
}
