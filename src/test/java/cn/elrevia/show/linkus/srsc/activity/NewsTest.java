/*
 * Robolectric tests of the news screens against a local backend whose fixture lists live in
 * NewsRoutes. Tests build an activity and poll with await until its asynchronous loads fill the
 * lists. They then call its callbacks directly (category pick, item click, agency click, tag pick)
 * instead of tapping through adapters, and compare the results with the fixture. An opened item
 * shows as a NewsDetailFragment dialog, found by scanning the activity's fragment manager.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.NewsRoutes;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;
import cn.elrevia.show.linkus.srsc.fragmnet.NewsDetailFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.scrollToShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void pickedCategoryListsItsNewsAndAnItemOpensWithRelatedNews() throws Exception {
        final NewsViewActivity news = Robolectric.buildActivity(NewsViewActivity.class).setup().get();
        // Setup is done once every fixture category and a first page of news have arrived; the
        // agency list must then match the fixture's size too.
        await(() -> news.categories.size() == NewsRoutes.newsCategories.size() && !news.newsList.isEmpty());
        assertEquals(NewsRoutes.agencies.size(), news.agencies.size());

        news.onCategoryIdPass("2");
        // The test waits for the refresh indicator to stop as well as for a non-empty list, so the
        // asserted list is the one loaded for the new category.
        await(() -> !news.newsList.isEmpty() && !news.refreshLayout.isRefreshing());
        assertEquals(1, news.newsList.size());
        assertEquals("Markets rise", news.newsList.get(0).getNews_content_title());

        news.onCategoryIdPass("1");
        await(() -> !news.newsList.isEmpty() && !news.refreshLayout.isRefreshing());
        NewsBean first = news.newsList.get(0);
        // Calls the adapter's listener as a row tap would; idling the main looper lets the dialog
        // fragment be added before the scan.
        news.newsAdapter.itemClickListener.onItemClick(first);
        shadowOf(Looper.getMainLooper()).idle();
        NewsDetailFragment shown = null;
        // If several detail fragments are present, the last one listed is used.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsDetailFragment) {
                shown = (NewsDetailFragment) f;
            }
        }
        final NewsDetailFragment detail = shown;
        // The opened item has exactly two related items, each in category 1 like the item itself.
        await(() -> detail.getRelatedNews().size() == 2);
        for (NewsBean n : detail.getRelatedNews()) {
            assertEquals("1", n.getNews_content_category());
        }

        // The sheet scrolls down to the related news; a tapped one shows in it.
        final RecyclerView related = detail.getDialog().findViewById(R.id.rv_newsDetails_relatedNews);
        // Both related rows must be bound. The second is scrolled on screen before the tap, and
        // the sheet's title must then switch to it.
        await(() -> related.getChildCount() == 2);
        scrollToShown(related.getChildAt(1)).performClick();
        TextView title = detail.getDialog().findViewById(R.id.tv_newsDetails_Title);
        assertEquals(detail.getRelatedNews().get(1).getNews_content_title(), title.getText().toString());
    }

    @Test
    public void aTurnedScreenShowsTheSameNewsItem() throws Exception {
        // recreate rebuilds the activity as a screen turn does; the detail dialog restored into
        // the new activity must still show the tapped item's title.
        ActivityController<NewsViewActivity> screen = Robolectric.buildActivity(NewsViewActivity.class).setup();
        await(() -> !screen.get().newsList.isEmpty());
        NewsBean first = screen.get().newsList.get(0);
        screen.get().newsAdapter.itemClickListener.onItemClick(first);
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        NewsDetailFragment detail = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsDetailFragment) {
                detail = (NewsDetailFragment) f;
            }
        }
        TextView title = detail.getDialog().findViewById(R.id.tv_newsDetails_Title);
        assertEquals(first.getNews_content_title(), title.getText().toString());
    }

    @Test
    public void agencyScreenListsOnlyThatAgencysNews() throws Exception {
        final NewsViewActivity news = Robolectric.buildActivity(NewsViewActivity.class).setup().get();
        await(() -> !news.agencies.isEmpty());
        // Picking the second agency starts NewsAgencyActivity. Robolectric only records the
        // intent, so it is fed to a newly built activity.
        news.onAgencyClick(news.agencies.get(1));
        Intent intent = shadowOf(news).getNextStartedActivity();
        final NewsAgencyActivity agency = Robolectric.buildActivity(NewsAgencyActivity.class, intent).setup().get();
        await(() -> !agency.latestList.isEmpty() && !agency.categoryList.isEmpty());
        // Exactly one of the fixture's latest items belongs to that agency.
        assertEquals(1, agency.latestList.size());
        assertEquals("Coach signs new deal", agency.latestList.get(0).getNews_content_title());
    }

    @Test
    public void searchSuggestsTagsAndAPickedTagListsItsNews() throws Exception {
        final NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        // Typing alone, without pressing search, makes the screen fetch tag suggestions; "busi"
        // must bring "#business" first.
        search.searchInput.setText("busi");
        await(() -> !search.suggestions.isEmpty());
        assertEquals("#business", search.suggestions.get(0).getNews_tags_name());

        // Picking a tag passes its id and name, and the list fills with that tag's news.
        search.passData(search.suggestions.get(0).getId(), search.suggestions.get(0).getNews_tags_name());
        await(() -> !search.newsList.isEmpty());
        assertEquals("Markets rise", search.newsList.get(0).getNews_content_title());
    }

    @Test
    public void tooShortSearchIsRefused() throws Exception {
        final NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        search.searchInput.setText("ab");
        search.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Search need more specific!", search.searchInput.getError().toString());
        assertFalse(search.refreshLayout.isRefreshing());
        assertTrue(search.newsList.isEmpty());
    }
}
