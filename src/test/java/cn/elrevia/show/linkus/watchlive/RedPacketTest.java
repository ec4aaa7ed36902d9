/*
 * Sends a red packet from a viewer's room and grabs it back in the same room. The packet dialog is
 * opened from the head item of the gift popup, which is bound by hand outside any RecyclerView.
 * Three totals are tried: one past the int range, one too small, and 1500, which is sent. The grab
 * prompt arrives through the IM server, and the test follows the balance that the backend keeps.
 * withText and find search the views of every dialog still showing for a given text.
 */
package cn.elrevia.show.linkus.watchlive;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveRoutes;
import cn.elrevia.show.linkus.srsc.baseadapter.GiftAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.giftPopup;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static cn.elrevia.show.linkus.TestSupport.watch;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    @BeforeClass
    public static void startBackend() {
        // Started once per class, before any test makes a request.
        BackendServer.start();
    }

    @Test
    public void packetSentInTheRoomIsGrabbedThereAndATooSmallOneIsRefused() throws Exception {
        AccountRoutes.Account anchor = account("redAnchor");
        LiveRoutes.openRoom(anchor.user_id);
        AccountRoutes.Account viewer = account("redViewer");
        // The viewer gets enough gold for every total that should go through.
        LiveRoutes.gold.put(viewer.user_id, 20000L);
        signIn(viewer);
        WatchLiveActivity room = watch(anchor);

        // The red packet at the head of the gift popup.
        GiftAdapter gifts = giftPopup(room);
        // The item is built with a throwaway FrameLayout as parent and the view type of position
        // 0, then bound to position 0, so the head item's click handler is attached without a
        // laid-out list.
        RecyclerView.ViewHolder head = gifts.createViewHolder(new FrameLayout(room), gifts.getItemViewType(0));
        gifts.bindViewHolder(head, 0);
        head.itemView.findViewById(R.id.red_wars_iv).performClick();
        // The dialog that the red packet click opened is the latest one shown.
        Dialog send = ShadowDialog.getLatestDialog();
        EditText amount = send.findViewById(R.id.amount_edt);
        // A total past the integer range is refused, not sent as a negative amount.
        amount.setText("300000000");
        send.findViewById(R.id.send_tv).performClick();
        assertEquals(string(R.string.Gold_Beans), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion prove that the 500 total raised a toast of
        // its own, not that the earlier toast is still there.
        ShadowToast.reset();
        amount.setText("500");
        send.findViewById(R.id.send_tv).performClick();
        assertEquals(string(R.string.Gold_Beans), ShadowToast.getTextOfLatestToast());
        amount.setText("1500");
        send.findViewById(R.id.send_tv).performClick();

        // The room hears of the packet through the IM server; the viewer grabs a share.
        await(() -> withText(string(R.string.red_wars_grab)) != null);
        assertEquals(5000, LiveRoutes.gold(viewer.user_id));
        // Only this viewer grabs, and the balance goes from 5000 to 6500, so the share it gets is
        // the whole 1500.
        withText(string(R.string.red_wars_grab)).performClick();
        // The expected text is the red_wars_got format filled with 1500.
        await(() -> withText(RuntimeEnvironment.getApplication().getString(R.string.red_wars_got, 1500)) != null);
        assertEquals(6500, LiveRoutes.gold(viewer.user_id));
    }

    /** The text view that shows the text in a dialog that is showing. */
    private static TextView withText(String text) {
        // getShownDialogs keeps dialogs that have since been dismissed, so isShowing filters them
        // out before their views are searched.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView found = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // Searches depth-first from the decor view and returns the first TextView whose text
        // equals the target exactly, or null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // The instanceof check sits in the loop condition, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
