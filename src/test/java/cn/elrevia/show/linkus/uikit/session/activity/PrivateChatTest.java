/*
 * Runs one-to-one chat, the messages tab, paid audio calls, picture posts and chat clearing
 * against the test backend and a test message service. Each test signs in fresh accounts and opens
 * P2PMessageActivity through SessionHelper by way of open. Screens are stepped by building
 * activities from the intents that Robolectric's shadows record. Calls go through callFromChat,
 * which parks the call screen's controller in the static callScreen so closeCallScreen can destroy
 * it after the test. Charges are read back from LiveRoutes.gold on the server side and from
 * CatchUtil's locally stored balance.
 */
package cn.elrevia.show.linkus.uikit.session.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatSoundPlayer;
import cn.elrevia.show.linkus.avchat.activity.AVChatActivity;
import cn.elrevia.show.linkus.avchat.constant.CallStateEnum;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.ChatRoutes;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.ChatInfoActivity;
import cn.elrevia.show.linkus.srsc.activity.SendPictureChatActivity;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.uikit.recent.RecentContactsFragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    /**
     * Null outside a call. It is set by callFromChat and cleared by closeCallScreen, which may
     * also run in the middle of a test.
     */
    private static ActivityController<AVChatActivity> callScreen;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** A finished call screen is destroyed, as the system does; that frees the app for the next call. */
    @After
    public void closeCallScreen() {
        // When a test has already called closeCallScreen the field is null, so this step does
        // nothing and the screen is not destroyed twice.
        if (callScreen != null) {
            callScreen.pause().stop().destroy();
            callScreen = null;
        }
    }

    @Test
    public void textMessageReachesTheOtherAccountAndBlankIsNotSent() throws Exception {
        AccountRoutes.Account alice = account("alice");
        AccountRoutes.Account bob = account("bob");
        signIn(alice);
        P2PMessageActivity chat = open(bob);
        EditText edit = chat.findViewById(R.id.editTextMessage);

        // Spaces only: the send button is expected to add nothing to the message list.
        edit.setText("   ");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        assertEquals(0, chat.mMessageFragment.messages.size());

        edit.setText("hello bob");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        assertEquals(1, chat.mMessageFragment.messages.size());

        // Once the account is switched to bob, the message counts as unread. It stays unread until
        // his chat with alice is opened and waited on, after which the total drops to 0.
        signIn(bob);
        assertEquals(1, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        final P2PMessageActivity reply = open(alice);
        await(() -> reply.mMessageFragment.messages.size() == 1);
        assertEquals("hello bob", reply.mMessageFragment.messages.get(0).getContent());
        assertEquals(alice.im_id, reply.mMessageFragment.messages.get(0).getFromAccount());
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void messagesTabListsTheChatOpensItAndFollowsItsUnreadCount() throws Exception {
        AccountRoutes.Account me = account("reader");
        AccountRoutes.Account writer = account("writer");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_button4).performClick();
        RecentContactsFragment recent = (RecentContactsFragment) main.homeFragment.recentContactsFragment;

        // The message is injected as if writer had sent it to me. Idling the looper delivers the
        // recent-contact update before the row is built.
        MsgService.send(writer.im_id, MessageBuilder.createTextMessage(me.im_id, SessionTypeEnum.P2P, "are you there?"), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The row is built straight from the adapter, so no list layout is needed to read it.
        View row = recent.adapter.getView(0, null, recent.listView);
        assertEquals(writer.nick_name, text(row, R.id.nick_name_tv));
        assertEquals("are you there?", text(row, R.id.content_tv));
        assertEquals("1", text(row, R.id.unread_tv));
        // massageTv is the main screen's unread badge, kept in step with the row's count.
        assertEquals("1", main.massageTv.getText().toString());

        recent.listView.performItemClick(row, 0, 0);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("are you there?", chat.mMessageFragment.messages.get(0).getContent());
        // Opening the chat marks it read: the badge hides, and a freshly built row hides its
        // unread count.
        assertEquals(View.GONE, main.massageTv.getVisibility());
        assertEquals(View.GONE, recent.adapter.getView(0, null, recent.listView).findViewById(R.id.unread_tv).getVisibility());
    }

    @Test
    public void secondTapOnTheMessagesTabScrollsItsListToTheTop() throws Exception {
        AccountRoutes.Account me = account("popular");
        signIn(me);
        // account is called afresh on each pass. The 15 rows checked below rely on each pass
        // producing a separate conversation.
        for (int i = 0; i < 15; i++) {
            MsgService.send(account("fan").im_id, MessageBuilder.createTextMessage(me.im_id, SessionTypeEnum.P2P, "hi"), false);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_button4).performClick();
        ListView list = ((RecentContactsFragment) main.homeFragment.recentContactsFragment).listView;
        assertEquals(15, list.getCount());
        // Selecting the last row scrolls the list so its first visible position moves off 0.
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() > 0);

        // bottom_rl_3 is tapped while the messages tab is already showing, which is the second tap
        // the test name refers to.
        main.findViewById(R.id.bottom_rl_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void audioCallRingsIsAnsweredChargesAndEnds() throws Exception {
        AccountRoutes.Account caller = account("caller");
        AccountRoutes.Account anchor = account("anchor");
        // Level 3 prices the call at 100 times the level, 300 gold a minute, which is the fee
        // callFromChat waits for. With 1000 gold, one minute's charge leaves 700.
        anchor.level = "3";
        LiveRoutes.openRoom(anchor.user_id);
        LiveRoutes.gold.put(caller.user_id, 1000L);
        signIn(caller);
        // The local balance starts equal to the server's, so the later 700 checks on both sides
        // show they are kept in step.
        CatchUtil.setBalance(RuntimeEnvironment.getApplication(), "1000");

        final AVChatActivity call = callFromChat(anchor);
        assertEquals(CallStateEnum.OUTGOING_AUDIO_CALLING, call.chatUi.callingState);
        assertEquals(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, AVChatSoundPlayer.instance().ringerType);
        await(() -> call.chatUi.avChatData != null);

        // The callee's agreement is fed in as a message-service event keyed by the call's chat id,
        // which is why avChatData had to exist first.
        NimCore.notify("avchat.calleeAck", new AVChatCalleeAckEvent(call.chatUi.avChatData.getChatId(), anchor.im_id, AVChatEventType.CALLEE_ACK_AGREE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.chatUi.calleeAgreed);
        // Establishment is signalled by calling the observer directly. It switches the state to
        // AUDIO, and the 700 checks below show the first minute's charge follows.
        call.avChatStateObserver.onCallEstablished();
        assertEquals(CallStateEnum.AUDIO, call.chatUi.callingState);
        await(() -> LiveRoutes.gold(caller.user_id) == 700);
        await(() -> "700".equals(CatchUtil.getBalance(call)));

        // Hanging up finishes the activity and resets the call state to INVALID.
        call.findViewById(R.id.avchat_audio_hangup).performClick();
        assertTrue(call.isFinishing());
        assertEquals(CallStateEnum.INVALID, call.chatUi.callingState);
    }

    @Test
    public void callIsChargedOnceAMinuteAndNotAfterHangUp() throws Exception {
        AccountRoutes.Account caller = account("steady");
        AccountRoutes.Account anchor = account("host");
        anchor.level = "3";
        LiveRoutes.openRoom(anchor.user_id);
        LiveRoutes.gold.put(caller.user_id, 1000L);
        signIn(caller);
        CatchUtil.setBalance(RuntimeEnvironment.getApplication(), "1000");

        final AVChatActivity call = callFromChat(anchor);
        await(() -> call.chatUi.avChatData != null);
        call.avChatStateObserver.onCallEstablished();
        // A repeated establishment must not start a second charge: after it the gold still shows
        // one deduction, 700.
        call.avChatStateObserver.onCallEstablished(); // the SDK reports the call established again
        // The sleeps give work running off the main looper time to post its results before idle
        // drains them.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(700, LiveRoutes.gold(caller.user_id));

        // Advancing the looper clock a minute fires the second charge, and the hang-up lands right
        // after it. Two more simulated minutes then check that nothing keeps charging once the
        // screen is destroyed. Expected total: 1000 - 2 × 300 = 400.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        call.findViewById(R.id.avchat_audio_hangup).performClick(); // while the minute's charge is on its way
        closeCallScreen();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, LiveRoutes.gold(caller.user_id));
    }

    @Test
    public void callEndsWhenTheBalanceCannotPayAMinute() throws Exception {
        AccountRoutes.Account caller = account("poor");
        AccountRoutes.Account anchor = account("dear");
        // Level 5 makes a minute cost 500 against 100 gold on the server. The local balance of
        // 1000 does not prevent the refusal, so the server's figure is what decides.
        anchor.level = "5";
        LiveRoutes.openRoom(anchor.user_id);
        LiveRoutes.gold.put(caller.user_id, 100L);
        signIn(caller);
        CatchUtil.setBalance(RuntimeEnvironment.getApplication(), "1000");

        final AVChatActivity call = callFromChat(anchor);
        await(() -> call.chatUi.avChatData != null);
        call.avChatStateObserver.onCallEstablished();

        await(() -> ShadowDialog.getLatestDialog() instanceof BalanceDialog);
        assertTrue(call.isFinishing());
        // No charge is taken when the balance cannot cover it: the server still shows 100.
        assertEquals(100, LiveRoutes.gold(caller.user_id));
    }

    @Test
    public void pictureIsPostedWithItsTextAndEmptyTextIsRefused() throws Exception {
        AccountRoutes.Account me = account("poster");
        signIn(me);
        // A three-byte file in the app cache is enough, since only its path is passed on.
        File picture = File.createTempFile("chat", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPictureChatActivity.class).putExtra("path", picture.getPath());
        final SendPictureChatActivity send = Robolectric.buildActivity(SendPictureChatActivity.class, intent).setup().get();
        // The count before sending is the index the new post will take in the shared picturePosts
        // list, which earlier tests may already have filled.
        int posts = ChatRoutes.picturePosts.size();

        // With no text the post is refused with a toast, and the screen stays open.
        send.findViewById(R.id.top_right_tv).performClick();
        assertEquals("Please fill out the content", ShadowToast.getTextOfLatestToast());

        send.contentEdit.setText("my view");
        send.findViewById(R.id.top_right_tv).performClick();
        await(send::isFinishing);
        // Result code 1 reports success. The recorded post pairs the text with the picture id the
        // screen got from its upload and with the user id.
        assertEquals(1, shadowOf(send).getResultCode());
        Map<String, String> post = ChatRoutes.picturePosts.get(posts);
        assertEquals("my view", post.get("socialMsg"));
        assertEquals(send.uploadedPicId, post.get("picId"));
        assertEquals(me.user_id, post.get("userId"));
    }

    @Test
    public void chatInfoClearsTheChatHistory() throws Exception {
        AccountRoutes.Account me = account("me");
        AccountRoutes.Account peer = account("peer");
        signIn(me);
        P2PMessageActivity chat = open(peer);
        TextView title = chat.findViewById(R.id.top_center_tv);
        // The title changes to the peer's nick name once the session loads; waiting on it makes
        // sure the chat is ready before sending.
        await(() -> "peer".equals(title.getText().toString()));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("to be cleared");
        chat.findViewById(R.id.buttonSendMessage).performClick();

        chat.findViewById(R.id.top_center_tv).performClick();
        // The chat info screen is started for a result, and that result has to be handed back to
        // the chat by hand with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, started.intent).setup().get();
        info.findViewById(R.id.clear_rl).performClick();
        // enter_tv confirms the clear in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();

        assertTrue(info.isFinishing());
        assertEquals(1, shadowOf(info).getResultCode());
        shadowOf(chat).receiveResult(started.intent, 1, new Intent());
        assertEquals(0, chat.mMessageFragment.messages.size());
        // Reopening the chat shows no messages either, so the history is cleared from storage and
        // not only from the open list.
        assertEquals(0, open(peer).mMessageFragment.messages.size());
    }

    /** Opens the chat with the anchor, waits for its fees and confirms an audio call. */
    private static AVChatActivity callFromChat(AccountRoutes.Account anchor) throws Exception {
        final P2PMessageActivity chat = open(anchor);
        // chat_audio_fee is a static field filled after the chat opens. The wait ends when it
        // equals 100 times the level as a string, for example "300" for level 3.
        await(() -> P2PMessageActivity.chat_audio_fee != null
                && P2PMessageActivity.chat_audio_fee.equals(String.valueOf(100 * Integer.parseInt(anchor.level))));
        // top_to_right_iv asks for confirmation in the static alertDialog, whose positive button
        // starts the call screen.
        chat.findViewById(R.id.top_to_right_iv).performClick();
        P2PMessageActivity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept, not only the activity, so closeCallScreen can drive it through
        // pause, stop and destroy.
        callScreen = Robolectric.buildActivity(AVChatActivity.class, started).setup();
        return callScreen.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * SessionHelper starts the chat from the application context, so the intent is read from the
     * application's shadow. Idling afterwards lets the chat finish loading its messages.
     */
    private static P2PMessageActivity open(AccountRoutes.Account peer) throws Exception {
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), peer.im_id);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }
}
