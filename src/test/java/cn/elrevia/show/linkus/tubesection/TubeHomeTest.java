/*
 * Exercises the tube screens against the test backend, with one extra video registered up front.
 * Screens are built directly from intents captured through Robolectric shadows instead of being
 * launched. The main looper is idled by hand so that work posted during setup runs before the
 * checks. The watch tests read the played tags back from the app's tube_suggest.db, and the
 * payment page is checked through its web view shadow.
 */
package cn.elrevia.show.linkus.tubesection;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.NewsRoutes;
import cn.elrevia.show.linkus.srsc.activity.JsWebViewActivity;
import cn.elrevia.show.linkus.srsc.activity.TubeSearchActivity;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tube home, a category's list, watching a video, the watched tags kept for suggestions, and the payment web page. */
@RunWith(RobolectricTestRunner.class)
public class TubeHomeTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        // Registered once for the class. The home test expects it as the single featured entry and
        // the first recent one, and the watch test plays it by its id.
        NewsRoutes.addVideo("2", "24", "Derby highlights", "vid0024");
    }

    @Test
    public void homeShowsFeaturedRecentAndCategoriesAndOpensACategory() throws Exception {
        final TubeNewHomeActivity home = Robolectric.buildActivity(TubeNewHomeActivity.class).setup().get();
        // The refresh spinner stops when the home load finishes, so waiting on it gates the
        // list-size checks.
        await(() -> !home.swipeRefreshLayout.isRefreshing());
        assertEquals(1, home.featuredBeans.size());
        assertEquals("vid0024", home.featuredBeans.get(0).getVideo_content_content());
        // awaitShown polls until the layout manager has a view at the position and hands that view
        // back. This proves the row was actually bound, not only that the list holds data.
        awaitShown(() -> home.recyclerViewFeatured.getLayoutManager().findViewByPosition(0));
        assertEquals(3, home.recentBeans.size());
        assertEquals("Derby highlights", home.recentBeans.get(0).getVideo_content_title());
        assertEquals(2, home.categoryBeans.size());
        assertEquals(2, home.extendedCategoryBean.size());
        awaitShown(() -> home.recyclerViewRecentTube.getLayoutManager().findViewByPosition(0));
        View categoryWise = awaitShown(() -> home.recyclerViewCategoryWiseList.getLayoutManager().findViewByPosition(0));
        // Each category row holds its own list of videos, which is bound separately and must show
        // its first item too.
        RecyclerView categoryVideos = categoryWise.findViewById(R.id.rv_new_tube_Category);
        awaitShown(() -> categoryVideos.getLayoutManager().findViewByPosition(0));

        // Tapping the first tile starts the category list with the id and name as extras; the next
        // test starts that screen with the same two extras.
        awaitShown(() -> home.recyclerViewTubeCategory.getLayoutManager().findViewByPosition(0)).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(TubeHomeVideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("CATEGORY_ID"));
        assertEquals("Recommended", list.getStringExtra("CATEGORY_NAME"));
    }

    @Test
    public void categoryListShowsItsVideosAndOpensTheWatchScreen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TubeHomeVideoListActivity.class)
                .putExtra("CATEGORY_ID", "2").putExtra("CATEGORY_NAME", "Music");
        final TubeHomeVideoListActivity list = Robolectric.buildActivity(TubeHomeVideoListActivity.class, open).setup().get();
        await(() -> !list.swipeRefreshLayout.isRefreshing());
        assertEquals("Music", ((TextView) list.findViewById(R.id.tv_youtubeVideoList_Title)).getText().toString());
        assertEquals(3, list.getTubeVideoList().size());

        RecyclerView videos = list.findViewById(R.id.rv_tubeViedeoList);
        // Position 1 is the second video; its id, comma-separated tags and title travel to the
        // watch screen as string extras.
        awaitShown(() -> videos.getLayoutManager().findViewByPosition(1)).performClick();
        Intent watch = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("vid0002", watch.getStringExtra("video_id"));
        assertEquals("7,8", watch.getStringExtra("video_tags"));
        assertEquals("Stadium song", watch.getStringExtra("video_title"));
    }

    @Test
    public void watchingPlaysTheVideoAndAPickedSuggestionReplacesIt() {
        // The intent carries an empty json_data extra with an explicit id, tags and title. Idling
        // the main looper afterwards lets the work posted during setup run.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowWatchActivity.class)
                .putExtra("json_data", "").putExtra("video_id", "vid0024").putExtra("video_tags", "24")
                .putExtra("video_title", "Derby highlights");
        ShowWatchActivity watch = Robolectric.buildActivity(ShowWatchActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vid0024", watch.getVideoId());
        assertEquals("Derby highlights", ((TextView) watch.findViewById(R.id.top_center_tv)).getText().toString());

        ListView suggested = watch.findViewById(R.id.suggested_list);
        assertEquals(watch.videoList.size(), suggested.getAdapter().getCount());
        // performItemClick takes a null view, position 1 and id 1. The pick swaps the playing id
        // and the title shown in textView2 to the second suggestion.
        suggested.performItemClick(null, 1, 1);
        assertEquals(watch.videoList.get(1).getVideo_content_content(), watch.getVideoId());
        assertEquals(watch.videoList.get(1).getVideo_content_title(), ((TextView) watch.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void watchedSearchResultsCountTheirTagsForLaterSuggestions() throws Exception {
        final TubeSearchActivity search = Robolectric.buildActivity(TubeSearchActivity.class).setup().get();
        AppCompatEditText field = search.findViewById(R.id.edit_search);
        field.setText("son");
        // Calling onEditorAction with the search action stands in for the keyboard's search key;
        // the query "son" is expected to return two entries.
        search.onEditorAction(field, EditorInfo.IME_ACTION_SEARCH, null);
        await(() -> search.getVideoEntries().size() == 2);
        ((ListView) search.findViewById(R.id.search_list_view)).performItemClick(null, 1, 1);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("vid0002", open.getStringExtra("video_id"));

        // The search's captured intent is replayed into a new watch screen, whose two suggestions
        // then allow a second pick.
        ShowWatchActivity watch = Robolectric.buildActivity(ShowWatchActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, watch.videoList.size());
        ((ListView) watch.findViewById(R.id.suggested_list)).performItemClick(null, 0, 0);
        assertEquals("vid0001", watch.getVideoId());

        // The app's suggestion database is opened read-only from its real path and folded into a
        // map of tag id to count, so the ORDER BY has no effect on the checks. After vid0002 (tags
        // 7 and 8, as the list test shows) and then vid0001 are played, tag 7 is expected at 2 and
        // tag 8 at 1.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("tube_suggest.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("SELECT id, count FROM tube_favourite ORDER BY count DESC", null);
        Map<String, Integer> counts = new HashMap<>();
        while (rows.moveToNext()) {
            counts.put(rows.getString(0), rows.getInt(1));
        }
        rows.close();
        db.close();
        assertEquals(Integer.valueOf(2), counts.get("7"));
        assertEquals(Integer.valueOf(1), counts.get("8"));
    }

    @Test
    public void paymentPageShowsItsTitleAndBackStepsThroughItsHistory() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JsWebViewActivity.class)
                .putExtra("url", "http://localhost/pay/1").putExtra("title", "Top up");
        JsWebViewActivity page = Robolectric.buildActivity(JsWebViewActivity.class, open).setup().get();
        assertEquals("Top up", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("http://localhost/pay/1", shadowOf(page.webView).getLastLoadedUrl());

        // With a history to return to, back must step the page back instead of closing the
        // activity.
        shadowOf(page.webView).setCanGoBack(true);
        // The web view's key listener has no public getter, so it is read from View's private
        // mListenerInfo and its mOnKeyListener field. A change to either framework field name
        // breaks this line.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page.webView, "mListenerInfo"), "mOnKeyListener");
        // A true return means back was consumed: goBack ran once and the activity stays open.
        assertTrue(keys.onKey(page.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
