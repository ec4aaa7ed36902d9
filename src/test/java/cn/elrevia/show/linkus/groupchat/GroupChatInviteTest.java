/*
 * Exercises a group voice invitation from start to finish under Robolectric against the local
 * backend. A custom notification is delivered to the signed-in account, the ringing wait screen it
 * starts is built from the captured intent, and taking the call is followed into the chat room
 * screen and back out. The receive helper delivers each notification and then drains the main
 * looper, so every assertion after it sees the app's reaction. Started activities are read off the
 * application shadow in launch order, which is why each check takes the next intent right after
 * the action that should start it.
 */
package cn.elrevia.show.linkus.groupchat;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatSoundPlayer;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.groupchat.activity.ChatNowRoomActivity;
import cn.elrevia.show.linkus.groupchat.fragment.tab.ChatNowRoomFragment;
import cn.elrevia.show.linkus.srsc.activity.GroupChatWaitActivity;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupChatInviteTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class, so every test shares one backend and whatever accounts
        // earlier tests made on it.
        BackendServer.start();
    }

    @Test
    public void invitationRingsAndTakingItOpensTheChatRoom() throws Exception {
        AccountRoutes.Account me = account("invitee");
        AccountRoutes.Account inviter = account("inviter");
        // Only the invitee is signed in, so notifications whose session id is its im_id are
        // handled as arriving on this device.
        signIn(me);

        // A notification that is no invitation opens nothing.
        receive(inviter, me, "{\"command\":2,\"meetingName\":\"1000\",\"style\":1}");
        // This content has none of the invitation's fields (room name, initiator, invitee list),
        // so nothing may start; asserting null here also empties the queue, so the next intent
        // read belongs to the invitation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The invitee list holds this account's im_id, which is what makes the notification an
        // invitation for this device; the initiator image is left empty.
        receive(inviter, me, "{\"roomName\":\"voice1\",\"initiatorName\":\"inviter\",\"initiatorImg\":\"\",\"allInviteId\":[\"" + me.im_id + "\"]}");
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupChatWaitActivity.class.getName(), ringing.getComponent().getClassName());
        // The caller is identified by the notification's sender account, not by the initiatorName
        // in its content.
        assertEquals(inviter.im_id, ringing.getStringExtra("inviteId"));
        // setup() runs the activity through create, start and resume, so the wait screen binds its
        // views and begins its fetches from the ringing intent.
        final GroupChatWaitActivity wait = Robolectric.buildActivity(GroupChatWaitActivity.class, ringing).setup().get();
        assertEquals("inviter", ((TextView) wait.findViewById(R.id.nick_name_tv)).getText().toString());
        // The sound player is a process-wide singleton, so the ringer type reflects whatever the
        // wait screen last asked it to play.
        assertEquals(AVChatSoundPlayer.RingerTypeEnum.RING, AVChatSoundPlayer.instance().ringerType);

        await(() -> wait.avatarUrls.size() == 2); // the member fetched, then the inviter
        awaitShown(() -> wait.findViewById(R.id.take_on_tv)).performClick();
        Intent room = shadowOf(wait).getNextStartedActivity();
        assertEquals(ChatNowRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("voice1", room.getStringExtra("ROOM_ID"));

        // The room joins the invitation's call: my tile shows, the inviter's waits for them.
        ActivityController<ChatNowRoomActivity> screen = Robolectric.buildActivity(ChatNowRoomActivity.class, room).setup();
        final ChatNowRoomFragment call = screen.get().fragment;
        // The fragment's chatId stays 0 until the join completes asynchronously, so the test polls
        // before comparing it with the SDK's current chat.
        await(() -> call.chatId != 0);
        assertEquals("voice1", call.roomName);
        assertEquals(call.chatId, AVChatManager.getInstance().getCurrentChatId());
        // Accounts are ordered own account first, then the inviter; the first loading tile
        // (hidden) and the second (animating) follow that order.
        assertEquals(Arrays.asList(me.im_id, inviter.im_id), call.accounts);
        assertEquals(View.GONE, call.voiceLoading1.getVisibility());
        assertEquals(View.VISIBLE, call.voiceLoading2.getVisibility());
        assertTrue(((AnimationDrawable) call.voiceLoading2.getDrawable()).isRunning());

        // Hanging up closes the screen, which leaves the call.
        awaitShown(() -> call.rootView.findViewById(R.id.close_iv)).performClick();
        assertTrue(screen.get().isFinishing());
        // The current chat id is checked only after the full pause, stop and destroy, because the
        // click alone only marks the screen as finishing.
        screen.pause().stop().destroy();
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
    }

    /** The IM server hands a custom notification from another account to this one. */
    private static void receive(AccountRoutes.Account from, AccountRoutes.Account to, String content) throws Exception {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(from.im_id);
        // The session id is the receiving account's im_id, which is how the app tells which
        // account the notification is addressed to.
        notification.setSessionId(to.im_id);
        notification.setContent(content);
        MsgService.deliverCustomNotification(notification);
        // Delivery posts its work to the main looper; idling it here runs that work before the
        // caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
