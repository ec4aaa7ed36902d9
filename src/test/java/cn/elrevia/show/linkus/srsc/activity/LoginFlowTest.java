/*
 * Runs the app from launch through login under Robolectric, against the local backend. Phone
 * accounts are registered over plain HTTP with OkHttp, and StartApp.launch gives the first screen.
 * Each later screen is built by hand from the intent the previous one started. awaitNextActivity
 * settles the app repeatedly until an activity starts, because login answers come back
 * asynchronously. Further tests cover the Google path into the profile form, the terms link, the
 * bottom bar labels, the profile id and a refused password.
 */
package cn.elrevia.show.linkus.srsc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.assetPage;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;
import static cn.elrevia.show.linkus.TestSupport.dialogWith;
import static cn.elrevia.show.linkus.TestSupport.drawFrames;
import static cn.elrevia.show.linkus.TestSupport.scrollToShown;
import static cn.elrevia.show.linkus.TestSupport.signIn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.StartApp;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.LoginPopWindow;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start: login screen on a fresh install, phone login to the main screen, its tabs, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    private static String post(String url, FormBody body) throws Exception {
        // Synchronous POST that returns the response body as text; the status code is not checked.
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
    }

    private static void register(String phone, String password) throws Exception {
        // Registration needs a code: the code request's JSON answer carries it at data.code, which
        // is sent to REGISTER with the same area code and phone.
        JsonObject code = new Gson().fromJson(post(UrlUtil.GET_CODE, new FormBody.Builder().add("areaCode", "86").add("userName", phone).build()), JsonObject.class);
        post(UrlUtil.REGISTER, new FormBody.Builder().add("areaCode", "86").add("userName", phone).add("passWord", password)
                .add("code", code.getAsJsonObject("data").get("code").getAsString()).build());
    }

    private static Intent awaitNextActivity(Activity activity) throws Exception {
        // Up to 100 rounds of settling; the first started activity ends the wait, and null means
        // none was started.
        for (int i = 0; i < 100; i++) {
            StartApp.settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void phoneLoginOpensTheTabsAndLogoutReturnsToLogin() throws Exception {
        register("13900000001", "pass01");
        Activity login = StartApp.launch();
        assertTrue(login instanceof MainLoginLinkActivity);

        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        // The login popup is built directly on the login screen, anchored to all_rl, then its
        // fields are filled and its handler is called with the login button.
        LoginPopWindow popup = new LoginPopWindow(login, login.findViewById(R.id.all_rl));
        popup.phoneEdit.setText("13900000001");
        popup.areaCodeEdit.setText("86");
        popup.passwordEdit.setText("pass01");
        popup.onClick(popup.getContentView().findViewById(R.id.login_tv));
        Intent next = awaitNextActivity(login);
        assertNotNull("login opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Four tab buttons, expected on pages 0 to 3 in order; radio_button3 is not among them.
        int[] tabs = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button4, R.id.radio_button5};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            StartApp.settle();
            assertEquals(i, pager.getCurrentItem());
        }

        // Log out from the profile tab (tapped last above), once the pager has slid to it: its settings button,
        // scrolled to, and settings' log out.
        drawFrames(main);
        // The profile fragment must have loaded its user info before its settings button is used.
        await(() -> main.profileFragment.userInfo != null);
        scrollToShown(main.findViewById(R.id.new_profile_settings_ib)).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), toSettings.getComponent().getClassName());
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, toSettings).setup().get();
        View logOut = scrollToShown(settings.findViewById(R.id.exit_tv));
        logOut.performClick();
        // peek leaves the intent queued, so comparing after cancel proves that cancel started
        // nothing.
        Intent started = shadowOf(settings).peekNextStartedActivity();
        awaitShown(() -> dialogWith(R.id.cancel_tv).findViewById(R.id.cancel_tv)).performClick();
        assertNull(dialogWith(R.id.cancel_tv));
        assertSame(started, shadowOf(settings).peekNextStartedActivity());

        logOut.performClick();
        // Confirming this time must start the login screen again.
        awaitShown(() -> dialogWith(R.id.enter_tv).findViewById(R.id.enter_tv)).performClick();
        Intent afterLogout = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainLoginLinkActivity.class.getName(), afterLogout.getComponent().getClassName());
    }

    @Test
    public void newGoogleUserCompletesTheProfileAndReachesTheMainScreen() throws Exception {
        Activity login = StartApp.launch();
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.google_login_tv_update).performClick();
        // The sign-in intent is only recorded; its result is handed back by hand with a built
        // account and a success status.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // What Play services hands back for a signed-in account.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-4711\",\"displayName\":\"Gina\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-4711\",\"grantedScopes\":[]}");
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        Intent next = awaitNextActivity(login);
        // The new Google user goes to LoginSetInfoActivity, where the nickname field holds the
        // account's display name.
        assertEquals(LoginSetInfoActivity.class.getName(), next.getComponent().getClassName());

        LoginSetInfoActivity info = Robolectric.buildActivity(LoginSetInfoActivity.class, next).setup().get();
        assertEquals("Gina", info.nicknameEdit.getText().toString());
        // Completing without a gender is refused with a toast; picking woman opens a dialog that
        // must be confirmed before completing again.
        info.findViewById(R.id.complete_tv).performClick();
        assertEquals(info.getString(R.string.select_a_gender_text), ShadowToast.getTextOfLatestToast());
        info.womanButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        info.findViewById(R.id.complete_tv).performClick();
        Intent main = awaitNextActivity(info);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The saved account is looked up by the id the app stored; the woman choice is stored as
        // gender "2".
        AccountRoutes.Account saved = AccountRoutes.find(CatchUtil.getUserId(info));
        assertEquals("Gina", saved.nick_name);
        assertEquals("2", saved.gender);
    }

    @Test
    public void termsLinkOpensTheShippedTermsPage() throws Exception {
        Activity login = StartApp.launch();
        login.findViewById(R.id.layout_invite).performClick();
        // The terms link starts a page with a url extra, and the text assetPage returns for that
        // url must contain the heading.
        String url = shadowOf(login).getNextStartedActivity().getStringExtra("url");
        assertTrue(assetPage(login, url).contains("<h1>Terms and conditions</h1>"));
    }

    @Test
    public void bottomBarShowsOnlyTheTabLabels() {
        signIn(account("Ann"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bar is the radio group's parent, so visible texts anywhere in the bar count, and
        // they must be exactly the four labels, in order.
        View bar = (View) main.findViewById(R.id.radioGroup).getParent();
        assertEquals(Arrays.asList(main.getString(R.string.home_page_text), main.getString(R.string.moments_text),
                main.getString(R.string.message_text), main.getString(R.string.main_tab_me)), StartApp.visibleTexts(bar));
    }

    @Test
    public void profileTabShowsTheUsersId() throws Exception {
        AccountRoutes.Account me = account("Ann");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth tab button opens the profile, whose id text is polled until it shows this
        // account's id.
        main.findViewById(R.id.radio_button5).performClick();
        TextView id = main.findViewById(R.id.tv_linkus_id);
        await(() -> ("ID: " + me.user_id).equals(id.getText().toString()));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        register("13900000002", "pass02");
        Activity login = StartApp.launch();
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        LoginPopWindow popup = new LoginPopWindow(login, login.findViewById(R.id.all_rl));
        popup.phoneEdit.setText("13900000002");
        popup.areaCodeEdit.setText("86");
        popup.passwordEdit.setText("wrong");
        popup.onClick(popup.getContentView().findViewById(R.id.login_tv));
        // Ten settle rounds give the login answer time to arrive; a refused password must start no
        // activity.
        for (int i = 0; i < 10; i++) {
            StartApp.settle();
        }
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
