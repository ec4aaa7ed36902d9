/*
 * Shows one user's profile. It reads a uid and an open type from the launching intent, requests
 * that user's data from the server, and fills the header views, the follow and friend buttons, and
 * a two-page tab pager (bio and moments) from the parsed response. A separate config request
 * stores level data in a field. Clicks go through one onClick switch whose branches read state set
 * while loading: userId, userInfo, isSelf, friendStatus and followStatus. The popup menu calls
 * back into report, deleteFriend and addBlack, which use the IM SDK friend service and the HTTP
 * helper, and results from the editor and coins screens return through onActivityResult, which may
 * reload the profile.
 */
package cn.elrevia.show.linkus.srsc.newprofile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.activity.FollowersActivity;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.activity.MyInfoActivity;
import cn.elrevia.show.linkus.srsc.activity.ReportDialogActivity;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.bean.DeleteFriendBean;
import cn.elrevia.show.linkus.srsc.bean.LevelDataBean;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.fragment.ProfileBioFragment;
import cn.elrevia.show.linkus.srsc.newprofile.fragment.ProfileMomentsFragment;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.PersonPopupWindow;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the popup window's report, delete-friend and blacklist
 * callback, so menu choices in the popup arrive at the methods near the end of the class.
 */
public class NewProfileDetailsActivity extends AppCompatActivity
        implements View.OnClickListener,PersonPopupWindow.Report, PersonPopupWindow.DeleteFriend, PersonPopupWindow.AddBlack {

    /**
     * Copied from the server's is_friend value; 1 means already friends, which turns the second
     * button into a message button and shows the popup's delete entry. requestDeleteFriend sets it
     * back to 0.
     */
    public int friendStatus;

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public TextView nameText;
    public TextView idText;
    public TextView followersText;
    public TextView followingText;
    public TextView coinsText;
    public TextView levelText;
    public TextView aboutText;
    public TextView toolbarTitleText;
    public ImageView avatarImage;
    public ImageView genderImage;
    public ImageView vipIcon;
    public ImageView badgeIcon;
    public TextView followButton;
    public TextView addFriendButton;
    public ImageButton backButton;
    public ImageButton editButton;
    public TabLayout tabLayout;
    public View coinsDivider;
    public ViewPager viewPager;
    public LinearLayout coinsLayout;

    public List<Fragment> fragments;
    public List<String> pageTitles;
    public ProfileBioFragment bioFragment;
    public ProfileMomentsFragment momentsFragment;
    public ProfileViewPagerAdapter pagerAdapter;

    /**
     * Server-side id taken from the response, distinct from profileUid, which comes from the
     * intent; it stays null until the first successful load, and the edit, followers and following
     * clicks read it.
     */
    public String userId;
    /**
     * Follow flag kept as a string; "1" is shown as followed by updateFollowButton. The follow
     * click parses it to an int, sends it as the action and flips it between "1" and "0" on
     * success.
     */
    public String followStatus;
    public UserInfoBean userInfo;
    /**
     * Replaced only when the config response parses and carries code 1; otherwise it keeps its
     * previous value.
     */
    public LevelDataBean levelData;
    /**
     * Defaults to 0 when the intent has no "type" extra, and is passed unchanged to fetchUserInfo.
     */
    public int openType = 0;

    public String profileUid;
    /**
     * Holds this activity so anonymous callbacks can use it as a Context without qualifying this.
     */
    public NewProfileDetailsActivity self;
    /**
     * Set from the "flag" extra the info editor returns; when true, leaving through the back
     * button or back key hands result code 1 to the caller.
     */
    public boolean flagChanged = false;
    /**
     * Built lazily on the first tap of the more button and reused afterwards.
     */
    public PersonPopupWindow popupWindow;
    /**
     * Starts true and is overwritten after each successful load by comparing the cached login id
     * with the returned user id. True hides the follow button and makes the second button open the
     * moment composer.
     */
    public boolean isSelf=true;

    public NewProfileDetailsActivity() {
        // list created and discarded, not used anywhere
        new ArrayList<>();
    }

    /**
     * The "uid" and "type" keys must match what onCreate reads. With FLAG_ACTIVITY_SINGLE_TOP, a
     * launch while this activity is already on top of the task reuses that instance instead of
     * creating another.
     */
    public static void start(Context context, String uid, int openType) {
        Intent intent = new Intent(context, NewProfileDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", openType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The order matters: the layout must be inflated before any findViewById, and the lists and
     * listeners must exist before loadProfile, whose callback calls initView and fills the
     * fragment list. loadProfile and loadConfig run independently; neither waits for the other.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile_details);
        // The same toolbar view is also stored in the toolbar field below, where the app bar
        // listener changes its background.
        setSupportActionBar(findViewById(R.id.profile_details_toolbar));
        self = this;
        //获取参数
        Intent intent = getIntent();
        profileUid = intent.getStringExtra("uid");
        openType = intent.getIntExtra("type", 0);
        nameText = findViewById(R.id.new_profile_details_name_tv);
        idText = findViewById(R.id.new_profile_details_id_tv);
        followersText = findViewById(R.id.new_profile__details_followers_tv);
        followingText = findViewById(R.id.new_profile_details_following_tv);
        coinsText = findViewById(R.id.new_profile_details_coins_tv);
        levelText = findViewById(R.id.new_profile_details_level_tv);
        aboutText = findViewById(R.id.new_profile_details_about_tv);
        toolbarTitleText = findViewById(R.id.new_profile_details_toolbar_title_tv);
        avatarImage = findViewById(R.id.new_profile_details_image_iv);
        genderImage = findViewById(R.id.new_profile_details_gender_iv);
        vipIcon = findViewById(R.id.new_profile_details_vip_icon);
        badgeIcon = findViewById(R.id.new_profile_details_badge_icon);
        addFriendButton = findViewById(R.id.profile_details_add_friend_bt);
        followButton = findViewById(R.id.profile_details_follow_bt);
        backButton = findViewById(R.id.new_profile_details_back_ib);
        editButton = findViewById(R.id.new_profile_details_edit_ib);
        tabLayout = findViewById(R.id.profile_details_tablayout);
        viewPager = findViewById(R.id.profile_details_viewpager);
        appBarLayout = findViewById(R.id.profile_details_app_bar);
        toolbar = findViewById(R.id.profile_details_toolbar);
        coinsDivider = findViewById(R.id.profile_details_coins_divider_view);
        coinsLayout = findViewById(R.id.profile_details_coins_view);

        fragments = new ArrayList<>();
        pageTitles = new ArrayList<>();
        findViewById(R.id.new_profile_details_back_ib).setOnClickListener(this);
        findViewById(R.id.new_profile_details_edit_ib).setOnClickListener(this);
        findViewById(R.id.profile_details_followers_view).setOnClickListener(this);
        findViewById(R.id.profile_details_following_view).setOnClickListener(this);
        findViewById(R.id.profile_details_follow_bt).setOnClickListener(this);
        findViewById(R.id.profile_details_add_friend_bt).setOnClickListener(this);
        findViewById(R.id.new_profile_details_id_tv).setOnClickListener(this);

        loadProfile();
        loadConfig();
    }

    /**
     * A null or empty uid shows a toast and closes the screen before any request is sent.
     * Otherwise it shows a loading dialog and requests the user's data. The callback branches on
     * the response code: 1 sets userId and isSelf and calls initView, 20011 reports that the user
     * does not exist and finishes, and any other code finishes with a service error. A network
     * error also finishes the screen.
     */
    public final void loadProfile() {
        Log.d("HttpData","Called!");
        if (TextUtils.isEmpty(profileUid)) {
            Log.d("UserId","Empty!");
            JUtils.ToastLong(R.string.the_user_does_not_exist);
            finish();
            return;
        }
        LoadingDialog.showDialogWithText(this, "");

        HttpConnected.getInstance().fetchUserInfo("NewProfileDetailsActivity", this, profileUid, openType, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                try {
                    //Parse data from JSON string
                    try {
                        // If parsing throws, userInfo keeps its previous value: null on the first
                        // load, or the old bean on a reload, in which case the old code decides
                        // the branch.
                        userInfo = new Gson().fromJson(data, UserInfoBean.class);
                    } catch (Exception e) {
                        LogUtils.logError("NewProfileDetailsActivity", e.toString());
                    }
                    // Example: a null bean yields 0, which falls through to the generic
                    // service-error branch and closes the screen.
                    int mCode = (userInfo == null) ? 0 : userInfo.getCode();
                    Log.d("DetailsCode",String.valueOf(mCode));
                    if (mCode == 1) {
                        userId = userInfo.getData().getUser_id();
                        if (CatchUtil.getUserId(self).equals(userId)){
                            isSelf=true;
                        }else {
                            isSelf=false;
                        }
                        initView(userInfo);
                    } else if (mCode == 20011) {
                        JUtils.ToastLong(R.string.the_user_does_not_exist);
                        finish();
                    } else {
                        JUtils.Toast(R.string.error_service);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
                finish();
            }
        });
    }

    /**
     * Fills every header view from the data bean, sets the button texts and visibility, registers
     * an app bar offset listener and rebuilds both pager pages. It runs after each successful
     * load, including the reload after editing, so each call adds another offset listener and
     * installs a fresh adapter.
     */
    public void initView(UserInfoBean userInfo) {
        UserInfoBean.DataBean mData = userInfo.getData();
        friendStatus = mData.getIs_friend();
        followStatus = mData.getIs_follow();
        updateFollowButton(followStatus);
        // For the user's own profile this text is replaced again further down with the add-moment
        // label.
        if (friendStatus==1){
            addFriendButton.setText(self.getResources().getString(R.string.message_text));
        }else {
            addFriendButton.setText(self.getResources().getString(R.string.add_buddy));
        }

        // Update user info
        nameText.setText(mData.getNick_name());
        // second_name is shown as the ID, and it is also the value the ID click copies to the
        // clipboard.
        idText.setText("ID: " + mData.getSecond_name());
        followersText.setText(mData.getFollower_num());
        followingText.setText(mData.getFollow_num());
        String gold_balance = mData.getGold_balance();
        //set Gold Balance
        coinsText.setText(gold_balance);
        //set Level
        String level=mData.getLevel();
        // The rank_lv string resource is formatted with the level string as its argument.
        levelText.setText(self.getResources().getString(R.string.rank_lv, level));
        // set Gender
        if (mData.getGender().equals("1")) {
            genderImage.setImageResource(R.drawable.gender_male);
        } else if (mData.getGender().equals("2")) {
            genderImage.setImageResource(R.drawable.gender_female);
        }
        //set Coins
        String uid = CatchUtil.getUserId(self);
        // The coins row is shown only on the user's own profile, and only that branch gives it a
        // click listener, so on other profiles the coins case in onClick is never reached.
        if (mData.getUser_id().equals(uid)) {
            coinsLayout.setVisibility(View.VISIBLE);
            coinsDivider.setVisibility(View.VISIBLE);
            coinsLayout.setOnClickListener(this);
        } else {
            coinsLayout.setVisibility(View.GONE);
            coinsDivider.setVisibility(View.GONE);
        }
        //set Avatar
        Context context = NewProfileDetailsActivity.this;
        // With a null or empty image URL, the avatar view keeps its layout image. Otherwise Glide
        // first shows a thumbnail at one tenth of the size, and falls back to the default head
        // icon while loading and on failure.
        if (mData.getImg() != null && !mData.getImg().isEmpty()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.head_image_ico)
                    .error(R.mipmap.head_image_ico)
                    .centerCrop()
                    .priority(Priority.IMMEDIATE);
            Glide.with(context)
                    .load(mData.getImg())
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(avatarImage);
        }
        HeadBoundsUtil.setVpIcon(mData.getVip(), vipIcon);
        HeadBoundsUtil.setTopBadge(mData.getBadge(), badgeIcon);
        aboutText.setText(mData.getSignature());
        // On other users' profiles the edit button gets the more icon; in onClick the same button
        // opens the popup menu instead of the editor.
        if (isSelf) {//自己的主页
            followButton.setVisibility(View.GONE);
            addFriendButton.setText(self.getResources().getString(R.string.add_moment));
            addFriendButton.setVisibility(View.VISIBLE);
        }else {//非自己主页
            editButton.setImageResource(R.drawable.ic_more_vert_black);
            addFriendButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
        }
        final String toolbarTitle = mData.getNick_name();
        Log.d("ToolbarTitle",toolbarTitle);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and minus the total scroll
                // range when it is fully collapsed. Example with a range of 300: -300 gives a
                // solid background and the title, -120 a half-white background and the title, and
                // 0 a transparent background and a blank title. The collapsed check comes first,
                // so with a range of 0 an offset of 0 counts as collapsed.
                int foldingHeight = appBarLayout.getTotalScrollRange();
                int absOffset = Math.abs(verticalOffset);
                if (absOffset == foldingHeight) {
                    // Fully folded.
                    // e.g. Toolbar background to be solid color.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_white));
                    toolbarTitleText.setText(toolbarTitle);
                } else if (verticalOffset == 0) {
                    // Fully unfolded.
                    // e.g. Toolbar background to be transparent.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_transparent));
                    toolbarTitleText.setText(" ");
                } else {
                    // Folding.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_half_white));
                    toolbarTitleText.setText(toolbarTitle);
                }
            }
        });
        //数据加载
        String uId = userId;
        // Clearing both lists before the rebuild keeps a reload from adding a second Profile and
        // Moments pair of pages.
        if (fragments.size()>0){
            fragments.clear();
            pageTitles.clear();
        }
        bioFragment = new ProfileBioFragment(uId);
        fragments.add(bioFragment);
        String PrTitle="Profile";
        pageTitles.add(PrTitle);
        momentsFragment = new ProfileMomentsFragment(uId,1);
        fragments.add(momentsFragment);
        String title_2="Moments";
        pageTitles.add(title_2);
        // A new adapter and new fragment instances are created on every call; since getItemId
        // differs for each new instance, the pager creates fresh pages instead of reusing ones
        // cached under the old ids.
        pagerAdapter = new ProfileViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both alive while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Unlike loadProfile, a failure here only shows a toast and leaves the screen open. A null
     * bean, caused by a parse error or an empty body, is reported as a service error.
     */
    private void loadConfig() {
        HttpConnected.getInstance().fetchConfig("NewProfileDetailsActivity", this, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                LevelDataBean mlevelData = null;
                try {
                    mlevelData = new Gson().fromJson(data, LevelDataBean.class);
                } catch (Exception e) {
                    LogUtils.logError("NewProfileDetailsActivity", e.toString());
                }
                if (mlevelData == null) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                if (mlevelData.getCode() == 1) {
                    levelData = mlevelData;
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }
    /**
     * Reports the page end and the pause to the Umeng analytics agent.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewProfileDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id. The edit, follow, add-friend and popup branches
     * dereference userId or userInfo, so they need a completed load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_profile_details_back_ib:
                // Result code 1 with an empty intent tells the caller something changed; otherwise
                // no result is set before finishing.
                if (flagChanged) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                }
                finish();
                break;

            case R.id.new_profile_details_edit_ib:
                // On the user's own profile, opens the info editor with the whole bean parcelled
                // inside a "bundle" extra. Request code 1 is handled in onActivityResult, which
                // reloads the profile.
                if (userId.equals(CatchUtil.getUserId(this))) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, MyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mUserInfoBean", userInfo);
                    mIntent.putExtra("bundle", bundle);
                    startActivityForResult(mIntent, 1);

                } else {
                    // 判断用户信息是否为空
                    if (userInfo == null) {
                        return;
                    }
                    // Delete entry visibility and the delete and report callbacks are set only
                    // when the popup is first created, so they reflect friendStatus at that
                    // moment.
                    if (popupWindow == null) {
                        popupWindow = new PersonPopupWindow(this, editButton);
                        if (friendStatus != 1) {
                            popupWindow.getDelete_tv().setVisibility(View.GONE);
                        } else {
                            popupWindow.getDelete_tv().setVisibility(View.VISIBLE);
                        }
                        popupWindow.setDeleteFriend(this);
                        popupWindow.setReport(this);
                    }
                    //是否在黑名单中
                    if (NIMClient.getService(FriendService.class).isInBlackList(userInfo.getData().getIm_id())) {
                        popupWindow.getAdd_black().setVisibility(View.VISIBLE);
                        popupWindow.getAdd_black().setText(getResources().getString(R.string.black_list_remove));
                    } else {
                        popupWindow.getAdd_black().setText(getResources().getString(R.string.black_list_add));
                        popupWindow.getAdd_black().setVisibility(View.VISIBLE);
                    }
                    popupWindow.setBlackList(this);
                    popupWindow.show();
                }

                break;

            case R.id.new_profile_details_id_tv:
                // Get the clipboard service
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (userInfo != null) {
                    // Copies second_name, the same value shown after "ID: ". If the clipboard
                    // service is null nothing is copied, but the success toast is still shown.
                    ClipData clip = ClipData.newPlainText("ID Copied", userInfo.getData().getSecond_name());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(this, "ID Copied to Clipboard", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Failed to copy.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.profile_details_follow_bt://关注
                // The current flag is sent as the action. Example: status "1" sends 1, and on code
                // 1 the status becomes "0" and the button shows the follow text; status "0" sends
                // 0 and becomes "1". A response that fails to parse returns silently without
                // changing anything.
                final int followAction = Integer.valueOf(followStatus);
                LoadingDialog.showDialogWithText(self,"");
                HttpConnected.getInstance()
                        .followUser("NewProfileDetailsActivity", self, userInfo.getData().getUser_id(), followAction, new CompleteDataListener() {
                            @Override
                            public void dataListener(String data) {
                                PraiseBean mBean = null;
                                try {
                                    mBean = new Gson().fromJson(data,PraiseBean.class);
                                } catch (Exception e) {
                                    LogUtils.logError("NewProfileDetailsActivity", e.toString());
                                }
                                if (mBean==null){
                                    return;
                                }else {
                                    if (mBean.getCode()==1){
                                        if (followAction==0){
                                            followStatus="1";
                                            updateFollowButton(followStatus);
                                        }else {
                                            followStatus="0";
                                            updateFollowButton(followStatus);
                                        }
                                    }else {
                                        JUtils.Toast(R.string.error_service);
                                    }
                                }
                            }

                            @Override
                            public void error() {
                                JUtils.Toast(R.string.network_exception);
                            }
                        });
                break;

            // Passes the silver balance to the account screen under request code 4; on result 1
            // the coins text is refreshed from the cached balance.
            case R.id.profile_details_coins_view:
                if (userInfo != null) {
                    Intent coinsIntent = new Intent();
                    coinsIntent.setClass(self, MyAccountActivity.class);
                    coinsIntent.putExtra("silver", userInfo.getData().getSilver_balance());
                    startActivityForResult(coinsIntent, 4);
                }
                break;

            case R.id.profile_details_followers_view://粉丝
                // Followers and following open the same activity, told apart by type 0 or 1, for
                // the profile's userId.
                Intent followersIntent = new Intent(this, FollowersActivity.class);
                followersIntent.putExtra("userId", userId);
                followersIntent.putExtra("type", 0);
                startActivity(followersIntent);
                break;

            case R.id.profile_details_following_view://关注
                Intent followingIntent = new Intent(this, FollowersActivity.class);
                followingIntent.putExtra("userId", userId);
                followingIntent.putExtra("type", 1);
                startActivity(followingIntent);
                break;

            case R.id.profile_details_add_friend_bt://添加好友
                // On the user's own profile this opens the moment composer under request code 2,
                // which onActivityResult leaves to its default case. For a friend it opens a
                // peer-to-peer chat by IM id and returns. Otherwise it sends a friend request that
                // needs verification; success only shows a toast and leaves friendStatus
                // unchanged.
                if (isSelf) {
                    Intent intent = new Intent(self, SendMomentActivity.class);
                    startActivityForResult(intent,2);
                }else {
                    if (1 == friendStatus) {//跳转聊天界面
                        SessionHelper.startP2PSession(self, userInfo.getData().getIm_id());
                        return;
                    }
                    // 发送好友请求
                    NIMClient.getService(FriendService.class)
                            .addFriend(new AddFriendData(userInfo.getData().getIm_id(), VerifyType.VERIFY_REQUEST, self.getString(R.string.as_a_friend_text)))
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    showFriendRequestSuccess();
                                }

                                @Override
                                public void onFailed(int i) {
                                    JUtils.Toast(R.string.error_service);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    JUtils.Toast(R.string.network_exception);
                                }
                            });
                }

                break;
            default:break;
        }
    }

    /**
     * An inner class, so it reads the activity's fragments and pageTitles lists directly: its
     * count and titles follow those lists, which must stay the same length.
     */
    public class ProfileViewPagerAdapter extends FragmentPagerAdapter {
        public ProfileViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The identity hash differs for each fragment instance, so replaced instances get new
            // ids and are not confused with the ones the pager cached earlier.
            return System.identityHashCode(fragments.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    /**
     * Only "1" is shown as followed, in gray; every other value shows the follow text in the
     * accent color.
     */
    public final void updateFollowButton(String isFollow) {
        if (isFollow.equals("1")) {
            followButton.setText(self.getResources().getString(R.string.followed_text));
            followButton.setTextColor(self.getResources().getColor(R.color.gray_color));
        } else {
            followButton.setText(self.getResources().getString(R.string.follow_text));
            followButton.setTextColor(self.getResources().getColor(R.color.ad_bag_color));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// My Info
                if (resultCode == 1) {
                    if (data != null) {
                        flagChanged = data.getBooleanExtra("flag", false);
                    }
                    loadProfile();
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            case 4://更新金币余额
                if (resultCode == 1) {
                    String balance = CatchUtil.getBalance(self);
                    coinsText.setText(balance);
                }
                break;
                default:break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (flagChanged) {
                Intent intent = new Intent();
                setResult(1, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showFriendRequestSuccess() {
        JUtils.Toast(R.string.send_friend_success);
    }

    //加入黑名单
    @Override
    public void addBlack() {
        popupWindow.OnDismiss();
        //是否是黑名单
        if (NIMClient.getService(FriendService.class).isInBlackList(userInfo.getData().getIm_id())) {
            confirmBlacklist(true);
        } else {
            confirmBlacklist(false);
        }
    }
    //加入或移出黑名单的确认提示框
    public final void confirmBlacklist(final boolean remove) {
        final HintDialog hintDialog = new HintDialog(this);
        if (remove) {
            hintDialog.contextTv.setText(getString(R.string.blocked_clear_text));
        } else {
            hintDialog.contextTv.setText(getString(R.string.blocked_add_text));
        }
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                hintDialog.dialog.dismiss();

                if (remove) {
                    NIMClient.getService(FriendService.class)
                            .removeFromBlackList(userInfo.getData().getIm_id())
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    showRemoveSuccess();
                                }

                                @Override
                                public void onFailed(int i) {
                                    JUtils.Toast(R.string.error_service);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    JUtils.Toast(R.string.network_exception);
                                }
                            });
                } else {
                    NIMClient.getService(FriendService.class)
                            .addToBlackList(userInfo.getData().getIm_id())
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    showAddSuccess();
                                }

                                @Override
                                public void onFailed(int i) {
                                    JUtils.Toast(R.string.error_service);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    JUtils.Toast(R.string.network_exception);
                                }
                            });
                }
            }
        };
    }

    private void showAddSuccess() {
        JUtils.Toast(getString(R.string.blocked_add_success));
    }

    private void showRemoveSuccess() {
        JUtils.Toast(getString(R.string.blocked_remove_success));
    }

    //删除好友
    @Override
    public void deleteFriend() {
        popupWindow.OnDismiss();
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.contextTv.setText(getString(R.string.to_remove_buddy_failed));
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                requestDeleteFriend();
                hintDialog.dialog.dismiss();
            }
        };
    }
    /**
     * Sends the delete request through fetchFriendInfo with the profile's user id. On code 1 it
     * sets friendStatus to 0 and the button to the literal "Add Friend", so the next tap sends a
     * friend request instead of opening a chat. A parse failure counts as code 0 and shows a
     * service error.
     */
    public void requestDeleteFriend() {
        HttpConnected.getInstance()
                .fetchFriendInfo("NewProfileDetailsActivity", this, userInfo.getData().getUser_id(), new CompleteDataListener() {
                    @Override
                    public void dataListener(String data) {
                        DeleteFriendBean mBean = null;
                        try {
                            mBean = new Gson().fromJson(data, DeleteFriendBean.class);
                        } catch (Exception e) {
                            LogUtils.logError("NewProfileDetailsActivity", e.toString());
                        }
                        int code = (mBean == null) ? 0 : mBean.getCode();
                        if (code == 1) {
                            JUtils.Toast(getString(R.string.delete_success));
                            friendStatus = 0;
                            addFriendButton.setText("Add Friend");
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
    }
    @Override
    public void report() {
        popupWindow.OnDismiss();

        if (userInfo != null) {
            Intent intent = new Intent(this, ReportDialogActivity.class);
            intent.putExtra("uid", userInfo.getData().getUser_id());
            intent.putExtra("type_accusation", "1");
            startActivity(intent);
        }

    }
}
