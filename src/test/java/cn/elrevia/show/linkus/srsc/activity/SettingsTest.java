package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.await;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SignedInTestBase {

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        signUp("oldpass12");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        submitPassword(screen, "wrongpass", "newpass12", "newpass12");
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

        submitPassword(screen, "oldpass12", "newpass12", "newpass13");

        assertEquals(string(R.string.two_password_text), ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass12", CatchUtil.getPassword(screen));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        signUp("secret123");
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        screen.findViewById(R.id.enter_tv).performClick();
        assertEquals(string(R.string.can_not_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.feedback_edt)).setText("The rank list is slow");
        screen.findViewById(R.id.enter_tv).performClick();
        await(screen::isFinishing);
        assertEquals(string(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchRestartsTheAppInIt() {
        CatchUtil.setSystemLanguage(context(), "en");
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        screen.findViewById(R.id.text_zh).performClick();

        assertEquals("zh", CatchUtil.getSystemLanguage(screen));
        assertEquals("zh", NimApplication.appContext.getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());

        screen.findViewById(R.id.text_zh).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void inviteCodeIsBoundOnce() throws Exception {
        LoginBean.DataBean inviter = signUp("secret123");
        signUp("secret456");

        bindInviteCode("NOSUCHCODE");
        assertEquals(string(R.string.invalid_invite_code), ShadowToast.getTextOfLatestToast());
        EditCodeActivity first = bindInviteCode(inviter.getInvite_code());
        assertEquals(string(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(true, first.isFinishing());
        EditCodeActivity second = bindInviteCode(inviter.getInvite_code());
        assertEquals(string(R.string.filled_invite_code), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    private static EditCodeActivity bindInviteCode(String code) throws Exception {
        ShadowToast.reset();
        EditCodeActivity screen = Robolectric.buildActivity(EditCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_code)).setText(code);
        screen.findViewById(R.id.text_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    private static void submitPassword(ChangePasswordActivity screen, String old, String fresh, String repeat) {
        ((EditText) screen.findViewById(R.id.old_password_edt)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password_edt)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_password_edt)).setText(repeat);
        screen.findViewById(R.id.confirm_tv).performClick();
    }

    private static String string(int id) {
        return context().getString(id);
    }
}
