/*
 * Covers finding people and following them against the local backend. Accounts are created with
 * TestSupport.account, screens are built with Robolectric, and results that arrive over the
 * network are polled with await. The search test checks both the refusal of a blank keyword and
 * the match list. The follow test makes the follow call straight through HttpConnected, then opens
 * FollowersActivity from each side.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.storing;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void searchFindsPersonByNicknameAndBlankKeywordIsRefused() throws Exception {
        // Two nicknames contain "zeld" and one does not, so exactly two persons must come back.
        AccountRoutes.Account zelda = account("Zelda Moon");
        account("zeldina");
        account("other");
        final SearchPersonActivity search = Robolectric.buildActivity(SearchPersonActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_edt);

        // A keyword of only spaces is refused with the enter-content toast.
        input.setText("  ");
        search.findViewById(R.id.search_iv).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_the_content_text), ShadowToast.getTextOfLatestToast());

        input.setText("zeld");
        search.findViewById(R.id.search_iv).performClick();
        await(() -> search.persons.size() == 2);
        assertEquals("Zelda Moon", search.persons.get(0).getNick_name());
        assertEquals("zeldina", search.persons.get(1).getNick_name());
        // The first row must be laid out before its id text can be read; it shows the user id
        // after "ID: ".
        View row = awaitShown(() -> search.searchList.getLayoutManager().findViewByPosition(0));
        assertEquals("ID: " + zelda.user_id, ((TextView) row.findViewById(R.id.nick_id)).getText().toString());
    }

    @Test
    public void followedUserShowsInBothLists() throws Exception {
        AccountRoutes.Account fan = account("fan");
        AccountRoutes.Account star = account("star");
        // The fan is stored as the current user before the follow call, which itself passes only
        // the star's id.
        CatchUtil.setUserId(RuntimeEnvironment.getApplication(), fan.user_id);
        final AtomicReference<String> answer = new AtomicReference<>();
        // storing fills answer with the call's response; polling answer waits for the round trip
        // to finish before any list is opened.
        HttpConnected.getInstance().followUser("test", RuntimeEnvironment.getApplication(), star.user_id, 0, storing(answer));
        await(() -> answer.get() != null);

        final FollowersActivity following = list(fan, 1);
        await(() -> following.items.size() == 1);
        assertEquals("star", following.items.get(0).getNick_name());
        assertEquals(1, following.items.get(0).getIs_follow());

        final FollowersActivity followers = list(star, 0);
        await(() -> followers.items.size() == 1);
        assertEquals("fan", followers.items.get(0).getNick_name());
    }

    /**
     * Type 1 lists whom the owner follows and type 0 who follows the owner, as
     * followedUserShowsInBothLists asserts.
     */
    private static FollowersActivity list(AccountRoutes.Account owner, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowersActivity.class)
                .putExtra("userId", owner.user_id).putExtra("type", type);
        return Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();
    }
}
