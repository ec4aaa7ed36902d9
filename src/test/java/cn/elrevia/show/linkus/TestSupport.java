/*
 * Helpers shared by the app's Robolectric tests. account registers a user directly in
 * AccountRoutes, and signIn fetches and saves that user's info through the app's own HTTP layer
 * and then logs in to IM. The room helpers build activities from the intents the app itself
 * starts. The wait helpers all rest on await, which idles the main looper in 10 ms steps for up to
 * 10 seconds.
 */
package cn.elrevia.show.linkus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.GiftAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.GiftPagerAdapter;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.google.gson.Gson;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts put straight into the backend stand-in, signing in as the login screens do, and waiting on the main looper. */
public final class TestSupport {
    /**
     * The next user id to hand out; it is static, so it keeps counting across every account made
     * while this class stays loaded: the first call gets 90001, the next 90002.
     */
    private static int nextUser = 90001;

    private TestSupport() {
    }

    public static AccountRoutes.Account account(String nick) {
        // The other ids are built from user_id: user 90001 gets im_id "lk90001" and token
        // "t90001".
        AccountRoutes.Account a = new AccountRoutes.Account();
        a.user_id = String.valueOf(nextUser++);
        a.im_id = "lk" + a.user_id;
        a.token = "t" + a.user_id;
        a.user_name = "";
        a.nick_name = nick;
        // Registering while holding the BackendServer.class monitor keeps code that locks the same
        // monitor from seeing the account between the two steps.
        synchronized (BackendServer.class) {
            AccountRoutes.byUserId.put(a.user_id, a);
            AccountRoutes.imName(a);
        }
        return a;
    }

