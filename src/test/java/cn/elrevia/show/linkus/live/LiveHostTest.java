/*
 * Covers the host's side of a live: applying as host and gaining the power to go live, the camera
 * picture of the application, opening a room that viewers and other hosts can find, chat and gifts
 * arriving from viewers, PK invitations with their scores and refusal, and the statistics shown
 * when a live ends. Hosts come from host(), which files and awaits an approved application, and
 * goLive, which starts a room from the host screen. Because all devices share one process, invite
 * and pk sign in as each host before it acts. The backend's static maps (rooms, gold,
 * applications, ended lives, PKs) are read and seeded directly to set up and check server state.
 */
package cn.elrevia.show.linkus.live;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.HostRoutes;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.chatroom.fragment.ChatRoomMessageFragment;
import cn.elrevia.show.linkus.livestatistics.LiveStatisticsActivity;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.AnchorBroadcastActivity;
import cn.elrevia.show.linkus.srsc.activity.ApplyHostActivity;
import cn.elrevia.show.linkus.srsc.bean.PkDataBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.view.AnchorPkPopWindow;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.scrollToShown;
import static cn.elrevia.show.linkus.TestSupport.dialogWith;
import static cn.elrevia.show.linkus.TestSupport.installCamera;
import static cn.elrevia.show.linkus.TestSupport.sendGift;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static cn.elrevia.show.linkus.TestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveHostTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void newUserAppliesAsHostAndThenGoesLiveFromTheMainScreen() throws Exception {
        AccountRoutes.Account user = account("fan");
        signIn(user);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For an account that is not yet a host, the bottom button leads to the host application
        // instead of the live screen.
        main.findViewById(R.id.main_bottom_iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyHostActivity.class.getName(), next.getComponent().getClassName());
        ApplyHostActivity apply = Robolectric.buildActivity(ApplyHostActivity.class, next).setup().get();

        // An empty full name is refused locally: a toast shows and no application reaches the
        // server.
        applyAsHost(apply, "");
        assertEquals(string(R.string.enter_full_name), ShadowToast.getTextOfLatestToast());
        assertFalse(HostRoutes.applications.containsKey(user.user_id));

        applyAsHost(apply, "Fan One");
        // The confirmation dialog shows only after the server has stored the application, so its
        // full name can be read back right after.
        await(() -> dialogWith(R.id.text_ok) != null);
        assertEquals("Fan One", HostRoutes.applications.get(user.user_id).get("full_name"));

        // The next user-info fetch: the profile tab, pulled to refresh.
        main.findViewById(R.id.radio_button5).performClick();
        // Power is read again only on the next user-info fetch, which the pulled-down profile tab
        // triggers.
        pullDown(main.findViewById(R.id.profile_swipe_layout));
        // The wait also covers the end of the refresh, so the power stored from that fetch is in
        // place before the button is pressed again.
        await(() -> "2".equals(CatchUtil.getPower(main)) && !main.profileFragment.swipeLayout.isRefreshing());
        main.findViewById(R.id.main_bottom_iv).performClick();
        // With power "2" stored, the same bottom button now opens the live screen.
        assertEquals(LiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicationPictureIsTakenByTheCameraApp() throws Exception {
        signIn(account("photographer"));
        ApplyHostActivity apply = Robolectric.buildActivity(ApplyHostActivity.class).setup().get();
        // The picture view may sit below the fold, so it is scrolled into view before the click.
        scrollToShown(apply.findViewById(R.id.image_pic)).performClick();
        assertNull(shadowOf(apply).getNextStartedActivity()); // no camera app yet

        installCamera();
        awaitShown(() -> apply.findViewById(R.id.image_id)).performClick();
        // Once a camera app is installed, a capture intent is started.
        Intent camera = shadowOf(apply).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output points into the app's file provider under pictures, named by the last segment
        // of the screen's photoUri, so the camera writes where the screen will read.
        assertEquals("content://cn.elrevia.show.linkus.provider/pictures/" + Uri.parse(apply.photoUri).getLastPathSegment(), output.toString());
    }

    @Test
    public void startingLiveOpensRoomListedForPk() throws Exception {
        AccountRoutes.Account host = host("host");
        LiveActivity live = goLive(host, "Evening show");

        // A started live shows the room layout, and the backend's room for this host carries the
        // live's chat room id and title.
        assertEquals(View.VISIBLE, live.roomLayout.getVisibility());
        assertEquals(live.chatRoomId, LiveRoutes.rooms.get(host.user_id).roomId);
        assertEquals("Evening show", LiveRoutes.rooms.get(host.user_id).name);
        // The viewers' live list.
        final AtomicReference<String> listed = new AtomicReference<>();
        // The listener records an empty string on error, so the wait ends either way and the
        // contains check fails with a plain assertion.
        HttpConnected.getInstance().fetchTopicPage("test", live, "1", "", "100", new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                listed.set(data);
            }

            @Override
            public void error() {
                listed.set("");
            }
        });
        await(() -> listed.get() != null);
        // The host's id appears quoted in the raw JSON of the viewers' list.
        assertTrue(listed.get().contains("\"" + host.user_id + "\""));

        // The PK list is loaded as another host, since it is what a different host would see.
        signIn(host("other"));
        final AnchorPkPopWindow list = new AnchorPkPopWindow(live, live.rootView);
        await(() -> hasAnchor(list, host.user_id));
    }

    /** The member list shows its first two members' avatars whole, side by side. */
    private static void avatarsSideBySide(RecyclerView list) throws Exception {
        Rect first = shownAvatar(list, 0);
        // The first avatar's right edge must not pass the second's left edge, so the two sit side
        // by side without overlapping.
        assertTrue(first.right <= shownAvatar(list, 1).left);
    }

    private static Rect shownAvatar(RecyclerView list, int position) throws Exception {
        View avatar = awaitShown(() -> list.getLayoutManager().findViewByPosition(position)).findViewById(R.id.recycler_view_iv);
        Rect shown = new Rect();
        assertTrue(avatar.getGlobalVisibleRect(shown));
        // The visible rect must have the avatar's full size, so an avatar clipped by its parent
        // fails the check.
        assertEquals(avatar.getWidth() + "x" + avatar.getHeight(), shown.width() + "x" + shown.height());
        return shown;
    }

    @Test
    public void hostSeesViewersEnterChatAndSendGifts() throws Exception {
        AccountRoutes.Account host = host("roomHost");
        final LiveActivity live = goLive(host, "Room");
        // The member list starts with one entry once the room is open, before any viewer enters.
        await(() -> live.members.size() == 1);

        // A viewer on another device enters from the watch screen, chats and sends a gift.
        AccountRoutes.Account guest = account("guest");
        // The guest gets 50 gold, enough for the gift it sends.
        LiveRoutes.gold.put(guest.user_id, 50L);
        signIn(guest);
        WatchLiveActivity room = watch(host);
        await(() -> live.members.size() == 2);
        // The guest is appended after the entry already there, at index 1.
        assertEquals(guest.im_id, live.members.get(1).getAccount());
        await(() -> room.members.size() == 2);
        avatarsSideBySide(live.findViewById(R.id.live_member_rv));
        avatarsSideBySide(room.findViewById(R.id.watch_member_rv));
        room.findViewById(R.id.watch_chat_tv).performClick();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.chat_edt)).setText("hello");
        awaitShown(() -> input.findViewById(R.id.chat_send_tv)).performClick();
        sendGift(room, 2); // Heart, 10

        // The message list is read by reference, so polling its size sees messages as they arrive.
        final List<ChatRoomMessage> shown = live.messageFragment.messageAdapter.messages;
        await(() -> shown.size() == 3);
        // Entry, chat and gift arrive in that order, each rendered as one line of text.
        assertEquals("guest entered the room", ChatRoomMessageFragment.textOf(shown.get(0)));
        assertEquals("guest: hello", ChatRoomMessageFragment.textOf(shown.get(1)));
        assertEquals("guest sent Heart x1", ChatRoomMessageFragment.textOf(shown.get(2)));
    }

    @Test
    public void invitedHostAcceptsThePkAndGiftsMoveBothScores() throws Exception {
        AccountRoutes.Account a = host("hostA");
        AccountRoutes.Account b = host("hostB");
        final LiveActivity liveA = goLive(a, "A");
        final LiveActivity liveB = goLive(b, "B");
        pk(liveA, a, liveB, b);
        // Both screens show 0 : 0 as soon as the PK starts.
        assertEquals("0 : 0", liveB.pkScoreTv.getText().toString());
        // The PK record found by A's room names B's room as roomA.
        assertEquals(liveB.chatRoomId, HostRoutes.pkOf(liveA.chatRoomId).roomA);

        AccountRoutes.Account viewer = account("fanOfA");
        LiveRoutes.gold.put(viewer.user_id, 50L);
        signIn(viewer);
        // The gift goes to A's room only.
        sendGift(watch(a), 2); // Heart, 10

        // Each screen lists its own score first: A sees 10 : 0 while B sees 0 : 10.
        await(() -> "10 : 0".equals(liveA.pkScoreTv.getText().toString()));
        await(() -> "0 : 10".equals(liveB.pkScoreTv.getText().toString()));
    }

    @Test
    public void pkWithAHostAlreadyInOneIsRefused() throws Exception {
        AccountRoutes.Account a = host("busyA");
        AccountRoutes.Account b = host("busyB");
        AccountRoutes.Account c = host("lateC");
        LiveActivity liveA = goLive(a, "A");
        final LiveActivity liveB = goLive(b, "B");
        pk(liveA, a, liveB, b);
        LiveActivity liveC = goLive(c, "C");

        invite(liveC, c, liveB, b);
        // B is already in a PK with A, so accepting C's invitation is refused with the under-way
        // toast.
        liveB.pkSetPopupWindow.text_confirm.performClick();
        await(() -> string(R.string.under_way).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves B's PK with A as it was, and C never gets a PK id.
        assertEquals(liveA.chatRoomId, HostRoutes.pkOf(liveB.chatRoomId).roomB);
        assertEquals(null, liveC.pkId);
    }

    @Test
    public void endingLiveShowsItsStatistics() throws Exception {
        AccountRoutes.Account host = host("endHost");
        final LiveActivity live = goLive(host, "End");
        // Gold received is added to the backend's room record before ending, so the statistics
        // have something other than 0 to show.
        LiveRoutes.rooms.get(host.user_id).received += 300;

        live.findViewById(R.id.live_end_tv).performClick();
        // Ending asks for confirmation first; its enter button goes through with it.
        dialogWith(R.id.context_tv).findViewById(R.id.enter_tv).performClick();
        await(() -> live.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnchorBroadcastActivity.class.getName(), next.getComponent().getClassName());
        // Ending the live removes the host's room from the backend before the statistics screen
        // opens.
        assertFalse(LiveRoutes.rooms.containsKey(host.user_id));

        final AnchorBroadcastActivity stats = Robolectric.buildActivity(AnchorBroadcastActivity.class, next).setup().get();
        final TextView gold = stats.findViewById(R.id.gold_tv);
        // The statistics screen shows the 300 gold the room received.
        await(() -> "300".equals(gold.getText().toString()));
    }

    @Test
    public void liveStatisticsShowTheWeeksLives() throws Exception {
        AccountRoutes.Account host = host("statHost");
        HostRoutes.Live l = new HostRoutes.Live();
        l.anchorId = host.user_id;
        l.end = System.currentTimeMillis() / 1000;
        // The live ends now and started 1800 seconds earlier, so 1800 / 60 gives the 30 minutes
        // the screen is expected to show.
        l.start = l.end - 1800;
        l.gold = 40;
        HostRoutes.ended.add(l);
        signIn(host);

        final LiveStatisticsActivity stats = Robolectric.buildActivity(LiveStatisticsActivity.class).setup().get();
        final TextView minutes = stats.findViewById(R.id.txt_totalMinute);
        await(() -> "30".equals(minutes.getText().toString()));
    }

    private static LiveActivity goLive(AccountRoutes.Account host, String title) throws Exception {
        signIn(host);
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        ((EditText) live.findViewById(R.id.live_title_edt)).setText(title);
        live.findViewById(R.id.live_start_tv).performClick();
        // roomInfo is set once the backend answers the start request, so the live is open when
        // this returns.
        await(() -> live.roomInfo != null);
        return live;
    }

    /** The inviter picks the other host and sends its settings; the other host's screen opens them, locked. */
    private static void invite(LiveActivity from, AccountRoutes.Account host, final LiveActivity to, AccountRoutes.Account other) throws Exception {
        signIn(host);
        from.findViewById(R.id.live_pk_tv).performClick();
        final AnchorPkPopWindow list = from.anchorPkPopWindow;
        // The chosen host must be in the list before its item can be picked.
        await(() -> hasAnchor(list, other.user_id));
        for (PkDataBean.DataBean item : list.mListBeen) {
            // The item's click listener is called directly instead of clicking a row view.
            if (item.getUser_id().equals(other.user_id)) list.mOnClickListener.onClickListener(item);
        }
        from.pkSetPopupWindow.edit_title.setText("Duel");
        // The first choice of the duration group is taken, and its label is checked to be the
        // 5-minute one.
        RadioButton five = (RadioButton) awaitShown(() -> from.pkSetPopupWindow.radio_group.getChildAt(0));
        assertEquals("5 minutes", five.getText().toString());
        five.performClick();
        from.pkSetPopupWindow.text_confirm.performClick();
        signIn(other);
        // Signing in as the other host switches the simulated device before its screen is checked
        // for the invitation.
        await(() -> to.pkSetPopupWindow != null && to.pkSetPopupWindow.isShowing());
        assertEquals("Duel", to.pkSetPopupWindow.edit_title.getText().toString());
        // The invited host sees the inviter's settings but cannot edit the title.
        assertFalse(to.pkSetPopupWindow.edit_title.isEnabled());
    }

    /** The other host accepts the invitation as it is, 5 minutes; both screens show the PK's score. */
    private static void pk(final LiveActivity from, AccountRoutes.Account host, final LiveActivity to, AccountRoutes.Account other) throws Exception {
        invite(from, host, to, other);
        // The invitation arrives with its duration already chosen as radio_1.
        assertEquals(R.id.radio_1, to.pkSetPopupWindow.radio_group.getCheckedRadioButtonId());
        to.pkSetPopupWindow.text_confirm.performClick();
        // Both screens end up holding the same PK id once the acceptance has gone through.
        await(() -> to.pkId != null && to.pkId.equals(from.pkId));
        // The PK ends about 300 seconds after now, with 5 seconds allowed either way, so an end
        // 298 seconds away passes and one 306 seconds away fails.
        assertEquals(5 * 60, HostRoutes.pkOf(to.chatRoomId).end - System.currentTimeMillis() / 1000, 5);
        assertEquals("0 : 0", from.pkScoreTv.getText().toString());
    }

    private static boolean hasAnchor(AnchorPkPopWindow list, String userId) {
        for (PkDataBean.DataBean item : list.mListBeen) {
            if (item.getUser_id().equals(userId)) return true;
        }
        return false;
    }

    /** A new account that applied as host, which opening a live needs; the stand-in approves it at once. */
    private static AccountRoutes.Account host(String nick) throws Exception {
        AccountRoutes.Account a = account(nick);
        signIn(a);
        ApplyHostActivity apply = Robolectric.buildActivity(ApplyHostActivity.class).setup().get();
        applyAsHost(apply, nick);
        // The account's power turns to "2" once its application is approved, which opening a live
        // needs.
        await(() -> "2".equals(a.power));
        return a;
    }

    /** Fills the application with the full name given and applies. */
    private static void applyAsHost(final ApplyHostActivity apply, String fullName) throws Exception {
        // Waits for at least two agencies, since the one at index 1 is chosen.
        await(() -> apply.agencies.size() > 1);
        apply.agencySpinner.setSelection(1);
        // Idling runs the spinner's selection callback before the form is filled.
        shadowOf(Looper.getMainLooper()).idle();
        apply.fullNameInput.setText(fullName);
        apply.mobileInput.setText("5550100");
        apply.addressInput.setText("1 Main St");
        // The agency code is the chosen agency's own pin, so code and selection match.
        apply.agencyCodeInput.setText(apply.agencies.get(1).agencyPin);
        // The pictures' ids, as their upload answers them.
        apply.avatarPicId = "11";
        apply.passportPicId = "12";
        apply.findViewById(R.id.text_apply).performClick();
    }

    /**
     * A finger drags the refresh layout down from its top and lets go: the spinner shows. Its move into place
     * ends in View.onAnimationEnd, which Robolectric doesn't draw, so the pull is handed on here to the
     * listener registered on the layout, as that end does.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger goes down at y=10 and moves in 50-pixel steps from 60 to 610, twelve moves in
        // all, then lifts at 610: a drag of 600 pixels.
        for (int y = 60; y <= 610; y += 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        assertTrue(layout.isRefreshing());
        // The layout's refresh listener is read from its private mListener field by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
