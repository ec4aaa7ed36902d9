/*
 * Checks link-mic between one viewer and a live host, with every device simulated in one process
 * by switching the signed-in account before each side acts. The viewer applies twice from the
 * watch screen, the host accepts the single listed request from its popup, and the viewer's screen
 * then joins the call named by the host's chat room. A second host's room, also open on the
 * viewer's side, must stay untouched throughout. Popups are found as the application's latest
 * popup window, so each lookup comes right after the click that opened it.
 */
package cn.elrevia.show.linkus.live;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.goLive;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static cn.elrevia.show.linkus.TestSupport.watch;
import static cn.elrevia.show.linkus.TestSupport.watching;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkMicTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void viewerAppliesOnceAndJoinsTheCallTheHostAcceptsItInto() throws Exception {
        AccountRoutes.Account host = account("micHost");
        // goLive and watch come from TestSupport; the LiveActivity returned here is the host's
        // screen that receives the requests.
        final LiveActivity live = goLive(host);
        AccountRoutes.Account otherHost = account("otherHost");
        goLive(otherHost);
        AccountRoutes.Account viewer = account("micViewer");
        signIn(viewer);
        // The viewer has another host's room open too, which takes no accept from this host.
        WatchLiveActivity otherRoom = watch(otherHost);
        // watching returns the controller, not just the activity, so the screen can be taken
        // through its whole teardown at the end.
        ActivityController<WatchLiveActivity> screen = watching(host);
        final WatchLiveActivity room = screen.get();
        // The member list fills once the viewer has entered the room; requests sent before that
        // would have no room to go through.
        await(() -> room.members.size() > 0);

        // The IM server hands each request to the host's screen; a second one from the same viewer is not listed again.
        for (int i = 0; i < 2; i++) {
            room.findViewById(R.id.watch_lm_tv).performClick();
            // Each click opens a fresh popup, so popup() returns the one the link-mic button just
            // opened.
            popup().findViewById(R.id.choice_audio).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Two identical requests from one viewer leave a single entry in the host's list.
        assertEquals(1, live.applyList.size());
        assertEquals(viewer.nick_name, live.applyList.get(0).getName());

        // Signing in as the host switches the simulated device before the host acts on the
        // request.
        signIn(host);
        live.findViewById(R.id.live_lm_tv).performClick();
        RecyclerView requests = popup().findViewById(R.id.recyclerView);
        // A RecyclerView creates item views only when it is measured and laid out, so the popup's
        // list is laid out at 1080x1920 by hand before its first row is clicked.
        requests.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        requests.layout(0, 0, 1080, 1920);
        requests.getChildAt(0).findViewById(R.id.accept_iv).performClick();
        await(() -> viewer.im_id.equals(live.linkedAccount));
        // Accepting takes the request out of the list once the viewer is linked.
        assertEquals(0, live.applyList.size());

        // The viewer's screen joins the call that the host named and shows that it is linked; leaving the room leaves the call.
        await(() -> live.chatRoomId.equals(room.linkedMeeting));
        assertEquals(string(R.string.watch_linked_text), ((TextView) room.findViewById(R.id.watch_lm_tv)).getText().toString());
        // The other host's room never gets a meeting and keeps its plain link-mic label.
        assertEquals(null, otherRoom.linkedMeeting);
        assertEquals(string(R.string.live_link_mic), ((TextView) otherRoom.findViewById(R.id.watch_lm_tv)).getText().toString());
        room.findViewById(R.id.watch_close_iv).performClick();
        // The chat id is checked only after the full teardown, when the screen has left the call.
        screen.pause().stop().destroy();
        assertEquals(0L, AVChatManager.getInstance().getCurrentChatId());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View popup() {
        // Throws if no popup has been shown yet, so it must come after a click that opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
