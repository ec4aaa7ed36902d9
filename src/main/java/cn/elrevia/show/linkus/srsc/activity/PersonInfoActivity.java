/*
 * Shows another user's profile page, or the signed-in user's own, for the "uid" extra, and offers
 * follow lists, avatar view, report, unfriend and blacklist actions. onCreate calls loadUserInfo,
 * which fetches and parses the profile. On success it looks up the views once and calls
 * bindUserInfo, which fills them and rebuilds the tab pager. The "more" button opens a
 * PersonPopupWindow whose callbacks (report, deleteFriend, addBlack) come back to this activity.
 * The static mUserInfoBean is read by most handlers, while requestDeleteFriend uses the instance's
 * own loadedUserInfo. After editing your own profile, the updated flag triggers a reload and is
 * passed back to the caller on exit.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.ImagePagerActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.InfoBasePager;
import cn.elrevia.show.linkus.srsc.bean.DeleteFriendBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.PersonPopupWindow;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, PersonPopupWindow.Report, PersonPopupWindow.DeleteFriend, PersonPopupWindow.AddBlack {

    /**
     * Tag used for the analytics page events, HTTP calls and error logs.
     */
    public String pageName = "PersonInfoActivity";

    public PersonInfoActivity context;
    /**
     * Set from the edit screen's result; when true, back navigation returns result code 1 and
     * bindUserInfo refreshes the pager list.
     */
    public boolean updated = false;

    /**
     * Target user id from the "uid" extra; if empty, loadUserInfo shows a toast and closes the
     * page.
     */
    public String uid;

    /**
     * Static, so it is shared by every instance of this page. A newer profile load overwrites it.
     */
    public static UserInfoBean mUserInfoBean;
    /** The bean from this page's own last successful load. */
    private UserInfoBean loadedUserInfo;
    /**
     * Friend flag from the last bind; 1 shows the popup's delete entry, and a successful unfriend
     * resets it to 0.
     */
    public int isFriend;

    public TextView titleTv;
    public ImageView topRightIv;
    public RoundImageViewCorner headIv;
    public TextView nickNameTv;
    public ImageView sexIv;
    public TextView idTv;
    public TextView gradeTv;
    public ImageView vpRankIv;
    public TextView followNumberTv;
    public TextView fansNumberTv;
    public TextView signatureTv;
    public LinearLayout followingLayout;
    public LinearLayout followerLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public CoordinatorLayout coordinatorLayout;
    public ImageView headBoundsIv;
    public ImageView bagIv;

    /**
     * Passed unchanged to fetchUserInfo; defaults to 0 when the extra is absent.
     */
    public int type = 0;

    /**
     * Rebuilt on every bind by setViewPager; requestDeleteFriend reaches into its adapter to
     * relabel the message button.
     */
    public InfoBasePager pager;
    /**
     * Created lazily on the first "more" tap on another user's page and reused afterwards.
     */
    public PersonPopupWindow personPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        context = this;
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        type = intent.getIntExtra("type", 0);
        ImageView backIv = findViewById(R.id.top_left_iv);//返回
        coordinatorLayout = findViewById(R.id.coordinator_layout);

        backIv.setOnClickListener(this);
        backIv.setBackgroundColor(getResources().getColor(R.color.link_transparent_color));
        loadUserInfo();
        // Register last, after the load request has been issued; onDestroy unregisters to balance
        // it.
        EventBus.getDefault().register(this);

    }

    /**
     * Called at most once, on the first successful load, guarded by titleTv being null, because
     * bindUserInfo needs these fields already set.
     */
    public void initViews() {

        titleTv = findViewById(R.id.top_title_tv);
        titleTv.setText(getString(R.string.home_page_text));
        topRightIv = findViewById(R.id.top_right_iv);
        headBoundsIv = findViewById(R.id.head_bounds);
        topRightIv.setVisibility(View.VISIBLE);
        topRightIv.setBackgroundColor(getResources().getColor(R.color.link_transparent_color));
        RelativeLayout topLayout = findViewById(R.id.top_layout_rl);
        topLayout.setBackgroundResource(R.color.link_transparent_color);
        bagIv = findViewById(R.id.info_bag_iv);
        sexIv = findViewById(R.id.sex_iv);
        vpRankIv = findViewById(R.id.vip_rank_iv);
        headIv = findViewById(R.id.head_iv);
        nickNameTv = findViewById(R.id.nick_name_tv);
        gradeTv = findViewById(R.id.grade_tv);
        followingLayout = findViewById(R.id.layout_following);
        followerLayout = findViewById(R.id.layout_follower);
        followingLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        idTv = findViewById(R.id.id_tv);
        followNumberTv = findViewById(R.id.follow_number_tv);
        fansNumberTv = findViewById(R.id.fans_number_tv);
        signatureTv = findViewById(R.id.signature_tv);
    }

    @Override
    public void onResume() {
        super.onResume();
        //umeng统计
        MobclickAgent.onPageStart(pageName);
        // Paired with onPageEnd/onPause in onPause so the analytics library can time this page's
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng统计
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the MyInfoActivity launch in onClick; result code 1 means the edit
        // screen returned, so the profile is fetched again.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                updated = data.getBooleanExtra("flag", false);
            }
            loadUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查看用户信息
     */
    public final void loadUserInfo() {
        if (TextUtils.isEmpty(uid)) {
            JUtils.ToastLong(R.string.the_user_does_not_exist);
            finish();
            return;
        }
        // The dialog is shown here; its dismissal is not handled in this file.
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected.getInstance().fetchUserInfo(pageName, this, uid, type, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                try {
                    try {
                        mUserInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(pageName, e.toString());
                    }
                    // A null bean maps to code 0, so it falls into the generic service-error
                    // branch and closes the page.
                    int code = mUserInfoBean == null ? 0 : mUserInfoBean.getCode();
                    if (code == 1) {
                        // Kept per instance so requestDeleteFriend targets this page's user even
                        // if another page later overwrites the static bean.
                        loadedUserInfo = mUserInfoBean;
                        // The content stays hidden until the first successful load, so a failed
                        // load never shows empty fields before finish().
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        //绑定控件
                        if (titleTv == null) {
                            initViews();
                        }
                        bindUserInfo(mUserInfoBean);
                    } else if (code == 20011) {
                        JUtils.ToastLong(R.string.the_user_does_not_exist);
                        finish();
                    } else {
                        JUtils.Toast(R.string.error_service);
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception while binding is only printed, so the page stays open and may
                    // be only partly filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
                // A network failure closes the page rather than leaving the hidden content in
                // place.
                finish();
            }
        });
    }

    //这是 ViewPager 和 tabLayout 的结合
    public final void setViewPager() {
        viewPager = findViewById(R.id.view_pager);
        // A fresh adapter is made on each call, so a reload replaces the previous pager contents.
        pager = new InfoBasePager(context);
        viewPager.setAdapter(pager);
        tabLayout = findViewById(R.id.info_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Deferred with post so the tabs have been laid out and their text widths are likely known
        // before setIndicator sizes them.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                // 这里用post(Runnable) 方法来获取tabs长度
                setIndicator(tabLayout, JUtils.dip2Px(60), JUtils.dip2Px(60));

            }
        });
    }

    // 重点，需要使用反射获取成员变量
    private void setIndicator(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        // Reads TabLayout's private "mTabStrip" and each tab's private "mTextView" by reflection.
        // If either field is absent in the TabLayout in use, NoSuchFieldException is caught and
        // the tabs keep their default layout.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout tabLinearLayouts = (LinearLayout) tabStrip.get(tabLayout);

            for (int i = 0; i < tabLinearLayouts.getChildCount(); i++) {
                View tabView = tabLinearLayouts.getChildAt(i);
                Field textViewField = tabView.getClass()
                        .getDeclaredField("mTextView");
                textViewField.setAccessible(true);

                TextView mTextView = (TextView) textViewField.get(tabView);

                // Tab padding is cleared so the width set below equals the label's text width.
                tabView.setPadding(0, 0, 0, 0);

                int width = mTextView.getWidth();
                // A width of 0 means the label has not been laid out; measure(0, 0) uses
                // UNSPECIFIED specs to get its natural width instead.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                // Each tab becomes exactly as wide as its label, with the given gaps on both
                // sides; for example, 60dp left and right puts 120dp between neighbouring labels.
                params.width = width;
                params.leftMargin = leftDip;
                params.rightMargin = rightDip;
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from the bean and rebuilds the pager each time it is called, so a reload
     * from onActivityResult redraws everything. It assumes initViews has already run and that
     * bean.getData() is non-null.
     */
    public void bindUserInfo(UserInfoBean bean) {
        //绑定数据 判断是否关注 人物等级 vip等级 与自己的关系 等等
        bean.getData().getUser_id();
        //给viewPager绑定Adapter


        setViewPager();
        isFriend = bean.getData().getIs_friend();
        topRightIv.setOnClickListener(this);
        headIv.setOnClickListener(this);
        // On your own page the right button becomes an edit icon; on anyone else's page it opens
        // the actions popup, and onClick makes the same uid check.
        if (uid.equals(CatchUtil.getUserId(this))) {
            topRightIv.setImageResource(R.mipmap.edit_info_ico);
        } else {
            topRightIv.setImageResource(R.drawable.ic_more_vert_white);
        }
        // Gender "1" shows the boy icon; any other value shows the girl icon.
        if (bean.getData().getGender().equals("1")) {
            sexIv.setImageResource(R.drawable.icon_boy);
        } else {
            sexIv.setImageResource(R.drawable.icon_girl);
        }
        followNumberTv.setText(mUserInfoBean.getData().getFollow_num());
        fansNumberTv.setText(mUserInfoBean.getData().getFollower_num());
        String profile = bean.getData().getImg();
        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle; a tenth-size thumbnail is shown first.
        Glide.with(NimApplication.appContext)
                .load(profile)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.link_head_bag)//加载中图片
                        .error(R.mipmap.link_head_bag)//加载失败图片
                        .centerCrop()//采用ScaleType方式
                        .priority(Priority.IMMEDIATE)
                )
                .thumbnail(0.1f)//添加缩略图
                .into(bagIv);
        HeadBoundsUtil.setVpIcon(mUserInfoBean.getData().getVip(), vpRankIv);
        nickNameTv.setText(bean.getData().getNick_name());
        idTv.setText(String.format("%s%s", getResources().getString(R.string.id_text), bean.getData().getSecond_name()));
        // An empty signature leaves whatever text the view already had, for example the layout
        // default.
        if (!TextUtils.isEmpty(bean.getData().getSignature()))
            signatureTv.setText(bean.getData().getSignature());
        HeadBoundsUtil.setRankBackground(context, bean.getData().getLevel(), gradeTv);
        // Only after returning from an edited own profile is the inner list told to redraw.
        if (updated) {
            pager.infoView.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top back button follows the same path as the hardware back key in onKeyDown,
            // returning result 1 when the profile was edited.
            case R.id.top_left_iv: {
                if (updated) {
                    setResult(1, new Intent());
                }
                finish();
                break;
            }
            case R.id.top_right_iv: {
                if (uid.equals(CatchUtil.getUserId(this))) {//跳转自己信息
                    Intent intent = new Intent();
                    intent.setClass(this, MyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The profile bean goes to the edit screen as a Parcelable in a nested bundle
                    // under the "bundle" extra; request code 1 matches onActivityResult.
                    bundle.putParcelable("mUserInfoBean", mUserInfoBean);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                } else {
                    // Nothing happens until a profile has loaded.
                    if (mUserInfoBean == null) break;
                    if (personPopupWindow == null) {
                        personPopupWindow = new PersonPopupWindow(this, topRightIv);

                        // The delete entry's visibility is chosen only when the popup is first
                        // built, from the isFriend value at that moment.
                        if (isFriend != 1) {
                            personPopupWindow.getDelete_tv().setVisibility(View.GONE);
                        } else {
                            personPopupWindow.getDelete_tv().setVisibility(View.VISIBLE);
                        }
                        personPopupWindow.setDeleteFriend(this);
                        personPopupWindow.setReport(this);
                    }
                    // Blacklist state is read from the IM friend service by the user's IM id on
                    // every open, so the entry always shows add or remove to match the current
                    // state.
                    boolean isBlack = NIMClient.getService(FriendService.class).isInBlackList(mUserInfoBean.getData().getIm_id());
                    if (isBlack) {
                        personPopupWindow.getAdd_black().setVisibility(View.VISIBLE);
                        personPopupWindow.getAdd_black().setText(getResources().getString(R.string.black_list_remove));
                    } else {
                        personPopupWindow.getAdd_black().setText(getResources().getString(R.string.black_list_add));
                        personPopupWindow.getAdd_black().setVisibility(View.VISIBLE);
                    }
                    personPopupWindow.setBlackList(this);
                    personPopupWindow.show();
                }
                break;
            }
            case R.id.layout_following:
                // Mode 1 opens the list of users this profile follows and mode 2 opens its
                // followers, both keyed by the profile's user id.
                FollowersActivity.start(PersonInfoActivity.this, mUserInfoBean.getData().getUser_id(), 1);
                break;
            case R.id.layout_follower:
                FollowersActivity.start(PersonInfoActivity.this, mUserInfoBean.getData().getUser_id(), 2);
                break;
            case R.id.head_iv:
                if (mUserInfoBean != null) {
                    ArrayList<String> imgs = new ArrayList<>();
                    // The avatar is shown on its own in the image pager, starting at index 0.
                    imgs.add(mUserInfoBean.getData().getImg());
                    ImagePagerActivity.start(this, imgs, 0, 0, "");

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (updated) {
                setResult(1, new Intent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void report() {
        // Every popup callback dismisses the popup first, so the next screen or dialog is not
        // shown over it.
        personPopupWindow.OnDismiss();
        if (mUserInfoBean != null) {
            Intent intent1 = new Intent(this, ReportDialogActivity.class);
            intent1.putExtra("uid", mUserInfoBean.getData().getUser_id());
            // Type "1" marks this report as one about a user, as opposed to other report targets.
            intent1.putExtra("type_accusation", "1");
            startActivity(intent1);
        }
    }

    @Override
    public void deleteFriend() {

        personPopupWindow.OnDismiss();
        // The confirm callback starts the unfriend request and then dismisses the dialog;
        // cancelling does nothing.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.contextTv.setText(getString(R.string.to_remove_buddy_failed));
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                requestDeleteFriend(context);
                hintDialog.dialog.dismiss();
            }
        };
    }

    /**
     * Static and driven by the activity passed in. The target user comes from the bean that
     * activity loaded for itself.
     */
    public static void requestDeleteFriend(PersonInfoActivity activity) {
        // Needs activity.loadedUserInfo to be set by a successful loadUserInfo, and needs pager to
        // exist, which bindUserInfo guarantees.
        HttpConnected.getInstance().fetchFriendInfo(activity.pageName, activity, activity.loadedUserInfo.getData().getUser_id(), new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                DeleteFriendBean bean = null;
                try {
                    bean = new Gson().fromJson(result, DeleteFriendBean.class);
                } catch (Exception e) {
                    LogUtils.logError(activity.pageName, e.toString());
                }
                int code = bean == null ? 0 : bean.getCode();
                if (code == 1) {
                    JUtils.Toast(activity.getString(R.string.delete_success));
                    // On success only local state changes: the friend flag drops to 0 and the
                    // pager's message button becomes "add friend". The profile is not fetched
                    // again.
                    activity.isFriend = 0;
                    activity.pager.infoView.adapter.messageView.setText(R.string.add_friend_text);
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
    public void addBlack() {
        personPopupWindow.OnDismiss();
        // The current blacklist state decides the dialog: true offers removal and false offers
        // adding.
        boolean isBlack = NIMClient.getService(FriendService.class).isInBlackList(mUserInfoBean.getData().getIm_id());
        if (isBlack) {
            showBlackListDialog(true);
        } else {
            showBlackListDialog(false);
        }
    }

    /**
     * type true means "remove from blacklist" and false means "add"; it picks both the dialog text
     * and the IM call made on confirm.
     */
    public final void showBlackListDialog(final boolean type) {
        HintDialog hintDialog = new HintDialog(this);
        if (type) {
            hintDialog.contextTv.setText(getString(R.string.blocked_clear_text));
        } else {
            hintDialog.contextTv.setText(getString(R.string.blocked_add_text));
        }
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                // The dialog closes before the asynchronous IM call; the outcome is reported only
                // through the callback's toasts.
                hintDialog.dialog.dismiss();
                if (type) {
                    //移除黑名单
                    RequestCallback<Void> callback = new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            showSuccess();
                        }

                        public void showSuccess() {
                            JUtils.Toast(getString(R.string.blocked_remove_success));
                        }

                        @Override
                        public void onFailed(int i) {
                            // onFailed receives an IM error code, which is not shown; every
                            // failure gets the same service-error toast.
                            JUtils.Toast(R.string.error_service);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            JUtils.Toast(R.string.network_exception);
                        }
                    };
                    NIMClient.getService(FriendService.class).removeFromBlackList(mUserInfoBean.getData().getIm_id()).setCallback(callback);
                } else {
                    //添加黑名单
                    RequestCallback<Void> callback = new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            showSuccess();
                        }

                        public void showSuccess() {
                            JUtils.Toast(getString(R.string.blocked_add_success));
                        }

                        @Override
                        public void onFailed(int i) {
                            JUtils.Toast(R.string.error_service);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            JUtils.Toast(R.string.network_exception);
                        }
                    };
                    NIMClient.getService(FriendService.class).addToBlackList(mUserInfoBean.getData().getIm_id()).setCallback(callback);
                }
            }
        };
    }
}