    /** Keeps the account's user info from the backend as the login screens keep their answer, then logs in to IM. */
    public static void signIn(AccountRoutes.Account a) {
        CatchUtil.preferences = null; // a static kept from the previous test's application
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<String> answer = new AtomicReference<>();
        // The reply reaches the listener through the main looper, which is why it is awaited and
        // not read at once.
        HttpConnected.getInstance().fetchUserInfo("test", app, a.user_id, 0, storing(answer));
        UserInfoBean.DataBean d;
        try {
            // A failure answer or a timeout ends the sign-in. Gson rejects the text "error"
            // because it isn't an object, and that exception is wrapped as an AssertionError.
            // awaitAnswer's own timeout AssertionError passes through untouched, since the catch
            // takes only Exceptions.
            d = new Gson().fromJson(awaitAnswer(answer), UserInfoBean.class).getData();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Saves the backend's values in the order saveUserInfo takes them, with an empty second
        // argument.
        SaveInfoUtils.saveUserInfo(d.getUser_name(), "", d.getUser_id(), d.getPower(), d.getInvite_code(), d.getLevel(), d.getNick_name(),
                d.getImg(), d.getBadge(), d.getCar_id(), d.getIs_invite_artist(), d.getVip(), app);
        // Logging out first makes every call a fresh IM login, even when an earlier test signed
        // someone in.
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(a.im_id, a.token));
        DemoCache.account = a.im_id;
        // Runs whatever the login and the saves posted to the main looper before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host goes live from the host screen; it is in its room once this returns. */
    public static LiveActivity goLive(AccountRoutes.Account host) throws Exception {
        // Set on the same object that account put in byUserId, and before signIn, so the user info
        // that signIn fetches and saves can carry this power when the backend builds its reply
        // from that object.
        host.power = "2";
        signIn(host);
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Going live is a click on the host screen's start button; the room exists once roomInfo
        // is set, within await's 10 seconds.
        live.findViewById(R.id.live_start_tv).performClick();
        await(() -> live.roomInfo != null);
        return live;
    }

    /** The anchor's room, opened as the room lists open it (starIntent with the anchor's id). */
    public static WatchLiveActivity startWatching(AccountRoutes.Account anchor) {
        return watching(anchor).get();
    }

    /** The same under its controller, with which a test destroys the screen once it finishes, as the system does. */
    public static ActivityController<WatchLiveActivity> watching(AccountRoutes.Account anchor) {
        // starIntent starts the activity from the application. The shadow records that intent
        // instead of launching it, and the intent is taken back here so the room is built with the
        // extras the app put in.
        WatchLiveActivity.starIntent(RuntimeEnvironment.getApplication(), anchor.user_id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the lifecycle up to resumed and visible; the controller is returned so a test
        // can also drive pause, stop and destroy.
        return Robolectric.buildActivity(WatchLiveActivity.class, intent).setup();
    }

    /** The anchor's room once its chat room, members and gifts are in. */
    public static WatchLiveActivity watch(AccountRoutes.Account anchor) throws Exception {
        final WatchLiveActivity room = startWatching(anchor);
        // All three must hold: the member adapter exists, at least one member is listed, and the
        // gift list has arrived.
        await(() -> room.memberAdapter != null && room.members.size() > 0 && room.giftListBean != null);
        return room;
    }

    /** Opens the room's gift popup: the adapter of its first page. */
    public static GiftAdapter giftPopup(WatchLiveActivity room) {
        room.findViewById(R.id.watch_gift_tv).performClick();
        // The click opens a PopupWindow, fetched as the latest one the application shadow
        // recorded; the first fragment of its pager holds the adapter, and this line throws if the
        // popup or that page is missing.
        ViewPager pager = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_pager);
        return ((GiftPagerAdapter) pager.getAdapter()).fragments.get(0).adapter;
    }

    /** Picks the gift at the index of the room's gift popup, as a tap on it does, and sends it. */
    public static void sendGift(WatchLiveActivity room, int index) {
        GiftAdapter gifts = giftPopup(room);
        // A new View that is never attached goes to onClick as the tapped row; the only data it
        // carries is the index in its tag.
        View tapped = new View(room);
        tapped.setTag(index);
        gifts.onClick(tapped);
        // The send button of the adapter's popup sends the gift just picked.
        gifts.popupWindow.gift_send_tv.performClick();
    }

    /** A camera app on the device: an activity that takes ACTION_IMAGE_CAPTURE. */
    public static void installCamera() {
        // Registers the entry with the shadow package manager so that a query for
        // ACTION_IMAGE_CAPTURE finds a camera; no class behind the names is needed, because
        // Robolectric records started intents instead of launching them.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The latest dialog showing that holds a view of the id. */
    public static Dialog dialogWith(int id) {
        // Scans from the most recent dialog back to the oldest, skipping any already dismissed;
        // returns null when no showing dialog holds the id.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds from now, and each round idles the main looper and sleeps 10
        // ms so background threads can post. The condition is called once more for the assert, so
        // it may run many times and must not change state.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Draws the activity's window for a second of frames, as the screen does: a pager's page change scrolls there. */
    public static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Unlike StartApp.screenshot this doesn't clamp the size, so the window must already be
        // laid out or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms move the looper clock forward 960 ms, about a second at 60 frames,
        // with a draw after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The page that a file:///android_asset/ url shows, read from the app's assets. */
    public static String assetPage(Context context, String url) throws Exception {
        assertTrue(url.startsWith("file:///android_asset/"));
        try (Scanner page = new Scanner(context.getAssets().open(url.substring("file:///android_asset/".length())), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // page; an empty asset makes next throw NoSuchElementException.
            return page.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the view (a list's row) is laid out on screen with a height. */
    public static View awaitShown(Callable<View> view) throws Exception {
        // view.call() runs up to three times per check, so it should return the same view each
        // time; a row counts as shown once it has a height and part of it lies on screen.
        await(() -> view.call() != null && view.call().getHeight() > 0 && view.call().getGlobalVisibleRect(new Rect()));
        return view.call();
    }

    /** Runs the main looper until the picture control is on screen with a size and shows a picture; the control. */
    public static View awaitPicture(View control) throws Exception {
        // The lambda returns null until a drawable is set, so the wait covers both the picture and
        // the layout; control must be an ImageView or the cast throws.
        return awaitShown(() -> ((ImageView) control).getDrawable() != null ? control : null);
    }

    /** Scrolls the page that holds the view down, as a finger does, until the whole view is on screen; the view. */
    public static View scrollToShown(View view) throws Exception {
        // Climbs the parents to the nearest ScrollView or NestedScrollView; with neither above the
        // view, the climb runs out of parents and throws.
        ViewParent page = view.getParent();
        while (!(page instanceof ScrollView || page instanceof NestedScrollView)) page = page.getParent();
        Rect shown = new Rect();
        // Whole means the visible rect is as tall as the view itself, so a view clipped at the top
        // or bottom doesn't count.
        Callable<View> whole = () -> view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() ? view : null;
        // At most 100 steps of 24 px, 2400 px in all, with an idle after each. It only scrolls
        // down, so a view above the shown area is never reached; awaitShown then allows up to 10
        // seconds more.
        for (int i = 0; i < 100 && whole.call() == null; i++) {
            ((View) page).scrollBy(0, 24);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return awaitShown(whole);
    }

    /** A listener of the app's HTTP layer that keeps its answer, "error" on failure. */
    public static CompleteDataListener storing(final AtomicReference<String> answer) {
        // Both outcomes store a non-null value, which is what awaitAnswer waits for.
        return new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                answer.set(data);
            }

            @Override
            public void error() {
                answer.set("error");
            }
        };
    }

    /** The answer, once the main looper has delivered it. */
    public static String awaitAnswer(AtomicReference<String> answer) throws Exception {
        // With no reply within 10 seconds, await's assert fails with an AssertionError.
        await(() -> answer.get() != null);
        return answer.get();
    }
}
