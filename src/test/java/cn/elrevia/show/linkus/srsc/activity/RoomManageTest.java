/*
 * Runs the room-management dialogs against a backend that starts once for the whole class. Before
 * each test, fresh "anchor" and "member" accounts are created, the anchor opens a room and becomes
 * the signed-in user. Each test therefore acts as the room's host unless it calls signIn for
 * someone else. Outcomes are checked in the backend's static state: NimCore.roomMuted for mutes
 * and LiveRoutes.reports for reports.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Looper;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.srsc.dialog.MuteDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.netease.nimlib.sdk.NimCore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;

/** The host's management of a room's members (mute, managers) and reporting, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageTest {
    private AccountRoutes.Account anchor;
    private AccountRoutes.Account member;
    private String roomId;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void liveRoom() {
        anchor = account("anchor");
        member = account("member");
        // roomId is shared by the helpers, so every menu opened through manage() targets this
        // room.
        roomId = LiveRoutes.openRoom(anchor.user_id).roomId;
        signIn(anchor);
    }

    @Test
    public void hostMutesMemberInTheChatRoom() throws Exception {
        ManageDialogActivity manage = manage(member);
        manage.findViewById(R.id.banned_post_tv).performClick();
        MuteDialog.muteDialog.findViewById(R.id.mute_enter_tv).performClick();

        await(() -> string(R.string.mute_success_text).equals(ShadowToast.getTextOfLatestToast()));
        // The mute end time stored under the member's IM id must lie more than 500 seconds ahead,
        // so a short mute would fail this check.
        assertTrue(NimCore.roomMuted.get(roomId).get(member.im_id) > System.currentTimeMillis() + 500 * 1000);
    }

    @Test
    public void memberWhoIsNoManagerCannotMute() throws Exception {
        // Switches the signed-in user to the member, who is no manager, and targets the anchor.
        signIn(member);
        ManageDialogActivity manage = manage(anchor);
        manage.findViewById(R.id.banned_post_tv).performClick();
        MuteDialog.muteDialog.findViewById(R.id.mute_enter_tv).performClick();

        await(() -> string(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));
        // roomMuted may hold no entry for this room at all; the ternary avoids calling get() on a
        // missing map and expects no mute for the anchor.
        assertEquals(null, NimCore.roomMuted.containsKey(roomId) ? NimCore.roomMuted.get(roomId).get(anchor.im_id) : null);

        awaitShown(() -> manage.findViewById(R.id.parents_head_dialog_all_ll)).performClick(); // outside the menu's entries
        assertTrue(manage.isFinishing());
    }

    @Test
    public void hostSetsManagerWhoShowsInTheManagerList() throws Exception {
        final ManageDialogActivity manage = manage(member);
        manage.findViewById(R.id.set_mange_tv).performClick();
        // The menu closes once the manager grant succeeds, and only then is the manager list
        // loaded.
        await(() -> manage.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MangeListActivity.class).putExtra("roomId", roomId);
        final MangeListActivity list = Robolectric.buildActivity(MangeListActivity.class, intent).setup().get();
        await(() -> list.dataList.size() == 1);
        assertEquals(member.user_id, list.dataList.get(0).getUser_id());
    }

    @Test
    public void settingAManagerTwiceIsRefused() throws Exception {
        final ManageDialogActivity first = manage(member);
        first.findViewById(R.id.set_mange_tv).performClick();
        await(() -> first.isFinishing());

        ManageDialogActivity second = manage(member);
        second.findViewById(R.id.set_mange_tv).performClick();
        // A second grant for the same member is refused with a toast, and the menu stays open.
        await(() -> string(R.string.an_administrator).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, second.isFinishing());
    }

    @Test
    public void reportingAUserIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDialogActivity.class)
                .putExtra("uid", anchor.user_id).putExtra("type_accusation", "1");
        final ReportDialogActivity report = Robolectric.buildActivity(ReportDialogActivity.class, intent).setup().get();
        await(() -> report.dataList.size() == 3);
        // reports is static and persists across tests, so the count is taken before the click and
        // the new entry is read at that index.
        int before = LiveRoutes.reports.size();

        // Clicks the reason at list position 1. The stored report is expected to carry "id" "2"
        // and the reported user's id.
        report.adapter.onItemClick(report.listView, null, 1, 1);

        await(() -> report.isFinishing());
        assertEquals(string(R.string.to_report_success_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, LiveRoutes.reports.size());
        assertEquals(anchor.user_id, LiveRoutes.reports.get(before).get("personId"));
        assertEquals("2", LiveRoutes.reports.get(before).get("id"));
    }

    /**
     * Sets the acting user only in the app's local cache; the backend accounts already exist.
     */
    private static void signIn(AccountRoutes.Account a) {
        CatchUtil.setUserId(RuntimeEnvironment.getApplication(), a.user_id);
    }

    /**
     * currentType 1 and manage "0" are fixed for every call. uid and accid come from the target
     * account, and accid is the IM id that roomMuted is keyed by.
     */
    private ManageDialogActivity manage(AccountRoutes.Account target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageDialogActivity.class)
                .putExtra("currentType", 1).putExtra("roomId", roomId).putExtra("uid", target.user_id)
                .putExtra("manage", "0").putExtra("accid", target.im_id);
        return Robolectric.buildActivity(ManageDialogActivity.class, intent).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
