/*
 * Runs an award from start to draw with a host and a viewer in one Robolectric process, both
 * talking to the local backend. The host's live screen starts the award through its hour-wheel
 * dialog. The viewer's room then shows its award entry. A paid gift earns the viewer a number,
 * which the award dialog lists, and the host's draw puts the viewer on the dialog's draw list.
 * httpAs must switch the stored user id before each side acts, because both screens send requests
 * as whichever user id is stored.
 */
package cn.elrevia.show.linkus.watchlive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.HostRoutes;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.limxing.library.LoopView.LoopView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.dialogWith;
import static cn.elrevia.show.linkus.TestSupport.goLive;
import static cn.elrevia.show.linkus.TestSupport.sendGift;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static cn.elrevia.show.linkus.TestSupport.watch;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AwardTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once before any test, so every request below has the local backend to reach.
        BackendServer.start();
    }

    @Test
    public void viewerSeesTheAwardItsNumberAndTheDraw() throws Exception {
        AccountRoutes.Account host = account("awardHost");
        // The host goes live before the viewer watches, so the room that watch(host) enters is
        // already live.
        LiveActivity live = goLive(host);
        AccountRoutes.Account viewer = account("awardViewer");
        signIn(viewer);
        WatchLiveActivity room = watch(host);
        View entry = room.findViewById(R.id.watch_award_tv);
        // Before any award exists, the viewer's award entry stays hidden.
        assertEquals(View.GONE, entry.getVisibility());

        // The host starts an award on its screen (its requests as the host).
        httpAs(host);
        live.findViewById(R.id.live_award_tv).performClick();
        Dialog start = dialogWith(R.id.loop_hour);
        ((EditText) start.findViewById(R.id.title_edt)).setText("Lucky");
        ((EditText) start.findViewById(R.id.description_edt)).setText("One phone");
        LoopView hour = start.findViewById(R.id.loop_hour);
        // Index 1 of the hour wheel is chosen in code, then a bare ACTION_UP at time 0 and point
        // 0,0 is sent to it, as a finger lifting off.
        hour.setInitPosition(1);
        hour.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        start.findViewById(R.id.enter_tv).performClick();
        // Both conditions are needed: the viewer's room has learned of the award, and the host's
        // screen now shows the dialog with the draw button that is used below.
        await(() -> entry.getVisibility() == View.VISIBLE && dialogWith(R.id.draw_tv) != null);

        // The viewer's gift gives it a number, which its award dialog shows under My number.
        httpAs(viewer);
        // The gift sent next costs 10, so the balance goes from 50 to 40; waiting for 40 confirms
        // the backend took the payment before the dialog asks for numbers.
        LiveRoutes.gold.put(viewer.user_id, 50L);
        sendGift(room, 2);
        await(() -> LiveRoutes.gold(viewer.user_id) == 40);
        entry.performClick();
        awaitShown(() -> room.awardDialog.rootView.findViewById(R.id.my_number_btn)).performClick();
        await(() -> room.awardDialog.numberList.size() == 1);
        // The one number the dialog lists is the one the backend holds for this viewer under this
        // host's award.
        assertEquals(HostRoutes.awards.get(host.user_id).numbers.get(viewer.user_id), room.awardDialog.numberList.get(0));

        httpAs(host);
        // The draw request must come from the host, so httpAs(host) comes first.
        dialogWith(R.id.draw_tv).findViewById(R.id.draw_tv).performClick();
        await(() -> room.awardDialog.drawList.size() == 1);
        assertEquals("awardViewer", room.awardDialog.drawList.get(0).getNick_name());
        assertEquals(10001, room.awardDialog.activityStatus);
    }

    /** Whose device the app's requests come from: the host's screen and the viewer's share this process. */
    private static void httpAs(AccountRoutes.Account account) {
        // Both activities read this one application-wide value, so it decides whose requests the
        // next clicks send.
        CatchUtil.setUserId(RuntimeEnvironment.getApplication(), account.user_id);
    }
}
