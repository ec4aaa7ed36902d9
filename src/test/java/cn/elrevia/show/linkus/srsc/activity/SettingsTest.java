/*
 * Exercises the settings screens end to end against the backend that SignedInTestBase starts. Each
 * test signs up a fresh account, builds a screen with Robolectric and drives its views with text
 * and clicks. It then checks the latest toast, whether the screen finished and what CatchUtil
 * stored. Checks that follow a network answer wait with await, while checks expected before any
 * request assert at once. The helpers fill and submit forms, and openPhoneScreen and verifyPhone
 * pass the started-for-result verification screen its intent and hand its result back to the
 * settings screen by hand.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.scrollToShown;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SignedInTestBase {

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        // signUp stores this password in CatchUtil, and the last assertion shows that a successful
        // change overwrites it.
        signUp("oldpass12");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        submitPassword(screen, "wrongpass", "newpass12", "newpass12");
        // A wrong old password only gives a toast and the screen stays open, so the same activity
        // is used for the second attempt.
        await(() -> string(R.string.old_password_is_wrong_text).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        submitPassword(screen, "oldpass12", "newpass12", "newpass12");
        await(screen::isFinishing);
        assertEquals("newpass12", CatchUtil.getPassword(screen));
    }

    @Test
    public void mismatchedRepeatIsRefusedBeforeAnyRequest() throws Exception {
        signUp("oldpass12");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        // The repeat differs from the new password only in its last character.
        submitPassword(screen, "oldpass12", "newpass12", "newpass13");

        // There is no await here, so the mismatch toast must already be shown when the click
        // returns. The unchanged stored password confirms that no change went through.
        assertEquals(string(R.string.two_password_text), ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass12", CatchUtil.getPassword(screen));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        signUp("secret123");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Clicking with the box still empty must refuse at once, with no request to wait for.
        screen.findViewById(R.id.enter_tv).performClick();
        assertEquals(string(R.string.can_not_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.feedback_edt)).setText("The rank list is slow");
        screen.findViewById(R.id.enter_tv).performClick();
        // Real text ends with the screen finishing once the backend answers, and the success toast
        // is the latest toast.
        await(screen::isFinishing);
        assertEquals(string(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchRestartsTheAppInIt() {
        // The test starts from English so that tapping Chinese is a real change.
        CatchUtil.setSystemLanguage(context(), "en");
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        screen.findViewById(R.id.text_zh).performClick();

        // Both the stored choice and the application context's configuration locale must switch.
        assertEquals("zh", CatchUtil.getSystemLanguage(screen));
        assertEquals("zh", NimApplication.appContext.getResources().getConfiguration().locale.getLanguage());
        // The switch restarts the app at WelcomeActivity. getNextStartedActivity also removes that
        // intent from the queue, so the later null check sees only what the second tap started.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());

        // Tapping the language that is already chosen starts nothing.
        screen.findViewById(R.id.text_zh).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void inviteCodeIsBoundOnce() throws Exception {
        // The second signUp leaves the second account signed in, and that account binds the first
        // account's invite code.
        LoginBean.DataBean inviter = signUp("secret123");
        signUp("secret456");

        // An unknown code is refused. bindInviteCode returns only after some toast appears, so the
        // assertion sees this answer.
        bindInviteCode("NOSUCHCODE");
        assertEquals(string(R.string.invalid_invite_code), ShadowToast.getTextOfLatestToast());
        EditCodeActivity first = bindInviteCode(inviter.getInvite_code());
        assertEquals(string(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(true, first.isFinishing());
        // A second binding by the same account is refused as already filled, and that screen stays
        // open.
        EditCodeActivity second = bindInviteCode(inviter.getInvite_code());
        assertEquals(string(R.string.filled_invite_code), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void countryPickedInSettingsIsKept() throws Exception {
        signUp("secret123");
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The country row may lie below the fold, so it is scrolled into view before the click
        // opens the picker dialog.
        scrollToShown(screen.findViewById(R.id.ll_country)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.rv_country);
        // The dialog's grid binds its rows later, so the test waits until position 1 has a holder
        // before reading it.
        await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        View india = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("India", ((TextView) india.findViewById(R.id.text_country)).getText().toString());

        india.performClick();
        // Picking that row stores country code "2" and closes the dialog.
        assertEquals("2", CatchUtil.getCode(screen));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneIsUnboundAndBoundWithTheCodeSentToIt() throws Exception {
        LoginBean.DataBean me = signUp("secret123");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView phoneText = settings.findViewById(R.id.phone_tv);

        // The account's user name is its phone number, so the phone row first opens the unbind
        // flow (type 3). After unbinding, the same row opens the bind flow (type 4).
        GetCodeActivity unbind = openPhoneScreen(settings);
        assertEquals(3, unbind.type);
        unbind.findViewById(R.id.get_code_tv).performClick();
        // Asking for a code before any number is typed gives the toast that asks for the account's
        // own number.
        assertEquals(string(R.string.please_ues_your_phone_number), ShadowToast.getTextOfLatestToast());
        // Unbinding is verified with the account's own number, its user name from signUp. The
        // settings row then reads as not bound.
        verifyPhone(settings, unbind, me.getUser_name());
        assertEquals(string(R.string.not_bound_text), phoneText.getText().toString());

        GetCodeActivity bind = openPhoneScreen(settings);
        assertEquals(4, bind.type);
        verifyPhone(settings, bind, "13811112222");
        assertEquals("13811112222", phoneText.getText().toString());
    }

    /** Taps the settings screen's phone row and opens the verification screen that it starts. */
    private static GetCodeActivity openPhoneScreen(SetActivity settings) throws Exception {
        // The click need not start the screen at once, so the test waits for a started-for-result
        // intent before taking it.
        settings.findViewById(R.id.phone_ll).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The screen is built from the exact intent the settings screen started, so it reads the
        // type that was put there.
        return Robolectric.buildActivity(GetCodeActivity.class, started).setup().get();
    }

    /** Gives the number, asks for a code, types the one that the phone received and hands the screen's result back. */
    private static void verifyPhone(SetActivity settings, GetCodeActivity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.area_code_edt)).setText("86");
        ((EditText) screen.findViewById(R.id.phone_edt)).setText(phone);
        // Toasts are reset so that a success toast from an earlier run of this helper (the unbind
        // before a bind) cannot satisfy the await below.
        ShadowToast.reset();
        screen.findViewById(R.id.get_code_tv).performClick();
        await(() -> string(R.string.send_successful_text).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.code_edt)).setText(AccountRoutes.sentCode("86", phone));
        screen.findViewById(R.id.confirm_tv).performClick();
        await(screen::isFinishing);
        // Robolectric does not pass results between activities on its own. Handing the finished
        // screen's result code and intent to the settings screen is what lets it update phone_tv.
        shadowOf(settings).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Opens a fresh EditCodeActivity on each call, submits the code and returns once any toast
     * appears. The toast reset first means the wait only sees this submission's toast.
     */
    private static EditCodeActivity bindInviteCode(String code) throws Exception {
        ShadowToast.reset();
        EditCodeActivity screen = Robolectric.buildActivity(EditCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_code)).setText(code);
        screen.findViewById(R.id.text_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    /**
     * Fills the old, new and repeat boxes and taps confirm without waiting, so each caller decides
     * whether the outcome is immediate or must be awaited.
     */
    private static void submitPassword(ChangePasswordActivity screen, String old, String fresh, String repeat) {
        ((EditText) screen.findViewById(R.id.old_password_edt)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password_edt)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_password_edt)).setText(repeat);
        screen.findViewById(R.id.confirm_tv).performClick();
    }

    /**
     * Resolves the resource through the application context, so expected texts follow the locale
     * currently set.
     */
    private static String string(int id) {
        return context().getString(id);
    }
}
