/*
 * Checks how the main screen turns broadcast messages into system notifications and an in-app
 * banner. Before each test a fresh account is signed in and MainActivity is set up. broadcast
 * pushes a message through the messaging library's observer and lets the app settle. topTask fakes
 * which app's activity is on top, and that decides whether a lucky pack also gets a system
 * notification. Notifications are looked up by id in the shadowed NotificationManager.
 */
package cn.elrevia.show.linkus.srsc;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.StartApp;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private ActivityController<MainActivity> controller;
    private NotificationManager notifications;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void openTheTabs() throws Exception {
        signIn(account("Fan"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Settling after setup leaves the screen idle before a test sends anything.
        StartApp.settle();
        notifications = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void systemNoticeBroadcastIsPostedAsANotification() throws Exception {
        broadcast("{\"type\":99999,\"title\":\"Maintenance\",\"content\":\"Back at noon\"}");

        // A message of this type must be posted as notification 102 on the message_notice channel,
        // with its title and content.
        Notification notice = shadowOf(notifications).getNotification(102);
        assertEquals("Maintenance", shadowOf(notice).getContentTitle().toString());
        assertEquals("Back at noon", shadowOf(notice).getContentText().toString());
        assertEquals("message_notice", notice.getChannelId());
    }

    @Test
    public void luckyPackWhileAwayIsNotifiedAndItsNotificationOpensTheRoom() throws Exception {
        // With another package on top the app counts as away: the banner still shows, and
        // notification 101 carries the host's nick name.
        topTask("com.other.app");
        broadcast("{\"type\":1,\"anchor_id\":\"777\",\"nick_name\":\"Star\"}");

        ViewGroup banner = controller.get().findViewById(R.id.bottom_rl);
        assertEquals(1, banner.getChildCount());
        Notification pack = shadowOf(notifications).getNotification(101);
        assertEquals(controller.get().getString(R.string.Lucky_Pack_from, "Star"), shadowOf(pack).getContentText().toString());

        // The notification's pending intent is unwrapped and delivered to MainActivity as a new
        // intent, which must then start WatchLiveActivity for anchor 777.
        Intent tapped = shadowOf(pack.contentIntent).getSavedIntent();
        controller.newIntent(tapped);
        Intent room = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("777", room.getStringExtra("anchorId"));
    }

    @Test
    public void luckyPackWhileInTheAppShowsOnlyTheBanner() throws Exception {
        topTask(controller.get().getPackageName());
        broadcast("{\"type\":1,\"anchor_id\":\"778\",\"nick_name\":\"Moon\"}");

        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.bottom_rl)).getChildCount());
        // With the app's own package on top, the banner appears but no notification 101 is posted.
        assertNull(shadowOf(notifications).getNotification(101));
    }

    private void broadcast(String content) throws Exception {
        // Delivers the raw JSON as a broadcast to the observers registered with the messaging
        // library, then settles so the app's handling finishes before any assertion.
        NimCore.notify(MsgServiceObserve.BROADCAST, new BroadcastMessage(content));
        StartApp.settle();
    }

    private void topTask(String packageName) {
        // Only topActivity is filled in, and the running task list is replaced with this single
        // task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager manager = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }
}
