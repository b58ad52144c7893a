/*
 * Robolectric tests of the Splash activity's two start paths. With no FirstEnterApp value cached,
 * a consent dialog is shown: agreeing stores "1" and opens MainActivity, its two links open
 * agreement pages, and cancelling closes the app without storing anything. With the value already
 * set, no dialog appears and a splash ad view is shown, whose click opens MainActivity.
 */
package com.ixralor.cleanwater;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralor.cleanwater.view.activity.MainActivity;
import com.ixralor.cleanwater.view.activity.Splash;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTest {

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMain() {
        Splash splash = start(Splash.class);
        // Nothing is cached in this test, so the dialog is the first-launch consent prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals("1", ACache.get(app()).getAsString("FirstEnterApp"));
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchLinksOpenAgreementsAndCancelCloses() {
        Splash splash = start(Splash.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The privacy link comes first and the user agreement second; names and pages are checked
        // in that order.
        assertEquals(2, links.length);
        String[] names = {"《隐私政策》", "《用户协议》"};
        String[] pages = {"privacyagreementna.html", "serviceagreement.html"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent page = started(splash);
            assertEquals(X5WebView.class.getName(), page.getComponent().getClassName());
            // Each link opens X5WebView at a url ending in its own agreement page under
            // /fileabout/.
            assertTrue(page.getStringExtra("url").endsWith("/fileabout/" + pages[i]));
        }
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancelling must not record consent, so the dialog appears again on the next launch.
        assertNull(ACache.get(app()).getAsString("FirstEnterApp"));
    }

    @Test
    public void laterLaunchShowsSplashAdWhoseCloseOpensMain() {
        // Storing the flag before start marks consent as already given and skips the dialog.
        ACache.get(app()).put("FirstEnterApp", "1");
        Splash splash = start(Splash.class);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The ad view is added asynchronously, so the test waits until the container holds exactly
        // one child.
        waitFor(() -> container.getChildCount() == 1);
        assertNull(ShadowDialog.getLatestDialog());
        container.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
