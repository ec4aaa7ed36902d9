/*
 * Opens the share screen with an invite extra. It checks that the screen lists one sharing
 * platform in a ShareAdapter whose link carries the invite code parameter, and that tapping that
 * platform finishes the screen and shows the cancel toast. The row holder is created and bound by
 * hand, so the click reaches the adapter's listener without waiting for layout.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.ShareAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends SignedInTestBase {

    @Test
    public void sharingTheInviteToFacebookReportsThePlatformsAnswer() throws Exception {
        signUp("secret123");
        // The "inviteCode" extra makes the screen share an invite link, which the check on the
        // adapter's url confirms.
        Intent invite = new Intent(context(), ShareActivity.class).putExtra("inviteCode", 1);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, invite).setup().get();
        RecyclerView platforms = share.findViewById(R.id.recycler_view);
        ShareAdapter adapter = (ShareAdapter) platforms.getAdapter();

        // Facebook is always offered; no other platform's app is installed here.
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.url.contains("yqcode="));
        // onCreateViewHolder and onBindViewHolder are called directly for position 0, so the row
        // has its click listener although the list was never laid out.
        RecyclerView.ViewHolder facebook = adapter.onCreateViewHolder(platforms, 0);
        adapter.onBindViewHolder(facebook, 0);
        facebook.itemView.performClick();

        // Finishing is checked right after the tap with no await, so the screen closes
        // synchronously on the click.
        assertTrue(share.isFinishing());
        // The share stand-in has no Facebook app to hand the share to, so it answers cancel.
        assertEquals(share.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
    }
}
