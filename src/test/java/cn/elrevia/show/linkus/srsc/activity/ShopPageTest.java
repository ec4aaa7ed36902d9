/*
 * Follows a shop banner on the live list to ShopWebViewActivity and checks that page's link
 * handling. The first test seeds one banner in LiveListRoutes.notices and opens AllLiveActivity.
 * It binds the slider item by hand and clicks it, then checks that the started url carries the
 * user id and a code, each Base64 without wrapping, before a sec parameter, and that the page
 * loads that url unchanged. The second test asks the page's WebViewClient directly how it treats
 * an ordinary link and an alipays link.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveListRoutes;
import cn.elrevia.show.linkus.home.AllLiveActivity;
import cn.elrevia.show.linkus.home.adapters.SliderImageAdapter;
import cn.elrevia.show.linkus.live.newlive.NewLiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop banner opening the shop's web page for the signed-in user, and the page's payment links. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the class, before either test.
        BackendServer.start();
    }

    @Test
    public void shopBannerOpensTheShopPageSignedForTheUser() throws Exception {
        AccountRoutes.Account me = account("shopper");
        // Signing in makes this account the current one, and the shop url is expected to carry its
        // user id.
        signIn(me);
        Map<String, Object> text = new HashMap<>();
        text.put("icon", "http://localhost/shop");
        Map<String, Object> banner = new HashMap<>();
        // The slider reads the banner's types, empty image url, name and the url under text.icon.
        // The test expects this combination to open the shop page.
        banner.put("types", "6");
        banner.put("imgUrl", "");
        banner.put("name", "Shop");
        banner.put("text", text);
        // Putting a single-item list under key "4" leaves the slider exactly one banner, which the
        // count of 1 below confirms.
        LiveListRoutes.notices.put("4", Collections.singletonList(banner));

        AllLiveActivity all = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        // Idling the main looper commits AllLiveActivity's fragment transaction, so
        // findFragmentById can find NewLiveFragment.
        shadowOf(Looper.getMainLooper()).idle();
        NewLiveFragment live = (NewLiveFragment) all.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> live.sliderAdapter.getCount() == 1);
        // The holder is created with a bare FrameLayout as parent and bound at position 0, which
        // gives the item its click listener without a laid-out slider.
        SliderImageAdapter.SliderAdapterVH item = live.sliderAdapter.onCreateViewHolder(new FrameLayout(all));
        live.sliderAdapter.onBindViewHolder(item, 0);
        item.itemView.performClick();

        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The user id's bytes and the string "1" are each encoded with NO_WRAP, so the encoding
        // has no trailing newline. The sec value is not computed here, so only the prefix up to
        // "sec=" is compared.
        String uid = Base64.encodeToString(me.user_id.getBytes(), Base64.NO_WRAP);
        String code = Base64.encodeToString("1".getBytes(), Base64.NO_WRAP);
        // The url is the failure message, so a mismatch prints the actual link.
        assertTrue(url, url.startsWith("http://localhost/shop?uid=" + uid + "&code=" + code + "&sec="));

        ShopWebViewActivity page = Robolectric.buildActivity(ShopWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void anAlipayLinkGoesToTheSystemAndOtherLinksStayInThePage() {
        // The page is opened directly with a url and an empty title, with no account signed in.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopWebViewActivity.class)
                .putExtra("url", "http://localhost/shop").putExtra("title", "");
        ShopWebViewActivity page = Robolectric.buildActivity(ShopWebViewActivity.class, open).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // An http link returns false and starts nothing, so the WebView keeps loading it itself.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://localhost/shop/item/1"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // The alipays link also returns false, but it first starts an ACTION_VIEW intent whose
        // data is the whole link, handing it to the system.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startapp?appId=1"));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", pay.getDataString());
    }
}
