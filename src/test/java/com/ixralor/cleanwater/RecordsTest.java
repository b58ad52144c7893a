/*
 * Robolectric tests of the record screens, the Release editor toolbar and two screens only checked
 * to open. Each record screen is started in turn and must show its title and ten rows. The Release
 * test drives the editor through the toolbar's first four children and inspects the editor's text
 * size, spans and colour after each click.
 */
package com.ixralor.cleanwater;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ixralor.cleanwater.view.TestAct;
import com.ixralor.cleanwater.view.activity.BrowseRecords;
import com.ixralor.cleanwater.view.activity.CashCoupon;
import com.ixralor.cleanwater.view.activity.DownloadRecord;
import com.ixralor.cleanwater.view.activity.MessageRecord;
import com.ixralor.cleanwater.view.activity.MyGiftBag;
import com.ixralor.cleanwater.view.activity.MyVip;
import com.ixralor.cleanwater.view.activity.PlayingRecently;
import com.ixralor.cleanwater.view.activity.Release;
import com.rex.editor.view.RichEditorNew;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RecordsTest extends AppTest {
    @Test
    public void recordScreensListTenRowsUnderTheirTitles() {
        // Each entry holds the activity, its expected toolbar title, the id of a text view inside
        // a row, and the text expected in that view on the first row.
        Object[][] screens = {
                {MyGiftBag.class, "我的背包", R.id.mybag_item_name, "英雄联盟"},
                {BrowseRecords.class, "浏览记录", R.id.browse_category, "游戏"},
                {MessageRecord.class, "消息记录", R.id.message_name, "王二蛋"},
                {DownloadRecord.class, "下载记录", R.id.download_name, "英雄联盟"},
                {CashCoupon.class, "代金券", R.id.cash_name, "李白皮肤9折券-满188可用"},
                {PlayingRecently.class, "我的喜欢", R.id.playing_name, "英雄联盟"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) s[0]);
            assertEquals(s[1], ((TextView) a.findViewById(R.id.toolbar_text)).getText().toString());
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            // A layout 20000 pixels tall leaves room for every row, so getChildCount counts all
            // bound rows, not just those that fit a screen.
            layout(rv, 20000);
            // The title is the assertion message, so a failure names the screen.
            assertEquals(s[1].toString(), 10, rv.getChildCount());
            TextView first = rv.getChildAt(0).findViewById((Integer) s[2]);
            assertEquals(s[3], first.getText().toString());
        }
    }

    @Test
    public void releaseToolbarActsOnEditor() {
        Release release = start(Release.class);
        RecyclerView bar = release.findViewById(R.id.release_recy);
        layout(bar, 200);
        RichEditorNew editor = release.findViewById(R.id.richEditor);
        editor.setText("今天通关了");
        // getTextSize is in pixels, so the expected sp sizes are scaled by scaledDensity. With a
        // scale of 2.0, for example, 22sp is 44 pixels.
        float sp = release.getResources().getDisplayMetrics().scaledDensity;

        bar.getChildAt(1).performClick();
        assertEquals(22 * sp, editor.getTextSize(), 0.01);
        // The size tool toggles: a second click returns the text from 22sp to 13sp.
        bar.getChildAt(1).performClick();
        assertEquals(13 * sp, editor.getTextSize(), 0.01);
        // The first tool inserts one image span into the text.
        bar.getChildAt(0).performClick();
        Editable text = editor.getText();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        bar.getChildAt(2).performClick();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        bar.getChildAt(3).performClick();
        // The fourth tool sets the editor's whole text colour, so the colour is read from the
        // editor rather than from a span.
        assertEquals(0xE32095F1, editor.getCurrentTextColor());
        // Clicking bold again removes the bold span it added.
        bar.getChildAt(2).performClick();
        assertEquals(0, text.getSpans(0, text.length(), StyleSpan.class).length);
        // A tool chosen after another one is selected, not cleared: bold, then the size button.
        bar.getChildAt(2).performClick();
        bar.getChildAt(1).performClick();
        assertEquals(22 * sp, editor.getTextSize(), 0.01);
    }

    @Test
    public void myVipAndTestActOpen() {
        // A smoke test: each screen must start and not finish on its own.
        MyVip vip = start(MyVip.class);
        assertFalse(vip.isFinishing());
        TestAct test = start(TestAct.class);
        // The settle lets anything the denglu click posts to the main thread run before checking
        // that the activity stays open.
        test.findViewById(R.id.denglu).performClick();
        settle(100);
        assertFalse(test.isFinishing());
    }
}
