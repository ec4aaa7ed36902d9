/*
 * Opens the game list, taps its second game and checks the started GameWebViewActivity intent, the
 * URL its page loads and the JavaScript bridge it registers as "obj".
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.webkit.WebView;

import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.games.GameListActivity;
import cn.elrevia.show.linkus.srsc.activity.webview.GameWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void tappedGameOpensItsPageWithTheBridge() throws Exception {
        final GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // Both conditions are awaited, so the list is loaded and no longer refreshing before the
        // tap.
        await(() -> games.gameList.size() == 2 && !games.refreshLayout.isRefreshing());
        awaitShown(() -> games.recyclerView.getLayoutManager().findViewByPosition(1)).performClick();

        Intent intent = shadowOf(games).getNextStartedActivity();
        assertEquals(GameWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Fruit Slots", intent.getStringExtra("title"));
        String url = intent.getStringExtra("url");
        // Only the fixed start of the URL and the game and room ids are checked; the uid and token
        // values vary.
        assertTrue(url, url.startsWith("http://localhost/games/slots?lang=en&uid="));
        assertTrue(url, url.contains("&game_id=102&room_id=102&token="));

        GameWebViewActivity page = Robolectric.buildActivity(GameWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        JsWebViewActivity.getHtmlObject bridge = (JsWebViewActivity.getHtmlObject) shadowOf(page.webView).getJavascriptInterface("obj");
        // The bridge's pay returns its argument and finishes the page.
        assertEquals("order-9", bridge.pay("order-9"));
        assertTrue(page.isFinishing());
    }
}
