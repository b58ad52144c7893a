/*
 * Runs GameWebView for one game name and checks its web view through ShadowWebView. It must load
 * the bundled page from the app's external files folder first. It must hand the game name to that
 * page's callandroid function only when progress reaches 100. It must reload only on the refresh
 * button, and finish on the back button.
 */
package com.ixralor.cleanwater;

import android.content.Intent;
import android.webkit.WebView;

import com.ixralor.cleanwater.view.webview.GameWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameWebViewTest extends AppTest {

    @Test
    public void loadsGamePageHandsItTheGameAndRefreshesAndCloses() {
        Intent intent = new Intent(app(), GameWebView.class).putExtra("game_name", "mario.nes");
        // setup drives the activity to resumed, and the controller is kept so that pause and
        // resume can be driven later.
        ActivityController<GameWebView> controller = Robolectric.buildActivity(GameWebView.class, intent).setup();
        GameWebView game = controller.get();
        WebView web = game.findViewById(R.id.game_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file://" + app().getExternalFilesDir("") + "/NesGame/GameUIndex.html", shadow.getLastLoadedUrl());
        // Progress below 100 must not trigger the JavaScript call, so the last loaded URL is still
        // the page.
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        assertEquals("file://" + app().getExternalFilesDir("") + "/NesGame/GameUIndex.html", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("javascript:callandroid('mario.nes')", shadow.getLastLoadedUrl());

        // The count is read first, so only reloads caused after this point are counted.
        int reloads = shadow.getReloadInvocations();
        // Leaving the app for a moment keeps the running game.
        controller.pause().resume();
        assertEquals(reloads, shadow.getReloadInvocations());
        game.findViewById(R.id.web_refresh).performClick();
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        game.findViewById(R.id.web_back).performClick();
        assertTrue(game.isFinishing());
    }
}
