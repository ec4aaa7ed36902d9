/*
 * Drives the profile editor through its screens against the test backend and checks that a
 * nickname change reaches the screen, the local cache and the server. Each test builds
 * MyInfoActivity from editorIntent, which carries the profile fetched by userInfo. It then opens
 * the nickname editor by clicking its row and hands JobActivity's result back by hand with
 * receiveResult, because separately built Robolectric activities do not pass results to each
 * other. ProfileJobsTest also uses the editorIntent and userInfo helpers.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends SignedInTestBase {

    @Test
    public void editedNicknameIsSavedAndShown() throws Exception {
        LoginBean.DataBean user = signUp("secret123");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, editorIntent(user.getUser_id())).setup().get();

        info.findViewById(R.id.nick_name_ll).performClick();
        // The row click only records the intent that would start JobActivity; the intent is
        // replayed here so the editor runs with the same extras.
        Intent edit = shadowOf(info).getNextStartedActivity();
        JobActivity job = Robolectric.buildActivity(JobActivity.class, edit).setup().get();
        ((EditText) job.findViewById(R.id.job_edt)).setText("Nova");
        job.findViewById(R.id.top_right_tv).performClick();
        // Without this hand-off MyInfoActivity would never see the edited text, and the label
        // assertion below would still find the old nickname.
        shadowOf(info).receiveResult(edit, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        assertEquals("Nova", ((TextView) info.findViewById(R.id.nick_name_tv)).getText().toString());

        // awaitShown waits until the save button is visible. The confirm dialog's enter button
        // then triggers the save, and the activity finishes once the save is done.
        awaitShown(() -> info.findViewById(R.id.top_right_tv)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        await(info::isFinishing);

        // The nickname is checked in three places: the result code given back to the caller, the
        // nickname cached through CatchUtil, and a fresh fetch from the server.
        assertEquals(1, shadowOf(info).getResultCode());
        assertEquals("Nova", CatchUtil.getNickname(info));
        assertEquals("Nova", userInfo(user.getUser_id()).getData().getNick_name());
    }

    @Test
    public void backKeyAfterAnEditAsksToSaveAndStays() throws Exception {
        LoginBean.DataBean user = signUp("secret123");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, editorIntent(user.getUser_id())).setup().get();
        info.findViewById(R.id.nick_name_ll).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        JobActivity job = Robolectric.buildActivity(JobActivity.class, edit).setup().get();
        ((EditText) job.findViewById(R.id.job_edt)).setText("Nova");
        job.findViewById(R.id.top_right_tv).performClick();
        shadowOf(info).receiveResult(edit, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());

        // Both the down and the up event are sent, as in a real key press; with an unsaved edit
        // the screen must show a prompt instead of closing.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertFalse(info.isFinishing());
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.context_tv);
        assertEquals(info.getString(R.string.the_user_information_text), prompt.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyNicknameCannotBeSaved() {
        // JobActivity is started directly with the extras the test supplies, so this test needs no
        // profile and no sign-up.
        Intent edit = new Intent(context(), JobActivity.class).putExtra("type", 1).putExtra("text", "Nova").putExtra("size", 15);
        JobActivity job = Robolectric.buildActivity(JobActivity.class, edit).setup().get();

        ((EditText) job.findViewById(R.id.job_edt)).setText("");

        // Clearing the text must hide the save button, so an empty nickname can never be
        // submitted.
        assertEquals(View.GONE, job.findViewById(R.id.top_right_tv).getVisibility());
    }

    /**
     * The profile goes into a Bundle under "mUserInfoBean", and that Bundle goes into the intent
     * under "bundle"; these are the keys the tests hand to MyInfoActivity.
     */
    static Intent editorIntent(String userId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("mUserInfoBean", userInfo(userId));
        return new Intent(context(), MyInfoActivity.class).putExtra("bundle", bundle);
    }

    /**
     * Asks the backend for the stored profile and parses the JSON with Gson, so assertions compare
     * against the server's data rather than the screen's own copy.
     */
    static UserInfoBean userInfo(String userId) throws Exception {
        return new Gson().fromJson(post(UrlUtil.USER_INFO, Collections.singletonMap("userId", userId)), UserInfoBean.class);
    }
}
