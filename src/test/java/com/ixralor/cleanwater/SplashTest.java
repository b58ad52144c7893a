package com.ixralor.cleanwater;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixralor.cleanwater.view.activity.MainActivity;
import com.ixralor.cleanwater.view.activity.Splash;
import com.ixralor.cleanwater.widget.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTest {

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMain() {
        Splash splash = start(Splash.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals("1", ACache.get(app()).getAsString("FirstEnterApp"));
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
