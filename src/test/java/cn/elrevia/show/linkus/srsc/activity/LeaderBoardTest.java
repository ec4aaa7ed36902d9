/*
 * Builds a gift history on the backend and checks that LeaderBoardActivity's RankGetFragment ranks
 * hosts by total received: the top three go in the named text views and the rest become rows.
 */
package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.ProfileRoutes;
import cn.elrevia.show.linkus.srsc.fragmnet.RankGetFragment;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static cn.elrevia.show.linkus.TestSupport.await;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest extends SignedInTestBase {

    @Test
    public void hostsAreRankedByTheGiftsTheyReceived() throws Exception {
        // Sign-ups go through SignedInTestBase; each host is renamed right after its own sign-up,
        // so ranks can be checked by name.
        String fan = signUp("secret123").getUser_id();
        String[] hosts = new String[4];
        for (int i = 0; i < hosts.length; i++) {
            hosts[i] = signUp("secret123").getUser_id();
            post(UrlUtil.UPDATE_USER_INFO_URL, Collections.singletonMap("nickName", "host" + i));
        }
        // Totals are host0 120 + 180 = 300, host1 200, host2 100 and host3 10. The order is
        // therefore host0, host1, host2, host3, even though host1 has the biggest single gift.
        ProfileRoutes.record(fan, hosts[2], "room2", 100);
        ProfileRoutes.record(fan, hosts[0], "room0", 120);
        ProfileRoutes.record(fan, hosts[3], "room3", 10);
        ProfileRoutes.record(fan, hosts[0], "room0", 180);
        ProfileRoutes.record(fan, hosts[1], "room1", 200);

        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        RankGetFragment list = (RankGetFragment) board.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first name shows only once the fragment's load has landed.
        await(() -> "host0".equals(list.nameText1.getText().toString()));

        assertEquals("300", list.beansText1.getText().toString());
        assertEquals("host1", list.nameText2.getText().toString());
        assertEquals("host2", list.nameText3.getText().toString());
        // The ranks after the top three are the rows.
        assertEquals(1, list.rankData.size());
        assertEquals("host3", list.rankData.get(0).getNick_name());
    }
}
