/*
 * Robolectric tests of profile viewing and editing, e-mail binding, cache clearing, the version
 * check, help topics, the QR code, invites, leader boards, contributions and levels against a
 * local backend. They rely on signUp from SignedInTestBase leaving the new account signed in. A
 * test makes an account and shapes its data, either by posting as it with post and postMoment or
 * by writing straight into AccountRoutes and ProfileRoutes. It then often signs up a second
 * account to view the first. Screens are checked only after await or awaitShown has seen their
 * asynchronous loads reach the views.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.ProfileRoutes;
import cn.elrevia.show.linkus.helpsupport.HelpAndSupportActivity;
import cn.elrevia.show.linkus.helpsupport.adapters.HelpAndSupportMainItemAdapter;
import cn.elrevia.show.linkus.helpsupport.adapters.HelpAndSupportSubItemAdapter;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.dialog.CutViewActivity;
import cn.elrevia.show.linkus.srsc.dialog.DialogUtils;
import cn.elrevia.show.linkus.srsc.dialog.EmailDialog;
import cn.elrevia.show.linkus.srsc.fragmnet.RankGetFragment;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.newprofile.fragment.ProfileBioFragment;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.limxing.library.LoopView.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.scrollToShown;
import static cn.elrevia.show.linkus.TestSupport.awaitShown;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends SignedInTestBase {
    /**
     * One day in milliseconds, used to back-date gift records in the leader board test.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void anotherUsersProfileShowsBioAndMoments() throws Exception {
        // The first account fills its bio and posts a moment while signed in; the second signUp
        // makes a different user the viewer.
        LoginBean.DataBean other = signUp("secret123");
        Map<String, String> bio = new HashMap<>();
        bio.put("nickName", "Mira");
        bio.put("signature", "Flying north");
        bio.put("professional", "Pilot");
        bio.put("region", "Oslo");
        bio.put("birthday", "1990-03-07");
        post(UrlUtil.UPDATE_USER_INFO_URL, bio);
        File picture = postMoment("On the runway");
        signUp("secret456");

        NewProfileDetailsActivity profile = profile(other.getUser_id());
        await(() -> "Mira".equals(profile.nameText.getText().toString()));
        // awaitShown gets null until the bio fragment and its view exist, and waits for that view
        // to be on screen.
        awaitShown(() -> profile.bioFragment == null ? null : profile.bioFragment.getView());
        // The stored birthday "1990-03-07" must come out on the bio page as "March 07".
        await(() -> profile.bioFragment.birthdayText != null
                && "March 07".equals(profile.bioFragment.birthdayText.getText().toString()));

        assertEquals("Flying north", profile.aboutText.getText().toString());
        // Viewing someone else's profile, the follow button must be visible.
        assertEquals(View.VISIBLE, profile.followButton.getVisibility());
        assertEquals("Pilot", profile.bioFragment.professionText.getText().toString());
        assertEquals("Oslo", profile.bioFragment.locationText.getText().toString());
        // The moment's one picture must appear, its URL ending with the uploaded file's name.
        await(() -> profile.momentsFragment.imageUrls.size() == 1);
        assertTrue(profile.momentsFragment.imageUrls.get(0).endsWith(picture.getName()));
    }

    @Test
    public void aTurnedProfileShowsTheSameUsersBio() throws Exception {
        String other = signUp("secret123").getUser_id();
        Map<String, String> bio = new HashMap<>();
        bio.put("nickName", "Mira");
        bio.put("professional", "Pilot");
        post(UrlUtil.UPDATE_USER_INFO_URL, bio);
        signUp("secret456");
        Intent intent = new Intent(context(), NewProfileDetailsActivity.class).putExtra("uid", other);
        ActivityController<NewProfileDetailsActivity> screen = Robolectric.buildActivity(NewProfileDetailsActivity.class, intent).setup();
        awaitShown(() -> screen.get().bioFragment == null ? null : screen.get().bioFragment.getView());

        // After recreate the restored ProfileBioFragment is searched for in the new activity's
        // fragment manager. Its views may not exist yet, hence the null check on professionText.
        screen.recreate();
        await(() -> {
            for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                if (page instanceof ProfileBioFragment && ((ProfileBioFragment) page).professionText != null
                        && "Pilot".equals(((ProfileBioFragment) page).professionText.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void personInfoShowsTheNickname() throws Exception {
        String other = host("Mira");
        signUp("secret456");
        PersonInfoActivity info = personInfo(other);
        await(() -> info.nickNameTv != null && "Mira".equals(info.nickNameTv.getText().toString()));
        // The ID line must read "ID: " followed by the host's user id.
        assertEquals("ID: " + other, info.idTv.getText().toString());
    }

    @Test
    public void personInfoShowsTheHomeAndPicturesPages() throws Exception {
        String other = host("Mira");
        postMoment("On the runway");
        signUp("secret456");
        PersonInfoActivity info = personInfo(other);
        // Two tabs must exist and the first page's list must have a shown first row before the
        // tabs are checked.
        await(() -> info.tabLayout != null && info.tabLayout.getTabCount() == 2);
        awaitShown(() -> info.pager.infoView.recyclerView == null ? null : info.pager.infoView.recyclerView.getChildAt(0));
        assertEquals(context().getString(R.string.home_page_text), info.tabLayout.getTabAt(0).getText().toString());
        assertEquals(context().getString(R.string.picture), info.tabLayout.getTabAt(1).getText().toString());

        assertTrue(info.tabLayout.getTabAt(1).view.isShown());
        // Tapping the pictures tab must move the pager to page 1, and that page's refresh must
        // end.
        info.tabLayout.getTabAt(1).view.performClick();
        assertEquals(1, info.viewPager.getCurrentItem());
        SwipeRefreshLayout refresh = info.viewPager.findViewById(R.id.swipe_refresh_widget);
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void unknownUsersProfileSaysTheUserDoesNotExist() throws Exception {
        signUp("secret123");
        // An empty uid is refused during setup itself, with the toast shown and finishing already
        // under way when setup returns.
        NewProfileDetailsActivity noId = profile("");
        assertEquals(context().getString(R.string.the_user_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());

        ShadowToast.reset();
        // An id the server does not know is refused only after the lookup answers, so finishing is
        // awaited.
        NewProfileDetailsActivity unknown = profile("99999999");
        await(unknown::isFinishing);
        assertEquals(context().getString(R.string.the_user_does_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void birthdayAndAvatarEditsAreSavedAndShown() throws Exception {
        String me = host("Nova");
        // Opens the editor for the host's own id through the intent that ProfileEditTest builds.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, ProfileEditTest.editorIntent(me)).setup().get();

        info.findViewById(R.id.birthday_ll).performClick();
        // The birthday picker's view holds three LoopView wheels. The positions set here pick the
        // date that must read "3-07-1990" after confirming.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((LoopView) wheels.getChildAt(0)).setInitPosition(2);
        ((LoopView) wheels.getChildAt(1)).setInitPosition(6);
        ((LoopView) wheels.getChildAt(2)).setInitPosition(40);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "3-07-1990".equals(((TextView) info.findViewById(R.id.birthday_tv)).getText().toString()));

        info.findViewById(R.id.change_picture_ll).performClick();
        // Changing the picture must launch CutViewActivity. Its result is faked with request code
        // 1 and a "path" extra for a 128-byte file, and picId turns non-empty once the picture is
        // handled.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(CutViewActivity.class.getName(), crop.getComponent().getClassName());
        File face = file("face", 128);
        shadowOf(info).receiveResult(crop, 1, new Intent().putExtra("path", face.getAbsolutePath()));
        await(() -> !"".equals(info.picId));

        // Saving asks for confirmation. After enter_tv the editor finishes, and the server's copy
        // must hold both the new birthday and an avatar URL ending in the file's name.
        info.findViewById(R.id.top_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        await(info::isFinishing);
        UserInfoBean.DataBean saved = ProfileEditTest.userInfo(me).getData();
        assertEquals("3-07-1990", saved.getBirthday());
        assertTrue(saved.getImg().endsWith(face.getName()));

        // The profile page shows this birthday in the same "3-07-1990" form.
        NewProfileDetailsActivity profile = profile(me);
        awaitShown(() -> profile.bioFragment == null ? null : profile.bioFragment.getView());
        await(() -> profile.bioFragment.birthdayText != null
                && "3-07-1990".equals(profile.bioFragment.birthdayText.getText().toString()));
    }

    @Test
    public void emailIsBoundAndAWrongAddressRefused() throws Exception {
        LoginBean.DataBean me = signUp("secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // EmailDialog is shown over a bare host activity. Its proceed button starts EmailActivity,
        // whose recorded intent the test builds from.
        EmailDialog dialog = new EmailDialog(host, 0);
        dialog.show();
        dialog.findViewById(R.id.email_dialog_proceed_bt).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        EmailActivity screen = Robolectric.buildActivity(EmailActivity.class, next).setup().get();

        ((EditText) screen.findViewById(R.id.email_edt)).setText("mira.example.com");
        // An address without an at sign is refused with a toast and the screen stays open.
        screen.findViewById(R.id.next_tv).performClick();
        assertEquals(context().getString(R.string.a_valid_email_address), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.email_edt)).setText("mira@example.com");
        // A well-formed address makes the screen finish, and the server must now hold it as the
        // account's e-mail.
        screen.findViewById(R.id.next_tv).performClick();
        await(screen::isFinishing);
        assertEquals("mira@example.com", ProfileEditTest.userInfo(me.getUser_id()).getData().getEmail());
    }

    @Test
    public void clearingTheCacheEmptiesGlidesDiskCache() throws Exception {
        Glide.tearDown(); // Glide outlives the application of an earlier test, and with it that test's cache folder.
        // Fills Glide's default disk cache folder under the app cache directory with one 2048-byte
        // file.
        File cache = new File(context().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            out.write(new byte[2048]);
        }
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // 2048 bytes over 1024 gives the "2.00KB" the settings screen must show.
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.text_cache_count)).getText().toString());

        // Clearing asks for confirmation; afterwards the file must be gone and the count must read
        // "0.0Byte".
        settings.findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        await(() -> !new File(cache, "picture.0").exists());
        await(() -> "0.0Byte".equals(((TextView) settings.findViewById(R.id.text_cache_count)).getText().toString()));

        // A freshly built settings screen must also read zero, so the size comes from the folder
        // rather than the earlier screen.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("0.0Byte", ((TextView) again.findViewById(R.id.text_cache_count)).getText().toString());
    }

    @Test
    public void aboutChecksForANewerVersion() throws Exception {
        signUp("secret123");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // With no newer version on the server, checking reports the latest-version toast.
        about.findViewById(R.id.check_up_tv).performClick();
        await(() -> context().getString(R.string.it_is_the_latest_version).equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> newer = new HashMap<>();
        newer.put("version", "99.9.9");
        newer.put("type", "1");
        // Posting version "99.9.9" to the check-version route gives the server a newer release.
        // The next check must show the update dialog titled with that version.
        post(UrlUtil.CHECK_VERSION, newer);
        about.findViewById(R.id.check_up_tv).performClick();
        // DialogUtils holds the dialog and its title view in static fields, which the test reads.
        await(() -> DialogUtils.dialog != null && DialogUtils.dialog.isShowing());
        assertEquals(context().getString(R.string.version) + "99.9.9", DialogUtils.titleTv.getText().toString());
    }

    @Test
    public void helpTopicsExpandToTheirAnswers() throws Exception {
        signUp("secret123");
        HelpAndSupportActivity help = Robolectric.buildActivity(HelpAndSupportActivity.class).setup().get();
        // Two help topics are served; the first row must read "Account" with its question list
        // hidden.
        await(() -> help.items.size() == 2);
        HelpAndSupportMainItemAdapter.MyViewHolder topic = (HelpAndSupportMainItemAdapter.MyViewHolder)
                help.recyclerView.getChildViewHolder(awaitShown(() -> help.recyclerView.getLayoutManager().findViewByPosition(0)));
        assertEquals("Account", topic.title.getText().toString());
        assertEquals(View.GONE, topic.subList.getVisibility());

        // A tap on the topic shows its questions; a tap on a question shows its answer, which
        // stays hidden until then.
        topic.itemView.performClick();
        assertEquals(View.VISIBLE, topic.subList.getVisibility());
        HelpAndSupportSubItemAdapter.MyViewHolder question = (HelpAndSupportSubItemAdapter.MyViewHolder)
                topic.subList.getChildViewHolder(awaitShown(() -> topic.subList.getLayoutManager().findViewByPosition(0)));
        assertEquals(View.GONE, question.answerSection.getVisibility());
        question.itemView.performClick();
        assertEquals(View.VISIBLE, question.answerSection.getVisibility());
        assertEquals("A: Settings, then Change password.", question.answerText.getText().toString());

        // Marking the answer solved ends with the "Glad it helped" toast.
        question.solvedButton.performClick();
        await(() -> "Glad it helped".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myQrCodeHoldsMyUserId() throws Exception {
        LoginBean.DataBean me = signUp("secret123");
        // The avatar URL is set directly on the backend account before the editor is opened.
        AccountRoutes.find(me.getUser_id()).img = UrlUtil.BASE + "avatars/me.png";
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, ProfileEditTest.editorIntent(me.getUser_id())).setup().get();

        // The QR row is scrolled into view before the tap, and the started intent opens the QR
        // screen.
        scrollToShown(info.findViewById(R.id.my_qr_code_ll)).performClick();
        MyQrCodeActivity screen = Robolectric.buildActivity(MyQrCodeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();

        // The shown bitmap's pixels are copied as ARGB ints, turned into luminance and binarized
        // for ZXing's QR reader; the decoded text must be exactly the user id.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.my_qr_code_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(me.getUser_id(), new QRCodeReader().decode(image).getText());
    }

    @Test
    public void inviteFriendsShowsCopiesAndSharesMyCode() throws Exception {
        LoginBean.DataBean me = signUp("secret123");
        // The signed-up account's details, with its invite code, are saved locally through
        // SaveInfoUtils before the invite screen is built.
        SaveInfoUtils.saveUserInfo(me.getUser_name(), "secret123", me.getUser_id(), me.getPower(), me.getInvite_code(),
                me.getLevel(), me.getNick_name(), me.getImg(), me.getBadge(), me.getCar_id(), me.getIs_invite_artist(), me.getVip(), context());
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals(me.getInvite_code(), ((TextView) screen.findViewById(R.id.context_tv)).getText().toString());

        // Copy must put the invite code on the clipboard as the first clip item.
        screen.findViewById(R.id.copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getInvite_code(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Invite must start ShareActivity with the int extra "inviteCode" set to 1.
        screen.findViewById(R.id.invite_friend_tv).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("inviteCode", 0));
    }

    @Test
    public void leaderBoardSumsTheChosenPeriod() throws Exception {
        String fan = signUp("secret123").getUser_id();
        String dawn = host("Dawn");
        String wade = host("Wade");
        long now = System.currentTimeMillis();
        // Records: Dawn 3,000,000 now; Wade 5,000,000 three days ago and 9,000,000 twenty days
        // ago; Dawn 70,000,000 forty days ago.
        ProfileRoutes.record(fan, dawn, "room" + dawn, 3000000, now);
        ProfileRoutes.record(fan, wade, "room" + wade, 5000000, now - 3 * DAY);
        ProfileRoutes.record(fan, wade, "room" + wade, 9000000, now - 20 * DAY);
        ProfileRoutes.record(fan, dawn, "room" + dawn, 70000000, now - 40 * DAY);

        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        RankGetFragment list = (RankGetFragment) board.getSupportFragmentManager().findFragmentById(R.id.container);
        // The default period must leave out the three-day-old record, since otherwise Wade's
        // 5,000,000 would top Dawn's 3,000,000.
        await(() -> "Dawn".equals(list.nameText1.getText().toString()));
        assertEquals("3000000", list.beansText1.getText().toString());

        // The week covers the records from now and three days ago: Wade 5,000,000 first, Dawn
        // 3,000,000 second.
        list.getView().findViewById(R.id.radio_week).performClick();
        await(() -> "Wade".equals(list.nameText1.getText().toString()));
        assertEquals("5000000", list.beansText1.getText().toString());
        assertEquals("Dawn", list.nameText2.getText().toString());

        // The month adds Wade's 5,000,000 and 9,000,000 to 14,000,000, ahead of Dawn's 3,000,000.
        // The forty-day-old 70,000,000 must be outside it, or Dawn would lead.
        list.getView().findViewById(R.id.radio_month).performClick();
        await(() -> "14000000".equals(list.beansText1.getText().toString()));
        assertEquals("Wade", list.nameText1.getText().toString());
    }

    @Test
    public void contributionListSumsTheRoomsGiftsBySender() throws Exception {
        String owner = host("Host");
        String ann = host("Ann");
        String bob = host("Bob");
        String room = "room" + owner;
        // Ann gives 40 and 45 in the room and Bob gives 70 there plus 999 elsewhere, so the room's
        // totals are Ann 85 and Bob 70.
        ProfileRoutes.record(ann, owner, room, 40);
        ProfileRoutes.record(bob, owner, room, 70);
        ProfileRoutes.record(ann, owner, room, 45);
        ProfileRoutes.record(bob, owner, "elsewhere" + owner, 999);

        Intent intent = new Intent(context(), ContributionListActivity.class).putExtra("roomId", room).putExtra("type", "1");
        ContributionListActivity screen = Robolectric.buildActivity(ContributionListActivity.class, intent).setup().get();
        await(() -> screen.dateList.size() == 2);

        // Senders are summed and ordered by total, largest first. The hint must be hidden once
        // there are rows, and the second row must be shown.
        assertEquals("Ann", screen.dateList.get(0).getNick_name());
        assertEquals("85", screen.dateList.get(0).getSum());
        assertEquals("Bob", screen.dateList.get(1).getNick_name());
        assertEquals("70", screen.dateList.get(1).getSum());
        assertEquals(View.GONE, screen.findViewById(R.id.hint_ll).getVisibility());
        awaitShown(() -> screen.recyclerView.getLayoutManager().findViewByPosition(1));
    }

    @Test
    public void levelPageShowsMyLevelAndWhichPrivilegesItHasUnlocked() throws Exception {
        String me = signUp("secret123").getUser_id();
        // The user's level is set to 3 on the backend, with one privilege needing level 2 and
        // another level 5.
        AccountRoutes.find(me).level = "3";
        AccountRoutes.levelActives.add(new String[]{"2", "Entry effect", "http://localhost/entry"});
        AccountRoutes.levelActives.add(new String[]{"5", "Gold car", "http://localhost/car"});
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        String grade = rank.getString(R.string.rank_lv, "3");
        await(() -> rank.dataList.size() == 2 && grade.equals(rank.gradeText.getText().toString()));

        // Rows 1 and 2 hold the two privileges. The level-2 one is unlocked at level 3 and takes
        // white text, while the level-5 one stays grey.
        TextView unlocked = awaitShown(() -> rank.recyclerView.getLayoutManager().findViewByPosition(1)).findViewById(R.id.text_lv);
        View lockedRow = awaitShown(() -> rank.recyclerView.getLayoutManager().findViewByPosition(2));
        TextView locked = lockedRow.findViewById(R.id.text_lv);
        assertEquals("Entry effect", unlocked.getText().toString());
        assertEquals(rank.getResources().getColor(R.color.white), unlocked.getCurrentTextColor());
        assertEquals(rank.getResources().getColor(R.color.lv_aaaaaa), locked.getCurrentTextColor());
        // Even a locked row opens its privilege page, passing the row's URL as "url".
        lockedRow.performClick();
        assertEquals("http://localhost/car", shadowOf(rank).getNextStartedActivity().getStringExtra("url"));
    }

    /** Posts a moment with one picture as the signed-in user, from the posting screen; the picture. */
    private static File postMoment(String text) throws Exception {
        // The picture path is put straight into the selection list, skipping the picker, and
        // sending posts as the account that is signed in at the time.
        File picture = file("runway", 64);
        SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class).setup().get();
        send.selectedPaths.add(picture.getAbsolutePath());
        send.contentEdit.setText(text);
        send.findViewById(R.id.top_right_tv).performClick();
        await(send::isFinishing);
        return picture;
    }

    /**
     * Builds the person-info screen for the user id passed as "uid".
     */
    private static PersonInfoActivity personInfo(String uid) {
        Intent intent = new Intent(context(), PersonInfoActivity.class).putExtra("uid", uid);
        return Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
    }

    /**
     * Builds the profile screen for the user id passed as "uid"; the unknown-user test passes an
     * empty or unknown id here.
     */
    private static NewProfileDetailsActivity profile(String uid) {
        Intent intent = new Intent(context(), NewProfileDetailsActivity.class).putExtra("uid", uid);
        return Robolectric.buildActivity(NewProfileDetailsActivity.class, intent).setup().get();
    }

    private static String host(String nick) throws Exception {
        // Signs up a new account, gives it the nickname, leaves it signed in and returns its user
        // id.
        String id = signUp("secret123").getUser_id();
        post(UrlUtil.UPDATE_USER_INFO_URL, Collections.singletonMap("nickName", nick));
        return id;
    }

    private static File file(String name, int size) throws Exception {
        // Creates a temporary .jpg holding the given number of zero bytes; only its path and name
        // are used.
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
