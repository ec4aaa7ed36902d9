/*
 * Drives the short-video flow. recordAndUpload walks VideoRecordingReadyActivity through its
 * camera and city screens, building each started-for-result activity, feeding its result back and
 * then sharing. openFeed opens ShowVideoActivity for an author and waits for its list. The tests
 * use these helpers to check upload, playing the first video, likes and comments through
 * DouyinCommentPopWindow and its dialog. Before each test, statics are cleared and a fresh account
 * is signed in, so state carries between steps only through the backend.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.dialog.DouyinCommentDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.dialog.VideoCitySelectorActivity;
import cn.elrevia.show.linkus.srsc.utli.OneClickUtils;
import cn.elrevia.show.linkus.srsc.view.DouyinCommentPopWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * The id of the account signed in before each test. Feeds are opened for this author, and the
     * counts checked below assume they hold only this test's uploads.
     */
    private String userId;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void signInFresh() {
        LoadingDialog.dialog = null; // statics left over from the previous test's application
        // Reset for the same reason as the dialog, so a value from an earlier test cannot affect
        // the first clicks here.
        OneClickUtils.lastClickTime = 0;
        AccountRoutes.Account me = account("me");
        signIn(me);
        userId = me.user_id;
    }

    @Test
    public void recordedVideoIsUploadedAndListedInTheFeed() throws Exception {
        String fileName = recordAndUpload();

        // After recordAndUpload returns, the upload success toast is the latest toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_upload_successfully), ShadowToast.getTextOfLatestToast());
        ShowVideoActivity feed = openFeed(userId);
        // One upload gives one listed video, named as the recorded file.
        assertEquals(1, feed.videoList.size());
        assertEquals(fileName, feed.videoList.get(0).name);
    }

    @Test
    public void feedListsTheVideosAndPlaysTheFirst() throws Exception {
        // Two uploads give the feed more than one video, so starting at index 0 is a real choice.
        recordAndUpload();
        recordAndUpload();

        final ShowVideoActivity feed = openFeed(userId);
        // preLayout going GONE is the signal that playback has been set up, so the state checks
        // wait for it.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return feed.preLayout.getVisibility() == View.GONE;
            }
        });

        assertEquals(2, feed.videoList.size());
        assertEquals(0, feed.currentIndex);
        // The playing url is the first entry's original url as the adapter parses it, and exactly
        // one player view sits in the container.
        assertEquals(feed.adapter.parseVinfo(0).getOrigUrl(), feed.videoUrl);
        assertEquals(1, feed.videoContainer.getChildCount());
    }

    @Test
    public void likeTogglesAndIsKeptForTheViewer() throws Exception {
        recordAndUpload();
        final ShowVideoActivity feed = openFeed(userId);

        // praiseView is the like button of the adapter's current row. The first click likes the
        // video.
        feed.adapter.praiseView.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // As the two awaits show, is_like is 1 when liked and 2 when not.
                return feed.videoList.get(0).is_like == 1;
            }
        });
        // The label shows the count after a leading space.
        assertEquals(" 1", feed.adapter.praiseView.getText().toString());
        // A second feed loads from the backend, so both the like count and the viewer's liked
        // state must have been stored, not only drawn.
        ShowVideoActivity reopened = openFeed(userId);
        assertEquals("1", reopened.videoList.get(0).likes);
        assertEquals(1, reopened.videoList.get(0).is_like);

        // Clicking the same view again takes the like back, and the count returns to zero.
        feed.adapter.praiseView.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return feed.videoList.get(0).is_like == 2;
            }
        });
        assertEquals(" 0", feed.adapter.praiseView.getText().toString());
    }

    @Test
    public void shareWithoutCityIsRefused() throws Exception {
        // The screen is opened with nothing recorded and no city picked, so sharing must refuse
        // without finishing.
        VideoRecordingReadyActivity ready = Robolectric.buildActivity(VideoRecordingReadyActivity.class).setup().get();

        ready.findViewById(R.id.top_right_tv).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_a_city), ShadowToast.getTextOfLatestToast());
        assertFalse(ready.isFinishing());
    }

    @Test
    public void commentShowsInTheVideosComments() throws Exception {
        recordAndUpload();
        ShowVideoActivity feed = openFeed(userId);
        // The window is tied to the feed's recycler view and the first video's id.
        final DouyinCommentPopWindow comments = new DouyinCommentPopWindow(feed, feed.recyclerView, feed.videoList.get(0).id);
        comments.show();
        // The first page is in once its empty hint is set, as a user sees; a comment sent earlier races that page.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return comments.emptyView != null;
            }
        });

        // tv_msg opens the comment dialog, so the test waits until it is shown before clicking.
        awaitShown(() -> comments.tv_msg).performClick();
        comments.douyinCommentDialog.messageEdt.setText("great shot");
        comments.douyinCommentDialog.sendIv.performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The sent comment arrives in the window's own list, and then its text, author and
                // the total label are checked.
                return comments.comments.size() == 1;
            }
        });

        assertEquals("great shot", comments.comments.get(0).getComment_msg());
        assertEquals(userId, comments.comments.get(0).getUser_id());
        // The total label is the count followed directly by the comment_text string.
        assertEquals("1" + feed.getString(R.string.comment_text), comments.text_total_comment.getText().toString());
        // This second window is never shown, yet it loads the comment, which shows that the
        // comment was saved on the backend.
        final DouyinCommentPopWindow reopened = new DouyinCommentPopWindow(feed, feed.recyclerView, feed.videoList.get(0).id);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return reopened.comments.size() == 1;
            }
        });
        assertEquals("great shot", reopened.comments.get(0).getComment_msg());
    }

    @Test
    public void blankCommentIsRefused() throws Exception {
        recordAndUpload();
        ShowVideoActivity feed = openFeed(userId);
        DouyinCommentPopWindow comments = new DouyinCommentPopWindow(feed, feed.recyclerView, feed.videoList.get(0).id);
        // The window is not shown here, and tv_msg is clicked at once because only the dialog's
        // check on the text matters.
        comments.tv_msg.performClick();
        comments.douyinCommentDialog.messageEdt.setText("   ");
        comments.douyinCommentDialog.sendIv.performClick();
        // A refusal leaves nothing to wait for, so the test sleeps briefly and then drains the
        // main looper before checking.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(feed.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        assertTrue(comments.comments.isEmpty());
        // After the refusal the dialog is still open and no comment was added.
        assertTrue(DouyinCommentDialog.dialog.isShowing());
    }

    /** Records a video, picks the first city and shares it, as the recording screen does. */
    public static String recordAndUpload() throws Exception {
        // The test waits for the screen's token before clicking anything.
        final VideoRecordingReadyActivity ready = Robolectric.buildActivity(VideoRecordingReadyActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ready.token != null;
            }
        });
        ShadowActivity screen = shadowOf(ready);

        // Tapping record starts the camera screen for a result. That screen is built from the
        // intent, and its result is passed back by hand, since Robolectric does not deliver it.
        ready.findViewById(R.id.video_recording_iv).performClick();
        Intent record = screen.getNextStartedActivityForResult().intent;
        SendCaptureVideoActivity camera = Robolectric.buildActivity(SendCaptureVideoActivity.class, record).setup().get();
        screen.receiveResult(record, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The city picker follows the same pattern. Its confirm button is awaited until shown and
        // then clicked, so the result holds the city already chosen there.
        ready.findViewById(R.id.city_selector_ll).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        VideoCitySelectorActivity selector = Robolectric.buildActivity(VideoCitySelectorActivity.class, pick).setup().get();
        awaitShown(() -> selector.findViewById(R.id.confirm_tv)).performClick();
        screen.receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // Sharing finishes the screen once the upload answers, and the test returns the file name
        // of videoPath, which the feed later lists.
        ready.findViewById(R.id.top_right_tv).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ready.isFinishing();
            }
        });
        return new File(ready.videoPath).getName();
    }

    /**
     * Puts the author in the "uid" extra and returns once at least one video is loaded. Because it
     * waits for a non-empty list, it only suits authors who have uploads.
     */
    static ShowVideoActivity openFeed(String authorId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideoActivity.class).putExtra("uid", authorId);
        final ShowVideoActivity feed = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return feed.videoList.size() > 0;
            }
        });
        return feed;
    }
}
