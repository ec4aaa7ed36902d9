/*
 * Robolectric tests that drive the home live list, category pages, the country and category
 * filters of the all-live screen, and room and host search against a local backend. Each test
 * first makes hosts go live with goLive, which posts a create-live request straight to the backend
 * with the host's id and country in headers. It may file the room under a topic with inTopic, then
 * signs in a viewer and builds the screen. Lists load asynchronously, so tests poll with await
 * until the expected room appears and only then assert what is absent. Rooms are compared by the
 * user ids that ids extracts, and views by the strings that texts gathers.
 */
package cn.elrevia.show.linkus.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveListRoutes;
import cn.elrevia.show.linkus.live.newlive.NewLiveFragment;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.MainLiveActivity;
import cn.elrevia.show.linkus.srsc.activity.SearchActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.LiveRecyclerAdapter;
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean;
import cn.elrevia.show.linkus.srsc.db.SearchHelps;
import cn.elrevia.show.linkus.srsc.fragmnet.SearchLiveFragment;
import cn.elrevia.show.linkus.srsc.fragmnet.SearchResultFragment;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's live list, the country filter of the live list, and search with its recent keywords. */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveSearchTest {
    /**
     * Runs once before any test of the class; both the screens' network calls and goLive's direct
     * posts need the backend up.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void homeTabListsTheRoomsHostsOpenedLatestFirst() throws Exception {
        // Bob's room is created over a second after Ann's, so a latest-first list must put the
        // second id before the first.
        AccountRoutes.Account first = goLive(account("Ann"), "Morning talk", "1");
        AccountRoutes.Account second = goLive(account("Bob"), "Night songs", "1");
        signIn(account("viewer"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHomeFragment home = main.newHomeFragment;
        // Waiting for the older room means the list has loaded at least that far before the order
        // is compared.
        await(() -> ids(home.getLiveList()).contains(first.user_id));
        List<String> ids = ids(home.getLiveList());
        assertTrue(ids.indexOf(second.user_id) < ids.indexOf(first.user_id));
        assertEquals("Night songs", home.getLiveList().get(ids.indexOf(second.user_id)).name);
        RecyclerView list = main.findViewById(R.id.live_recyclerView);
        // A row that has not been measured yet has no visible area, so the check waits for a
        // laid-out child of nonzero height.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        assertTrue(list.getChildAt(0).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aCategoryPageListsOnlyItsRooms() throws Exception {
        // Each room is filed under a different topic before the viewer signs in; the page opened
        // with type 4 must list the topic-4 room and leave out the topic-14 one.
        AccountRoutes.Account music = inTopic("4", goLive(account("Mia"), "Piano", "1"));
        AccountRoutes.Account food = inTopic("14", goLive(account("Fred"), "Noodles", "1"));
        signIn(account("viewer"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainLiveActivity.class).putExtra("type", 4);
        MainLiveActivity page = Robolectric.buildActivity(MainLiveActivity.class, intent).setup().get();
        await(() -> ids(page.liveFragment.dataList).contains(music.user_id));
        assertFalse(ids(page.liveFragment.dataList).contains(food.user_id));
    }

    @Test
    public void aCategoryPagesBannerTimerEndsWhenTheBannerIsRebuiltOrThePageCloses() throws Exception {
        // One banner entry is registered for the page, so its adapter starts a loop timer when the
        // banner is built.
        Map<String, Object> banner = new HashMap<>();
        banner.put("types", "2");
        banner.put("imgUrl", "");
        LiveListRoutes.notices.put("14", Collections.singletonList(banner));
        signIn(account("viewer"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainLiveActivity.class).putExtra("type", 13);
        ActivityController<MainLiveActivity> page = Robolectric.buildActivity(MainLiveActivity.class, intent).setup();
        LiveRecyclerAdapter adapter = page.get().liveFragment.adapter;
        // The banner is built after the list loads, so the timer is polled for rather than read
        // right after setup.
        await(() -> adapter.loopTimer != null);
        Timer first = adapter.loopTimer;

        // A refresh rebuilds the banner, which must put a new Timer on the adapter and cancel the
        // old one.
        page.get().liveFragment.onRefresh();
        await(() -> adapter.loopTimer != first);
        assertTrue(cancelled(first));
        // Closing the page in lifecycle order must cancel whichever timer is current at that
        // point.
        page.pause().stop().destroy();
        assertTrue(cancelled(adapter.loopTimer));
    }

    /**
     * Timer.schedule throws IllegalStateException once the timer is cancelled, so a throw is read
     * as cancelled. On a live timer the no-op task is set 60 seconds out, so it does not fire
     * while the assertions run.
     */
    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void theChosenCountryNarrowsTheLiveList() throws Exception {
        AccountRoutes.Account india = goLive(account("Ravi"), "Cricket", "2");
        AccountRoutes.Account china = goLive(account("Li"), "Tea", "3");
        signIn(account("viewer"));
        // The country is stored before the activity is built, so its first load is already
        // narrowed to code "2", the country Ravi's room was created with.
        CatchUtil.setCode(RuntimeEnvironment.getApplication(), "2");
        AllLiveActivity all = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        // Running the main looper lets the fragment transaction that places NewLiveFragment in
        // R.id.container finish before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NewLiveFragment live = (NewLiveFragment) all.getSupportFragmentManager().findFragmentById(R.id.container);
        // Once the matching room is in, the other country's room must be missing and every listed
        // room must carry code "2".
        await(() -> ids(live.mListBeen).contains(india.user_id));
        assertFalse(ids(live.mListBeen).contains(china.user_id));
        for (LiveFragmentBean.DataBean room : live.mListBeen) {
            assertEquals("2", room.c_code);
        }
    }

    @Test
    public void aTappedCategoryOfTheStripIsSelectedAndListsOnlyItsRooms() throws Exception {
        AccountRoutes.Account singer = inTopic("2", goLive(account("Sia"), "Songs", "1"));
        AccountRoutes.Account player = inTopic("4", goLive(account("Gus"), "Chess", "1"));
        signIn(account("viewer"));
        AllLiveActivity all = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NewLiveFragment live = (NewLiveFragment) all.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView strip = all.findViewById(R.id.category_recycler_view);
        // Seeing the "All" label and the topic-4 room means the strip and the unfiltered list have
        // both loaded before anything is tapped.
        await(() -> texts(strip).contains("All") && ids(live.mListBeen).contains(player.user_id));
        // The index of "Celeb" among the strip's texts is used as both child position and category
        // position. This holds while every strip item contributes exactly one TextView and all
        // items are laid out.
        int position = texts(strip).indexOf("Celeb");
        View celeb = strip.getChildAt(position);
        assertTrue(celeb.getHeight() > 0 && celeb.getGlobalVisibleRect(new Rect()));

        // After the tap the list must reload to the topic-2 room only, and the selection flag must
        // move from the first category to the tapped one.
        celeb.performClick();
        await(() -> ids(live.mListBeen).contains(singer.user_id));
        assertFalse(ids(live.mListBeen).contains(player.user_id));
        assertTrue(live.mCategoryListBeen.get(position).isSelected());
        assertFalse(live.mCategoryListBeen.get(0).isSelected());
    }

    @Test
    public void searchFindsRoomsByNameAndHostsByNickAndKeepsRecentKeywords() throws Exception {
        goLive(account("Zelda"), "Evening jazz", "1");
        goLive(account("Mona"), "Cooking", "1");
        signIn(account("viewer"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // With an empty field the search refuses with the enter-content toast and leaves keyword
        // null.
        search.findViewById(R.id.search_iv).performClick();
        assertEquals(search.getString(R.string.enter_the_content_text), ShadowToast.getTextOfLatestToast());
        assertEquals(null, search.keyword);

        // The upper-case keyword must still find the room titled "Evening jazz". The result row
        // shows the host's nick, so the check looks for "Zelda".
        search.searchInput.setText("JAZZ");
        search.findViewById(R.id.search_iv).performClick();
        await(() -> texts(liveTab(search)).contains("Zelda"));
        assertFalse(texts(liveTab(search)).contains("Mona"));

        // A lower-case keyword matching Mona's nick must find her room, and the earlier result
        // must be gone.
        search.searchInput.setText("mona");
        search.findViewById(R.id.search_iv).performClick();
        await(() -> texts(liveTab(search)).contains("Mona"));
        assertFalse(texts(liveTab(search)).contains("Zelda"));

        // Both searched keywords are kept, newest first, and the older one is also shown in the
        // history layout.
        List<String> recent = SearchHelps.recent(search);
        assertEquals("mona", recent.get(0));
        assertEquals("JAZZ", recent.get(1));
        assertTrue(texts(search.historyLayout).contains("JAZZ"));
    }

    /**
     * Returns the live result page's view, or null while no result fragment is attached. texts
     * turns null into an empty list, so await keeps polling instead of failing.
     */
    private static View liveTab(SearchActivity search) {
        SearchResultFragment result = search.resultFragment;
        if (result == null || !result.isAdded()) {
            return null; // the search's answer has not been shown yet
        }
        for (Fragment f : result.getChildFragmentManager().getFragments()) {
            if (f instanceof SearchLiveFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView under the view, depth first with a parent before its
     * children; null or a non-text leaf adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Keeps the rooms' order, so an index in the result is the room's position in the list.
     */
    private static List<String> ids(List<LiveFragmentBean.DataBean> rooms) {
        List<String> ids = new ArrayList<>();
        for (LiveFragmentBean.DataBean room : rooms) {
            ids.add(room.user_id);
        }
        return ids;
    }

    /** The host's room, filed by the server's admins under the category (topic). */
    private static AccountRoutes.Account inTopic(String topic, AccountRoutes.Account host) {
        // The topic map is written while holding the BackendServer class lock. The host is
        // returned unchanged so the call can wrap goLive.
        synchronized (BackendServer.class) {
            LiveListRoutes.topicOf.put(host.user_id, topic);
        }
        return host;
    }

    /** The account, made a host (power 2), opens a live as the app's host screen does: a create-live call with its country. */
    private static AccountRoutes.Account goLive(AccountRoutes.Account host, String title, String country) throws Exception {
        // Sets the host power on the account object before the request is sent.
        host.power = "2";
        HttpURLConnection c = (HttpURLConnection) new URL(UrlUtil.CREATE_LIVE).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The header carries the user id encoded in Base64 with no line breaks, and CCODE carries
        // the room's country code.
        c.setRequestProperty("USERAGENTID", Base64.encodeToString(host.user_id.getBytes(), Base64.NO_WRAP));
        c.setRequestProperty("CCODE", country);
        try (OutputStream out = c.getOutputStream()) {
            // The title is the only form field, URL-encoded as UTF-8.
            out.write(("title=" + URLEncoder.encode(title, "UTF-8")).getBytes());
        }
        // The status must be 200, and closing the response stream ends the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        // Pausing over a second keeps the creation times of rooms opened one after another at
        // least that far apart.
        Thread.sleep(1100);
        return host;
    }
}
