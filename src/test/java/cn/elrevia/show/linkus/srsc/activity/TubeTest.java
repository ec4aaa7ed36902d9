/*
 * Robolectric tests that drive the video-browsing and video-search screens against a backend
 * started once for the whole class. Each test builds an activity, then polls with await until
 * asynchronous loads fill the fields it checks, and only then asserts. The first test clicks a
 * video, feeds the resulting intent into the player, and then expects a refresh of the first page
 * to return only tag "7" videos. Other tests check that a page's category survives recreation and
 * that search text of four characters gets suggestions while three characters does not.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.NewsRoutes;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.TubeVideoFragment;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.await;

@RunWith(RobolectricTestRunner.class)
public class TubeTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        // Runs once before all tests; the three-entry size checks below depend on the backend
        // holding at least three videos.
        if (NewsRoutes.videos.size() < 3) {
            NewsRoutes.addVideo("2", "8", "Free kick", "vid0003");
        }
    }

    @Test
    public void watchedVideosTagsSteerTheRecommendedList() throws Exception {
        final TubeActivity tube = Robolectric.buildActivity(TubeActivity.class).setup().get();
        // Waits for two tabs to arrive before indexing fragments 0 and 1.
        await(() -> tube.tabList.size() == 2);
        final TubeVideoFragment recommended = (TubeVideoFragment) tube.fragments.get(0);
        final TubeVideoFragment music = (TubeVideoFragment) tube.fragments.get(1);
        await(() -> music.getVideoList().size() == 3 && recommended.getVideoList().size() == 3);

        ListView list = music.listView;
        // A null view is passed because the click only needs the position; the list must be filled
        // first.
        list.performItemClick(null, 0, 0);
        Intent watch = shadowOf(tube).getNextStartedActivity();
        assertEquals("vid0001", watch.getStringExtra("video_id"));
        ShowWatchActivity player = Robolectric.buildActivity(ShowWatchActivity.class, watch).setup().get();
        // Drains posted main-thread work so the player has read its intent extras before
        // getVideoId is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vid0001", player.getVideoId());

        recommended.onRefresh();
        // Waiting on both conditions avoids reading a stale list while the refresh is still
        // loading.
        await(() -> !recommended.getLoading() && recommended.getVideoList().size() == 2);
        for (VideoEntry v : recommended.getVideoList()) {
            assertTrue(v.getVideo_content_tags().contains("7"));
        }
    }

    @Test
    public void aTurnedScreenKeepsEachPagesCategory() throws Exception {
        ActivityController<TubeActivity> screen = Robolectric.buildActivity(TubeActivity.class).setup();
        await(() -> screen.get().tabList.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        String music = ((TubeVideoFragment) screen.get().fragments.get(1)).getCategoryId();

        // Recreation builds a new activity, so screen.get() after this returns the replacement.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        boolean kept = false;
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            // Accumulating with |= means one matching fragment anywhere in the manager is enough.
            kept |= page instanceof TubeVideoFragment && music.equals(((TubeVideoFragment) page).getCategoryId());
        }
        assertTrue(kept);
    }

    @Test
    public void searchSuggestsTagsAndAPickedTagListsItsVideos() throws Exception {
        final TubeSearchActivity search = Robolectric.buildActivity(TubeSearchActivity.class).setup().get();
        ((AppCompatEditText) search.findViewById(R.id.edit_search)).setText("goal");
        await(() -> !search.autoCompleteList.isEmpty());
        assertEquals("goals", search.autoCompleteList.get(0).getName());

        // Calls the adapter's listener directly, the same as tapping the first suggestion.
        search.autoCompleteAdapter.getListener().onItemClick(search.autoCompleteList.get(0));
        await(() -> !search.getVideoEntries().isEmpty());
        assertEquals(2, search.getVideoEntries().size());
        assertEquals("Stadium song", search.getVideoEntries().get(0).getVideo_content_title());
    }

    @Test
    public void shortTextAsksForNoSuggestions() throws Exception {
        final TubeSearchActivity search = Robolectric.buildActivity(TubeSearchActivity.class).setup().get();
        ((AppCompatEditText) search.findViewById(R.id.edit_search)).setText("goa");
        // Idling lets any request the text change posted start, so a false loading flag means none
        // was made for three characters.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, search.getLoading());
        assertTrue(search.autoCompleteList.isEmpty());
    }
}
