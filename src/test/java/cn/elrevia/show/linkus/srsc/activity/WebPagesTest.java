/*
 * Each test follows an entry on the home page, the profile or the settings screen to the web
 * screen it starts, and checks what that screen loads. For backend pages, shownPage builds
 * WebViewActivity from the started intent and checks the URL its web view loaded. It then fetches
 * that URL over HTTP itself, because the shadowed web view only records the URL, and the content
 * checks run on that HTML. The privacy page is a packaged page instead, read through assetPage.
 * Accounts come from signUp in SignedInTestBase, and the latest one is the user the screens act
 * as.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.NewsRoutes;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static cn.elrevia.show.linkus.TestSupport.assetPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages that the home page's news entry and the profile's event entry open. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends SignedInTestBase {

    @Test
    public void homeNewsEntryShowsTheNewsPage() throws Exception {
        signUp("secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.newHomeFragment.requireView().findViewById(R.id.imgNews).performClick();

        String page = shownPage(shadowOf(main).getNextStartedActivity(), UrlUtil.NEWS_URL);
        // Every news title the backend holds must appear in the page.
        for (Map<String, String> n : NewsRoutes.news) {
            assertTrue(page.contains(n.get("news_content_title")));
        }
    }

    @Test
    public void profileEventEntryShowsTheAwardsUnderWay() throws Exception {
        String host = signUp("secret123").getUser_id();
        // The host's power is raised to "2" in the backend before the live room is created and the
        // award started, both posted while the host is the latest account.
        AccountRoutes.find(host).power = "2";
        post(UrlUtil.CREATE_LIVE, new HashMap<>());
        Map<String, String> award = new HashMap<>();
        award.put("anchor_id", host);
        award.put("title", "Lucky draw");
        award.put("des", "A phone for one viewer");
        award.put("timeLen", "600");
        post(UrlUtil.activityStartUrl, award);
        // A second account then signs up, so the profile is a viewer's, yet the award must still
        // be listed with its title and description joined by " - ".
        signUp("secret456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_button5).performClick();
        main.profileFragment.rootView.findViewById(R.id.new_profile_event_view).performClick();

        String page = shownPage(shadowOf(main).getNextStartedActivity(), UrlUtil.EVENT_URL);
        assertTrue(page.contains("Lucky draw - A phone for one viewer"));
    }

    @Test
    public void settingsPrivacyRowShowsTheShippedPolicy() throws Exception {
        signUp("secret123");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.privacy_policy).performClick();

        Intent intent = shadowOf(settings).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The loaded URL is turned into the page's HTML by assetPage, which is given the screen.
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(assetPage(screen, url).contains("<h1>Privacy policy</h1>"));
    }

    /** The page that the web screen opened with the intent loads, as its web view fetches it. */
    private static String shownPage(Intent intent, String url) throws Exception {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The URL must be exactly the one the entry points to, before the page itself is fetched.
        assertEquals(url, shadowOf(screen.webView).getLastLoadedUrl());
        // try-with-resources closes the response once the body has been read.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            return page.body().string();
        }
    }
}
