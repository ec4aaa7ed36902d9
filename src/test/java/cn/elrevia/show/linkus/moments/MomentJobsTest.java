/*
 * Runs the moments and picture-post screens end to end against the test backend set up by
 * SignedInTestBase and TestSupport, acting as the account "me". Most tests first post through the
 * real SendMomentActivity via share or send, then open a screen and use await or awaitShown to
 * wait for asynchronous loads before asserting. The inherited post method calls backend routes
 * directly to set up follows, comments and lookups without a screen. Tests that sign in as another
 * account must sign in as me again before opening screens meant to act as me.
 */
package cn.elrevia.show.linkus.moments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.logic.FileTraversal;
import cn.elrevia.show.linkus.logic.ImgActivity;
import cn.elrevia.show.linkus.moment.MomentsFragment;
import cn.elrevia.show.linkus.moments.widgets.MultiImageView;
import cn.elrevia.show.linkus.preview.GPreviewActivity;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.AddTopicActivity;
import cn.elrevia.show.linkus.srsc.activity.ImageDetailsActivity;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.activity.SignedInTestBase;
import cn.elrevia.show.linkus.srsc.bean.AddTopicBean;
import cn.elrevia.show.linkus.srsc.bean.CommentDetailsListBean;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.bean.PicPreviewBean;
import cn.elrevia.show.linkus.srsc.bean.PictureListBean;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.drawFrames;
import static cn.elrevia.show.linkus.TestSupport.installCamera;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest extends SignedInTestBase {
    /**
     * The account signed in before each test; share and openDetails read its user_id.
     */
    private AccountRoutes.Account me;

    @Before
    public void signInAsMe() {
        me = account("me");
        signIn(me);
    }

    @Test
    public void momentsTabShowsFollowedPeopleAndTheNewMoment() throws Exception {
        // A friend and a stranger each post a moment, but me follows only the friend and comments
        // on the friend's moment, so only that moment may appear on the tab.
        AccountRoutes.Account friend = account("friend");
        signIn(friend);
        share(0, "from a friend", 1);
        signIn(account("stranger"));
        share(0, "from a stranger", 1);
        // Finds the friend's moment id through FRIEND_LIST for the friend's user_id; index 0 is
        // taken as the one just shared.
        String friendsMoment = new Gson().fromJson(post(UrlUtil.FRIEND_LIST, Collections.singletonMap("userId", friend.user_id)), MomentListBean.class).getData().get(0).getId();
        signIn(me);
        post(UrlUtil.FOLLOW_USER, Collections.singletonMap("followId", friend.user_id));
        Map<String, String> comment = new HashMap<>();
        comment.put("momentId", friendsMoment);
        comment.put("momentMsg", "nice");
        post(UrlUtil.REPLY_MOMENT, comment);
        // Only one moment is expected because the stranger is not followed, and the hint layout
        // must be hidden once there is content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MomentsFragment tab = main.momentsFragment;
        await(() -> tab.moments.size() == 1);
        assertEquals("from a friend", tab.moments.get(0).getMoment_msg());
        assertEquals(View.GONE, tab.hintLayout.getVisibility());

        // Switching to page 1 and drawing frames lets the list lay out its rows, so they can be
        // searched.
        main.findViewById(R.id.radio_button2).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        drawFrames(main);
        // The row's comment preview must show the comment me posted through the backend.
        TextView preview = awaitShown(() -> row(tab, "from a friend")).findViewById(R.id.add_comment_tv);
        assertTrue(preview.isShown());
        assertEquals("nice", preview.getText().toString());
        // The top-right button starts the send screen for a result, and that result is passed back
        // to MainActivity by hand.
        tab.getView().findViewById(R.id.top_right_iv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SendMomentActivity send = send(started.intent, "my news", 1);
        shadowOf(main).receiveResult(started.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());

        // After the result the tab reloads, and the new moment comes first, so the list is newest
        // first.
        await(() -> tab.moments.size() == 2);
        assertEquals("my news", tab.moments.get(0).getMoment_msg());
        // The new moment has no comments: its row, reused from the friend's, shows no comment preview.
        assertFalse(awaitShown(() -> row(tab, "my news")).findViewById(R.id.add_comment_tv).isShown());
    }

    /** The moments tab's row on screen that shows the text. */
    private static View row(MomentsFragment tab, String text) {
        for (int i = 0; i < tab.listView.getChildCount(); i++) {
            TextView content = tab.listView.getChildAt(i).findViewById(R.id.moment_context_tv);
            // contentEquals compares the text as a CharSequence, so a styled text still matches.
            // The method returns null while no drawn row matches.
            if (content != null && text.contentEquals(content.getText())) return tab.listView.getChildAt(i);
        }
        return null;
    }

    @Test
    public void momentPictureIsTakenByTheCameraApp() throws Exception {
        // Called before the send screen opens so a camera app can answer the take-photo intent.
        installCamera();
        SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class).setup().get();
        send.imageGrid.performItemClick(null, 0, 0); // the add tile
        send.pickerDialog.findViewById(R.id.take_phone_tv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
        // The output is a content uri under the app's own provider authority, not a plain file
        // path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.elrevia.show.linkus.provider", output.getAuthority());

        // The camera app writes the picture through the uri and answers OK: the moment holds it.
        try (OutputStream out = send.getContentResolver().openOutputStream(output)) {
            // Four bytes are written through the uri. The length check below proves that the path
            // stored in selectedPaths is the file behind this uri.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result intent is null, so the activity must take the picture from the uri it handed
        // out and not from returned data.
        shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, send.selectedPaths.size());
        assertEquals(4, new File(send.selectedPaths.get(0)).length());
    }

    @Test
    public void momentsTabOfAUserWhoFollowsNobodyShowsTheHint() throws Exception {
        // Me follows nobody in this test, so the moments list stays empty and the hint becomes
        // visible.
        MomentsFragment tab = Robolectric.buildActivity(MainActivity.class).setup().get().momentsFragment;
        await(() -> tab.hintLayout.getVisibility() == View.VISIBLE);
        assertTrue(tab.moments.isEmpty());
    }

    @Test
    public void pictureDetailsCountLikesAndComments() throws Exception {
        // Type 1 is a picture post with one picture.
        String id = share(1, "harbour", 1);
        ImageDetailsActivity details = openDetails(id);
        View head = header(details);
        final TextView likes = head.findViewById(R.id.praise_number_tv);
        // The counter reads the count followed by the like_text string, for example "0" plus that
        // string before any like.
        assertEquals("0" + text(R.string.like_text), likes.getText().toString());

        // Clicking the counter likes the post. The test waits for the count to reach 1 and for a
        // first entry in the like row.
        likes.performClick();
        await(() -> likes.getText().toString().equals("1" + text(R.string.like_text)));
        final RecyclerView likeRow = head.findViewById(R.id.praise_rv);
        awaitShown(() -> likeRow.getLayoutManager().findViewByPosition(0));

        comment(details, "lovely");
        final RecyclerView commentRow = head.findViewById(R.id.comment_rv);
        awaitShown(() -> commentRow.getLayoutManager().findViewByPosition(0));
        assertEquals("1" + text(R.string.comment_text), ((TextView) head.findViewById(R.id.comment_number_tv)).getText().toString());

        // Opened again, the screen shows what the server kept.
        final ImageDetailsActivity again = openDetails(id);
        await(() -> again.baseAdapter.getCount() == 1);
        assertEquals("lovely", comment(again, 0).getComment_msg());
        assertEquals(me.user_id, comment(again, 0).getUser_id());
        assertEquals("1" + text(R.string.like_text), ((TextView) header(again).findViewById(R.id.praise_number_tv)).getText().toString());
    }

    @Test
    public void emptyPictureCommentIsRefused() throws Exception {
        ImageDetailsActivity details = openDetails(share(1, "dune", 1));

        // Nothing has been typed, so the send is refused and no comment is added.
        details.findViewById(R.id.send_tv).performClick();

        assertEquals(text(R.string.enter_a_comment_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, details.baseAdapter.getCount());
    }

    @Test
    public void ownCommentIsDeletedAndOthersHaveNoDelete() throws Exception {
        // Another account comments first, then me adds "mine". New comments go to position 0, so
        // position 1 is the other account's comment, whose delete button is hidden.
        String id = share(1, "pier", 1);
        AccountRoutes.Account other = account("other");
        signIn(other);
        comment(openDetails(id), "first!");
        signIn(me);
        final ImageDetailsActivity details = openDetails(id);
        await(() -> details.baseAdapter.getCount() == 1);
        comment(details, "mine");
        ListView list = details.findViewById(R.id.list_view);
        assertEquals(View.GONE, details.baseAdapter.getView(1, null, list).findViewById(R.id.delete_iv).getVisibility());

        // Deletes me's own comment at position 0 and confirms it with the dialog's enter button.
        details.baseAdapter.getView(0, null, list).findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        await(() -> details.baseAdapter.getCount() == 1);

        assertEquals("first!", comment(details, 0).getComment_msg());
        assertEquals(text(R.string.deleted_successfully_text), ShadowToast.getTextOfLatestToast());
        // The header count drops back to 1 after the delete, and reopening the screen confirms
        // that only the other comment remains.
        assertEquals("1" + text(R.string.comment_text), ((TextView) header(details).findViewById(R.id.comment_number_tv)).getText().toString());
        final ImageDetailsActivity again = openDetails(id);
        await(() -> again.baseAdapter.getCount() == 1);
        assertEquals("first!", comment(again, 0).getComment_msg());
    }

    @Test
    public void viewerOpensAtTheTappedPicture() throws Exception {
        // A post with two pictures, and the second image is tapped, so the viewer must open at
        // index 1.
        ImageDetailsActivity details = openDetails(share(1, "two views", 2));
        final MultiImageView images = header(details).findViewById(R.id.multiImageView);
        await(() -> images.getChildCount() == 2);

        images.getImageView(1).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        GPreviewActivity viewer = Robolectric.buildActivity(GPreviewActivity.class, preview).setup().get();

        ArrayList<PicPreviewBean> pictures = preview.getParcelableArrayListExtra("imagePaths");
        // The content root's first child is the pager and its second child is a TextView.
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pictures.get(1).getUrl().endsWith(".jpg"));
        // This fixed string is the text expected when the second of two pages is current.
        assertEquals("\u25CB\u25CF", ((TextView) root.getChildAt(1)).getText().toString());

        // With single fling on, a tap on the picture closes the viewer.
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // Only the page on screen is resumed. Pages the pager keeps alive but does not show
            // are skipped.
            if (page.isResumed()) {
                page.getView().performClick();
            }
        }
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void selectedPictureOpensInThePager() {
        // Builds the folder by hand instead of going through the media provider, and allows up to
        // 9 picks.
        FileTraversal folder = new FileTraversal();
        folder.dirPath = "Camera";
        folder.files = Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgActivity.class).putExtra("size", 9).putExtra("data", folder);
        ImgActivity grid = Robolectric.buildActivity(ImgActivity.class, intent).setup().get();
        for (int i = 0; i < 2; i++) {
            grid.gridView.performItemClick(grid.adapter.getView(i, null, grid.gridView), i, i);
        }

        // Child 1 of the selected strip is b's thumbnail, so the pager must open at position 1,
        // with that dot selected.
        grid.selectedImageLayout.getChildAt(1).performClick();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();

        assertEquals(folder.files, pager.imageUrls);
        assertEquals(1, pager.position);
        assertFalse(pager.guideViews.get(0).isSelected());
        assertTrue(pager.guideViews.get(1).isSelected());
        assertEquals(View.GONE, pager.topLayout.getVisibility());
        // A tap beside the picture closes the pager.
        pager.findViewById(R.id.pager).findViewById(R.id.item_root).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void topicIsPickedFromPostedOnes() throws Exception {
        // The moment's text carries the topic after the hash sign. The topic list loads from the
        // server, so the test waits until "harbour" appears.
        share(0, "lights #harbour", 1);
        AddTopicActivity topics = Robolectric.buildActivity(AddTopicActivity.class).setup().get();
        final ListView list = topics.findViewById(R.id.topic_list_view);
        await(() -> topicPosition(list, "harbour") >= 0);

        int position = topicPosition(list, "harbour");
        // The clicked view is built through the adapter, as in the grid tests, because the list
        // may not be laid out yet.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        // The screen answers with result code 1 and the topic text, then finishes.
        assertEquals(1, shadowOf(topics).getResultCode());
        assertEquals("harbour", shadowOf(topics).getResultIntent().getStringExtra("topic"));
        assertTrue(topics.isFinishing());
    }

    @Test
    public void emptyTopicIsRefused() {
        AddTopicActivity topics = Robolectric.buildActivity(AddTopicActivity.class).setup().get();

        // Sending with no topic typed must show a toast and keep the screen open.
        topics.findViewById(R.id.top_right_tv).performClick();

        assertEquals(text(R.string.enter_a_topic_text), ShadowToast.getTextOfLatestToast());
        assertFalse(topics.isFinishing());
    }

    /** Posts through the send screen (type 0 a moment, else a picture post) and returns the picture post's id from the list PictureFragment asks for. */
    private String share(int type, String text, int pictures) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMomentActivity.class).putExtra("type", type);
        send(intent, text, pictures);
        // Moments return null: only picture posts are looked up afterwards.
        if (type == 0) {
            return null;
        }
        // The lookup always lists me's posts, so type 1 posts must be made while signed in as me.
        // Index 0 is taken as the newest post, and its text is checked to make sure it is the one
        // just sent.
        PictureListBean.DataBean post = new Gson().fromJson(post(UrlUtil.PAGE_LIST, Collections.singletonMap("userId", me.user_id)), PictureListBean.class).getData().get(0);
        assertEquals(text, post.getSocial_msg());
        return post.getId();
    }

    /** Posts the text with pictures from the send screen that the intent opens. */
    static SendMomentActivity send(Intent intent, String text, int pictures) throws Exception {
        final SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class, intent).setup().get();
        for (int i = 0; i < pictures; i++) {
            // Each pick adds one picture through MomentsTest's helpers before the text is set.
            MomentsTest.pick(send, MomentsTest.picture());
        }
        send.contentEdit.setText(text);
        send.findViewById(R.id.top_right_tv).performClick();
        // Waits until the screen finishes. Only after that are its result code and result intent
        // ready for callers to read, as the moments tab test does.
        await(send::isFinishing);
        return send;
    }

    /** Opens the details as PictureFragment does for a tapped row, once the post has loaded. */
    private ImageDetailsActivity openDetails(String id) throws Exception {
        // Position 0 and me's user_id go in the intent along with the post id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putExtra("uid", me.user_id).putExtra("id", id).putExtra("position", 0);
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        final TextView likes = header(details).findViewById(R.id.praise_number_tv);
        // The like counter gains text only once the post has loaded, so the test waits for it.
        await(() -> likes.getText().length() > 0);
        awaitShown(() -> header(details));
        // Its comments are in once the spinner stops, as a user sees; a comment sent earlier races that first page.
        await(() -> !((SwipeRefreshLayout) details.findViewById(R.id.swipeLayout)).isRefreshing());
        return details;
    }

    private static void comment(final ImageDetailsActivity details, String text) throws Exception {
        // The count is taken before sending. The new comment must raise it by one and appear at
        // position 0.
        final int before = details.baseAdapter.getCount();
        ((EditText) details.findViewById(R.id.send_edt)).setText(text);
        details.findViewById(R.id.send_tv).performClick();
        await(() -> details.baseAdapter.getCount() == before + 1);
        assertEquals(text, comment(details, 0).getComment_msg());
    }

    private static CommentDetailsListBean.DataBean comment(ImageDetailsActivity details, int position) {
        return (CommentDetailsListBean.DataBean) details.baseAdapter.getItem(position);
    }

    /** The post's header: the list's second header, after XListView's own. */
    private static View header(ImageDetailsActivity details) {
        ListView list = details.findViewById(R.id.list_view);
        // For header positions HeaderViewListAdapter returns the header view itself, so views
        // found in it are the live ones on screen.
        return ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list);
    }

    private static int topicPosition(ListView list, String topic) {
        // Header and footer positions yield items that are not AddTopicBean.DataBean, so the
        // instanceof check skips them. The method returns -1 until the topic has loaded.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof AddTopicBean.DataBean && topic.equals(((AddTopicBean.DataBean) item).getTopic())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
