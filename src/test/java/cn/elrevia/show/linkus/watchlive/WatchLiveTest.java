/*
 * Drives a viewer's live room against the local backend. Each test gets an anchor with an opened
 * room and a signed-in viewer. The tests cover entering the room, chat, gifts with balance checks,
 * gift counts, a PK side, others' gift animations, refusal above the balance, the anchor card, and
 * muting. Most steps click the real views and then wait with await or awaitShown for the backend
 * and IM replies. The signed-in user is switched with signIn or CatchUtil wherever another account
 * must act. Helpers read the message list straight from the room's chat fragment adapter.
 */
package cn.elrevia.show.linkus.watchlive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.HostRoutes;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.chatroom.fragment.ChatRoomMessageFragment;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.ManageDialogActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.GiftAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.GiftPagerAdapter;
import cn.elrevia.show.linkus.srsc.bean.GiftAttachment;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.dialog.MuteDialog;
import cn.elrevia.show.linkus.srsc.dialog.ReportDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.view.GiftPopupWindow;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.giftPopup;
import static cn.elrevia.show.linkus.TestSupport.sendGift;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static cn.elrevia.show.linkus.TestSupport.startWatching;
import static cn.elrevia.show.linkus.TestSupport.watch;

@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {
    private AccountRoutes.Account anchor;
    private AccountRoutes.Account viewer;

    @BeforeClass
    public static void startBackend() {
        // Starts the local backend once for the class; the accounts and rooms are made per test in
        // liveAnchorAndViewer.
        BackendServer.start();
    }

    @Before
    public void liveAnchorAndViewer() {
        anchor = account("anchor");
        viewer = account("viewer");
        // The room must be opened before any test calls watch(anchor), or the room would be
        // treated as not live.
        LiveRoutes.openRoom(anchor.user_id);
        signIn(viewer);
    }

    @Test
    public void enteringRoomPlaysItAndJoinsItsChatRoom() throws Exception {
        final WatchLiveActivity room = watch(anchor);

        assertEquals("anchor", room.roomNameText.getText().toString());
        assertEquals("rtmp://localhost/live/" + anchor.user_id, room.videoPlayer.videoPath);
        // The viewer is the only member, so it is first in the member list and the online count
        // reads 1.
        assertEquals(viewer.im_id, room.members.get(0).getAccount());
        assertEquals("1 online", room.onlineText.getText().toString());
    }

    @Test
    public void roomThatIsNotLiveIsLeft() throws Exception {
        // The "idle" account never opens a room, so the room finishes by itself and toasts that it
        // is not live.
        final WatchLiveActivity room = startWatching(account("idle"));
        await(() -> room.isFinishing());
        assertEquals(string(R.string.watch_not_live_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatMessageShowsInTheRoomAndEmptyOneIsRefused() throws Exception {
        final WatchLiveActivity room = watch(anchor);
        room.findViewById(R.id.watch_chat_tv).performClick();
        // The chat input is a popup window, found as the latest popup the application has shown.
        View input = latestPopup().getContentView();
        final EditText edit = input.findViewById(R.id.chat_edt);

        // awaitShown returns the send button once it is shown, so the click reaches a button that
        // is on screen.
        View send = awaitShown(() -> input.findViewById(R.id.chat_send_tv));
        send.performClick();
        assertEquals(string(R.string.enter_the_content_text), ShadowToast.getTextOfLatestToast());
        // An empty message is refused before sending, so the room still has no messages.
        assertEquals(0, messages(room).size());

        edit.setText("hello");
        send.performClick();
        // The input is cleared only after a send, which makes it the sign that the message went
        // out.
        await(() -> edit.getText().length() == 0);
        assertEquals(1, messages(room).size());
        assertEquals("viewer: hello", ChatRoomMessageFragment.textOf(messages(room).get(0)));
    }

    @Test
    public void giftCountPickedFromTheCountListIsSent() throws Exception {
        // A count of 10 Hearts at 10 each costs 100, leaving 500 - 100 = 400.
        LiveRoutes.gold.put(viewer.user_id, 500L);
        final WatchLiveActivity room = watch(anchor);
        GiftAdapter gifts = giftPopup(room);
        final GiftPopupWindow popup = gifts.popupWindow;

        popup.layout_show_count.performClick();
        // The fifth row of the count list is 10; picking it sets the count text and hides the
        // list.
        awaitShown(() -> popup.recycler_gift_count.getChildAt(4)).findViewById(R.id.text1).performClick(); // 10
        assertEquals("10", popup.text_count.getText().toString());
        assertEquals(View.GONE, popup.recycler_gift_count.getVisibility());
        // A bare View tagged with 2 goes through the adapter's onClick to select gift 2 without a
        // bound item view.
        View tapped = new View(room);
        tapped.setTag(2); // Heart, 10
        gifts.onClick(tapped);
        popup.gift_send_tv.performClick();

        await(() -> "400".equals(CatchUtil.getBalance(room)));
        // The gift also reaches the room as a chat message, formatted as nick, gift name and
        // count.
        await(() -> messages(room).size() == 1);
        assertEquals("viewer sent Heart x10", ChatRoomMessageFragment.textOf(messages(room).get(0)));
    }

    @Test
    public void giftTakesItsPriceFromTheBalanceAndShowsInTheRoom() throws Exception {
        LiveRoutes.gold.put(viewer.user_id, 50L);
        final WatchLiveActivity room = watch(anchor);

        sendGift(room, 2); // Heart, 10

        await(() -> "40".equals(CatchUtil.getBalance(room)));
        // The cached balance and the backend's balance must both show 50 - 10 = 40.
        assertEquals(40, LiveRoutes.gold(viewer.user_id));
        await(() -> messages(room).size() == 1);
        ChatRoomMessage gift = messages(room).get(0);
        assertTrue(gift.getAttachment() instanceof GiftAttachment);
        assertEquals("viewer sent Heart x1", ChatRoomMessageFragment.textOf(gift));
    }

    @Test
    public void giftDuringAPkCountsForTheRoomsSide() throws Exception {
        HostRoutes.Pk pk = new HostRoutes.Pk();
        // The rival's room is side A and this anchor's room is side B, so the gift should count
        // only for B.
        pk.roomA = LiveRoutes.openRoom(account("rival").user_id).roomId;
        pk.roomB = roomId();
        // The end is in epoch seconds, 600 seconds from now, so the PK is still running while the
        // gift is sent.
        pk.end = System.currentTimeMillis() / 1000 + 600;
        HostRoutes.pks.add(pk);
        LiveRoutes.gold.put(viewer.user_id, 50L);
        final WatchLiveActivity room = watch(anchor);

        sendGift(room, 2); // Heart, 10

        await(() -> pk.goldB == 10);
        assertEquals(0, pk.goldA);
    }

    @Test
    public void othersGiftsPlayInTheRoomAndAreClearedWhenTheyEnd() throws Exception {
        // The start fetches each gift's animation file into the app's gifts folder.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits for the Heart's file gift_2.svga in the app's private gifts folder, so
        // the room can play it as SVGA.
        final File heart = new File(RuntimeEnvironment.getApplication().getDir("gifts", Context.MODE_PRIVATE), "gift_2.svga");
        await(() -> heart.exists());
        final WatchLiveActivity room = watch(anchor);
        final ViewGroup giftLayout = room.findViewById(R.id.watch_gift_ll);
        final List<View> played = new ArrayList<>();
        final AtomicBoolean cometRunning = new AtomicBoolean();
        // Records every view the room adds to its gift layout while it plays gifts that others
        // send.
        giftLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child);
                // Once the room has started the gift: its picture is shown and animates.
                child.post(() -> {
                    ImageView comet = child.findViewById(R.id.animation_iv1);
                    // compareAndSet from false keeps the flag true once any added view has shown a
                    // running frame animation.
                    cometRunning.compareAndSet(false, comet != null && comet.isShown() && ((AnimationDrawable) comet.getDrawable()).isRunning());
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        AccountRoutes.Account giver = account("giver");
        LiveRoutes.gold.put(giver.user_id, 500L);
        // The giver signs in second and watches the same anchor, so its gifts arrive in the
        // viewer's room opened above.
        signIn(giver);
        WatchLiveActivity giversRoom = watch(anchor);
        sendGift(giversRoom, 6); // Comet (gift 12), 200
        // Waiting for 500 - 200 = 300 makes the Comet go out before the Heart, so the order of
        // views in played is fixed.
        await(() -> "300".equals(CatchUtil.getBalance(giversRoom)));
        sendGift(giversRoom, 2); // Heart, 10

        // Two views were added and the layout is empty again, so both gifts were removed once they
        // ended.
        await(() -> played.size() == 2 && giftLayout.getChildCount() == 0);
        assertTrue(cometRunning.get());
        // The second gift, the Heart with its downloaded file, plays as an SVGA view.
        assertTrue(played.get(1) instanceof SVGAImageView);
    }

    @Test
    public void giftAboveTheBalanceIsRefused() throws Exception {
        // A balance of 5 is below the Car's 500, so the balance dialog must open and the backend
        // must take nothing.
        LiveRoutes.gold.put(viewer.user_id, 5L);
        final WatchLiveActivity room = watch(anchor);

        sendGift(room, 3); // Car, 500

        await(() -> ShadowDialog.getLatestDialog() instanceof BalanceDialog);
        assertEquals(5, LiveRoutes.gold(viewer.user_id));
        assertEquals(0, messages(room).size());
    }

    @Test
    public void anchorCardShowsTheAnchorAndFollows() throws Exception {
        final WatchLiveActivity room = watch(anchor);
        room.findViewById(R.id.watch_anchor_head_iv).performClick();
        // The anchor card is read from the static field ReportDialog keeps for the dialog it last
        // opened.
        final Dialog card = ReportDialog.dialog;
        final TextView nick = card.findViewById(R.id.nick_name_tv);
        // The nickname fills in after the card's request returns, so the test waits for it.
        await(() -> "anchor".equals(nick.getText().toString()));

        awaitShown(() -> card.findViewById(R.id.head_iv));
        final TextView follow = (TextView) awaitShown(() -> card.findViewById(R.id.follow_tv));
        follow.performClick();
        // The follow button's text changes to the followed text after the follow request succeeds.
        await(() -> string(R.string.followed_text).equals(follow.getText().toString()));

        awaitShown(() -> card.findViewById(R.id.close_btn_iv)).performClick();
        assertFalse(card.isShowing());
    }

    @Test
    public void hostMutesMemberWhoThenCannotChat() throws Exception {
        // Muting must be sent as the anchor, so the anchor signs in before the manage page opens.
        signIn(anchor);
        ManageDialogActivity manage = manage(viewer);
        manage.findViewById(R.id.banned_post_tv).performClick();
        MuteDialog.muteDialog.findViewById(R.id.mute_enter_tv).performClick();
        await(() -> string(R.string.mute_success_text).equals(ShadowToast.getTextOfLatestToast()));

        // Switching back to the viewer makes the chat below go out under the muted account.
        signIn(viewer);
        WatchLiveActivity room = watch(anchor);
        room.findViewById(R.id.watch_chat_tv).performClick();
        View input = latestPopup().getContentView();
        ((EditText) input.findViewById(R.id.chat_edt)).setText("hi");
        input.findViewById(R.id.chat_send_tv).performClick();
        await(() -> string(R.string.the_user_is_banned).equals(ShadowToast.getTextOfLatestToast()));
    }

    private String roomId() {
        // Opens the anchor's room and returns its id, for PK sides and the manage page extras.
        return LiveRoutes.openRoom(anchor.user_id).roomId;
    }

    private ManageDialogActivity manage(AccountRoutes.Account member) {
        // The extras name the room, the member's user id and the member's IM id, along with
        // currentType and manage as the page reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageDialogActivity.class)
                .putExtra("currentType", 1).putExtra("roomId", roomId()).putExtra("uid", member.user_id)
                .putExtra("manage", "0").putExtra("accid", member.im_id);
        return Robolectric.buildActivity(ManageDialogActivity.class, intent).setup().get();
    }

    private static List<ChatRoomMessage> messages(WatchLiveActivity room) {
        // The room's chat fragment holds this list, so the tests can check shown messages without
        // going through views.
        return room.messageFragment.messageAdapter.messages;
    }

    private static PopupWindow latestPopup() {
        // Asks the application, not an activity, for the latest popup, since the chat input is a
        // popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
