/*
 * Signs an author in, uploads two recordings, then mounts the video search fragment inside a
 * search activity with the first file's name stem as the keyword. It checks that only that video
 * is listed, under the author's user id. The backend is started once for the class, before any
 * test runs.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.activity.SearchActivity;
import cn.elrevia.show.linkus.srsc.activity.ShortVideoTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void searchingByKeywordListsTheMatchingVideo() throws Exception {
        AccountRoutes.Account author = account("author");
        signIn(author);
        String fileName = ShortVideoTest.recordAndUpload();
        // The second upload's result is dropped; it is the video the keyword must not match.
        ShortVideoTest.recordAndUpload();
        // The keyword is the name up to its first dot, so "abc.mp4" gives "abc". A name without a
        // dot makes indexOf return -1, and substring then throws.
        String keyword = fileName.substring(0, fileName.indexOf('.'));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.keyword = keyword;
        final SearchVideoFragment videos = SearchVideoFragment.newInstance(2, keyword);
        search.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return videos.videoList.size() > 0;
            }
        });

        assertEquals(1, videos.videoList.size());
        assertEquals(fileName, videos.videoList.get(0).getName());
        assertEquals(author.user_id, videos.videoList.get(0).getUser_id());
    }
}
