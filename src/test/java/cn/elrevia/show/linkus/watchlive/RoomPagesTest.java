/*
 * Covers the two pages a viewer's room starts. The first is the contribution list, opened from the
 * room, which shows an empty hint before any gift and the giver with the sum given after one. The
 * second is the live-end page, started when the host ends the live from its own screen in the same
 * process. Both tests start activities from recorded intents through Robolectric, and the host's
 * end request is sent under its user id, set just before.
 */
package cn.elrevia.show.linkus.watchlive;

import android.content.Intent;
import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.srsc.activity.ContributionListActivity;
import cn.elrevia.show.linkus.srsc.activity.LiveEndActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.dialogWith;
import static cn.elrevia.show.linkus.TestSupport.goLive;
import static cn.elrevia.show.linkus.TestSupport.sendGift;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static cn.elrevia.show.linkus.TestSupport.watch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pages that the viewers' room starts: the contribution list and the end of the live. */
@RunWith(RobolectricTestRunner.class)
public class RoomPagesTest {
    @BeforeClass
    public static void startBackend() {
        // Starts the local backend once for the class.
        BackendServer.start();
    }

    @Test
    public void contributionFigureOpensTheRoomsGivers() throws Exception {
        AccountRoutes.Account anchor = account("giftAnchor");
        LiveRoutes.openRoom(anchor.user_id);
        AccountRoutes.Account viewer = account("giver");
        signIn(viewer);
        WatchLiveActivity room = watch(anchor);

        // Nobody has given yet: the list says so.
        final ContributionListActivity empty = openContributions(room);
        // With no givers, the list shows its hint layout instead of rows.
        await(() -> empty.hintLl.getVisibility() == View.VISIBLE);

        LiveRoutes.gold.put(viewer.user_id, 50L);
        sendGift(room, 2); // Heart, 10
        // Waiting for 40 (50 less the gift's 10) makes sure the gift is recorded before the list
        // is opened again.
        await(() -> LiveRoutes.gold(viewer.user_id) == 40);
        // A fresh activity is built, so it loads the list after the gift rather than reusing the
        // empty one.
        final ContributionListActivity list = openContributions(room);
        await(() -> list.dateList.size() == 1);
        assertEquals("giver", list.dateList.get(0).getNick_name());
        // The list reports the sum as text, "10", not as a number.
        assertEquals("10", list.dateList.get(0).getSum());
    }

    @Test
    public void viewersSeeTheLiveEndWhenTheHostEndsIt() throws Exception {
        AccountRoutes.Account host = account("endingHost");
        LiveActivity live = goLive(host);
        signIn(account("lastViewer"));
        final WatchLiveActivity room = watch(host);

        // The host ends the live on its screen (its requests as the host).
        CatchUtil.setUserId(RuntimeEnvironment.getApplication(), host.user_id);
        live.findViewById(R.id.live_end_tv).performClick();
        // The confirm dialog is found by its context_tv, and its enter button confirms ending the
        // live.
        dialogWith(R.id.context_tv).findViewById(R.id.enter_tv).performClick();
        // The end must close both the host's live screen and the viewer's room.
        await(() -> room.isFinishing() && live.isFinishing());
        Intent ended = null;
        // Drains every activity start queued on the application and keeps the last LiveEndActivity
        // intent; starts of other pages are skipped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (LiveEndActivity.class.getName().equals(next.getComponent().getClassName())) ended = next;
        }
        // If no LiveEndActivity was started, ended is still null here and the test fails with an
        // exception.
        assertEquals(host.user_id, ended.getStringExtra("uid"));
        assertEquals(room.roomId, ended.getStringExtra("roomId"));
    }

    private static ContributionListActivity openContributions(WatchLiveActivity room) {
        room.findViewById(R.id.watch_contribution_tv).performClick();
        // Clicking the figure only records the intent; building the activity with setup() runs it
        // through create, start and resume so its list loads.
        Intent intent = shadowOf(room).getNextStartedActivity();
        return Robolectric.buildActivity(ContributionListActivity.class, intent).setup().get();
    }
}
