/*
 * Drives the moments screens end to end under Robolectric, against the local backend started once
 * per class. Each test posts through SendMomentActivity, opens MomentActivity for the signed-in
 * user and checks its moments, likes, comments and refusals. post, pick and picture build a moment
 * the way a user would: a freshly written temp file goes through the picker result, and the test
 * waits for the send screen to finish. Answers reach the screens on the main looper, so every
 * check on list state goes through await, which idles that looper until a condition holds or ten
 * seconds pass.
 */
package cn.elrevia.show.linkus.moments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.bean.MomentCommentsBean;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static cn.elrevia.show.linkus.TestSupport.awaitPicture;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    /**
     * Static, so the value carries over from one test instance to the next; each test takes the
     * next value, so posts from earlier tests belong to other users.
     */
    private static int nextUser = 50001;
    private String userId;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void signIn() {
        // Signing in here only stores the id and the nickname through CatchUtil, and it happens
        // before any screen is built.
        userId = String.valueOf(nextUser++);
        CatchUtil.setUserId(RuntimeEnvironment.getApplication(), userId);
        CatchUtil.setNickname(RuntimeEnvironment.getApplication(), "me");
    }

    @Test
    public void postedMomentWithPictureShowsInTheList() throws Exception {
        // post returns only once the send screen is finishing with result code 2, so the list is
        // opened after the send has completed.
        post("sunny day #beach");

        MomentActivity list = openList();

        // Exactly one moment, because this test's user is new; the one picked picture shows as one
        // image, and the empty hint is hidden.
        assertEquals(1, list.moments.size());
        MomentListBean.DataBean moment = list.moments.get(0);
        assertEquals("sunny day #beach", moment.getMoment_msg());
        assertEquals(userId, moment.getUser_id());
        assertEquals(1, moment.getImg().size());
        assertEquals(View.GONE, list.hintLayout.getVisibility());
    }

    @Test
    public void momentPostedFromTheListShowsOnTop() throws Exception {
        post("first");
        final MomentActivity list = openList();

        // The top-right icon starts the send screen for a result; Robolectric only records started
        // activities, so the result is fed back by hand.
        list.findViewById(R.id.top_right_iv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // MomentJobsTest.send drives a send screen built from that intent; its result code and
        // data are then handed to the list as if they had been returned.
        SendMomentActivity send = MomentJobsTest.send(started.intent, "second", 1);
        shadowOf(list).receiveResult(started.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());

        // The list reloads on the result, and the newer moment must come first.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.moments.size() == 2;
            }
        });
        assertEquals("second", list.moments.get(0).getMoment_msg());
    }

    @Test
    public void momentWithoutTextIsRefused() throws Exception {
        // A picture alone is not enough: without text the send is refused with a toast, the share
        // button stays enabled and the screen stays open.
        SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class).setup().get();
        pick(send, picture());

        send.findViewById(R.id.top_right_tv).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_the_content_text), ShadowToast.getTextOfLatestToast());
        assertTrue(send.shareView.isEnabled());
        assertFalse(send.isFinishing());
    }

    @Test
    public void likeAndCommentShowInCountsAndAllComments() throws Exception {
        post("first");
        final MomentActivity list = openList();
        // Child index of the first data row is the header count minus the first visible position;
        // for example, one header with the list at the top gives child 1. awaitShown waits until
        // that row exists.
        View row = awaitShown(() -> list.listView.getChildAt(list.listView.getHeaderViewsCount() - list.listView.getFirstVisiblePosition()));

        // Liking updates the in-memory moment: its like count goes to 1 and isLike goes to 1.
        row.findViewById(R.id.praise_iv).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.moments.get(0).getLikesNum() == 1;
            }
        });
        assertEquals(1, list.moments.get(0).getIsLike());

        awaitPicture(row.findViewById(R.id.comment_iv)).performClick();
        // The comment popup is driven directly: text is set on its edit field, then its click
        // handler is called with that field.
        EditText edit = list.popupWindow.getEditText();
        edit.setText("nice");
        list.popupWindow.onClick(edit);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.moments.get(0).getComment().size() == 1;
            }
        });
        assertEquals("nice", list.moments.get(0).getComment().get(0).getComment_msg());

        // All comments opens by the moment id and loads its list on its own, so it is polled too.
        Intent intent = new Intent(list, AllCommentsActivity.class).putExtra("id", list.moments.get(0).getId());
        final AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return all.comments.size() == 1;
            }
        });
        MomentCommentsBean comment = all.comments.get(0);
        assertEquals("nice", comment.getComment_msg());
        assertEquals(userId, comment.getUser_id());
        assertEquals("0", comment.getPid());
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        post("quiet");
        final MomentActivity list = openList();
        // getView builds the first row without waiting for layout, which is enough to reach its
        // comment button.
        list.adapter.getView(0, null, list.listView).findViewById(R.id.comment_iv).performClick();
        EditText edit = list.popupWindow.getEditText();
        edit.setText("  ");

        // A refusal changes no state to poll, so the test sleeps briefly and idles the looper once
        // before reading the toast; text of only spaces counts as empty.
        list.popupWindow.onClick(edit);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_the_content_text), ShadowToast.getTextOfLatestToast());
        assertTrue(list.moments.get(0).getComment().isEmpty());
    }

    private void post(String text) throws Exception {
        final SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class).setup().get();
        pick(send, picture());
        send.contentEdit.setText(text);
        send.findViewById(R.id.top_right_tv).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return send.isFinishing();
            }
        });
        assertEquals(2, shadowOf(send).getResultCode());
    }

    /** Opens the folder picker from the add tile and hands back what it returns: result 1 with "files". */
    static void pick(SendMomentActivity send, String path) {
        // The add tile sits after the selected pictures, so its position equals their count: 0 on
        // an empty grid.
        int addTile = send.selectedPaths.size();
        send.imageAdapter.onItemClick(send.imageGrid, null, addTile, addTile);
        send.pickerDialog.findViewById(R.id.local_photo_tv).performClick();
        Intent picker = shadowOf(send).getNextStartedActivity();
        // With 0 pictures selected the picker must be asked for 9; with one selected, for 8.
        assertEquals(9 - addTile, picker.getIntExtra("size", -1));
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        shadowOf(send).receiveResult(picker, 1, new Intent().putStringArrayListExtra("files", files));
    }

    private MomentActivity openList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class)
                .putExtra("type", 1).putExtra("uid", userId).putExtra("nick", "me").putExtra("headImg", "");
        final MomentActivity list = Robolectric.buildActivity(MomentActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !list.moments.isEmpty();
            }
        });
        return list;
    }

    /**
     * Writes four fixed bytes to a new temp file with a .jpg suffix and returns its absolute path;
     * the file is not deleted here.
     */
    static String picture() throws Exception {
        File file = File.createTempFile("moment", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getAbsolutePath();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls every 10 ms for up to 10 000 ms, idling the main looper each round so callbacks
        // posted there run; the final call fails with "timed out" if the condition still does not
        // hold.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
