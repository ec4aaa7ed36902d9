/*
 * Drives AdvertisingInfoActivity against the local backend, with the ad SDK's RewardedAd and
 * banner view replaced by the two nested shadows. instrumentedPackages makes Robolectric
 * instrument the ads package so that those shadows take hold. AdNetworkVideo answers loads
 * synchronously, fills or not according to the static noFill, and keeps the callback in the static
 * shown when an ad is shown. Each test then plays the network's part by calling reward and close
 * on that callback, and checks the screen, its dialogs and the gold stored in LiveRoutes.
 */
package cn.elrevia.show.linkus.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.backend.LiveRoutes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad network is outside: its rewarded video and banner report loaded, shown, watched or closed through the app's callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.google.android.gms.ads"}, shadows = {AdRewardTest.AdNetworkVideo.class, AdRewardTest.AdNetworkBanner.class})
public class AdRewardTest {
    // A new account for each test, so the balance checks don't see an earlier test's gold.
    private AccountRoutes.Account viewer;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void signInViewer() {
        // Static shadow state outlives a test, so the fill flag is reset before each one; shown is
        // overwritten by every show.
        AdNetworkVideo.noFill = false;
        viewer = account("Viewer");
        signIn(viewer);
    }

    @Test
    public void adWatchedToTheEndCreditsItsRewardAndBackReturnsTheBalance() throws Exception {
        // setup loads the ad at once, and the shadow answers loadAd synchronously, so the button
        // already reads GET; the balance comes from the backend and is awaited.
        AdvertisingInfoActivity screen = Robolectric.buildActivity(AdvertisingInfoActivity.class).setup().get();
        await(() -> "0".equals(text(screen, R.id.income_tv)));
        assertEquals("GET", text(screen, R.id.earn_free_tv));

        // The tap shows the ad through the shadow, which opens it and keeps the callback; reward
        // followed by close is the order a fully watched video reports.
        screen.findViewById(R.id.earn_free_tv).performClick();
        AdNetworkVideo.shown.onUserEarnedReward(reward(25));
        AdNetworkVideo.shown.onRewardedAdClosed();

        // The credit of 25 arrives asynchronously; once the income shows it, the test also checks
        // today's income, the backend's gold and a single "+25" dialog.
        await(() -> "25".equals(text(screen, R.id.income_tv)));
        assertEquals("25", text(screen, R.id.today_income_tv));
        assertEquals(25, LiveRoutes.gold(viewer.user_id));
        List<Dialog> earned = dialogsWith(R.id.eran_free_tv);
        assertEquals(1, earned.size());
        assertEquals("+25", ((TextView) earned.get(0).findViewById(R.id.eran_free_tv)).getText().toString());

        // Back finishes the screen with RESULT_OK and the new balance as a string extra, which is
        // what the screen's caller receives.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("25", shadowOf(screen).getResultIntent().getStringExtra("balance"));
    }

    @Test
    public void adClosedBeforeItsEndCreditsNothing() throws Exception {
        AdvertisingInfoActivity screen = Robolectric.buildActivity(AdvertisingInfoActivity.class).setup().get();
        await(() -> "0".equals(text(screen, R.id.income_tv)));

        screen.findViewById(R.id.earn_free_tv).performClick();
        // A close with no reward before it is a video left before its end.
        AdNetworkVideo.shown.onRewardedAdClosed();
        // There is no change to wait for, so a fixed 300 ms pause and one idle let any reply land
        // before the test checks that nothing was credited. The button back at LOAD shows that the
        // used ad isn't shown again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("LOAD", text(screen, R.id.earn_free_tv));
        assertEquals("0", text(screen, R.id.income_tv));
        assertEquals(0, LiveRoutes.gold(viewer.user_id));
    }

    @Test
    public void noAdToShowGivesTheHintAndTheNextTapLoadsAgain() throws Exception {
        // Set before setup, so the screen's first load fails with no fill and shows the hint.
        AdNetworkVideo.noFill = true;
        AdvertisingInfoActivity screen = Robolectric.buildActivity(AdvertisingInfoActivity.class).setup().get();
        List<Dialog> hints = dialogsWith(R.id.adv_hint_tv);
        assertEquals(1, hints.size());
        assertEquals(screen.getString(R.string.No_ad_available), ((TextView) hints.get(0).findViewById(R.id.adv_hint_tv)).getText().toString());
        assertEquals("LOAD", text(screen, R.id.earn_free_tv));

        // The next tap loads again and fills this time: the button turns to GET and no second hint
        // appears, so the count stays at one.
        AdNetworkVideo.noFill = false;
        screen.findViewById(R.id.earn_free_tv).performClick();
        assertEquals("GET", text(screen, R.id.earn_free_tv));
        assertEquals(1, dialogsWith(R.id.adv_hint_tv).size());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Unlike TestSupport.dialogWith, this returns every showing dialog that holds the id, so tests
    // can count them.
    private static List<Dialog> dialogsWith(int id) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found.add(d);
            }
        }
        return found;
    }

    // Built by hand because the test delivers the reward itself: reward(25) gives amount 25 with
    // type "coins".
    private static RewardItem reward(int amount) {
        return new RewardItem() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return amount;
            }
        };
    }

    @Implements(RewardedAd.class)
    public static class AdNetworkVideo {
        /**
         * Static so that tests can reach them without the RewardedAd instance the screen creates;
         * noFill decides every load, and shown holds the callback from the latest show.
         */
        static boolean noFill;
        static RewardedAdCallback shown;
        /**
         * Per instance: true after a filled load, false after a failed load or a show.
         */
        private boolean loaded;

        /**
         * The empty __constructor__ replaces RewardedAd's own constructor body, so none of the
         * SDK's setup runs.
         */
        @Implementation
        protected void __constructor__(Context context, String adUnitId) {
        }

        @Implementation
        protected void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
            loaded = !noFill;
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected ResponseInfo getResponseInfo() {
            return null;
        }

        @Implementation
        protected void show(Activity activity, RewardedAdCallback callback) {
            loaded = false;
            shown = callback;
            callback.onRewardedAdOpened();
        }
    }

    // The banner's listener and loads are ignored, so the banner never reports any state to the
    // screen; the shadow extends ShadowViewGroup because BaseAdView is shadowed as a view group.
    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class AdNetworkBanner extends ShadowViewGroup {
        @Implementation
        protected void setAdListener(AdListener listener) {
        }

        @Implementation
        protected void loadAd(AdRequest request) {
        }
    }
}
