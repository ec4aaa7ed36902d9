/*
 * Builds and runs the user's "me" tab: a pull-to-zoom profile page with balances, level, avatar
 * and a grid of entries that open other screens. The first onCreateView inflates the header, zoom
 * and content layouts and starts loadUserInfo. When that request succeeds, it binds the click
 * targets, fills the views, saves the user data and chains into fetchNotice. fetchNotice may
 * reveal the snatch entry through applyAdvertise. Later view creations and many returning screens
 * only refresh the balance, either through refreshBalance or from the value CatchUtil caches. Most
 * sub-screens are started for a result, and onActivityResult maps each request code back to one of
 * these refreshes.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.ads.AdvertisingInfoActivity;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.cointransfer.CoinTransferActivity;
import cn.elrevia.show.linkus.giftrecords.GiftRecordsActivity;
import cn.elrevia.show.linkus.helpsupport.HelpAndSupportActivity;
import cn.elrevia.show.linkus.livestatistics.LiveStatisticsActivity;
import cn.elrevia.show.linkus.pulltozoomview.PullToZoomBase;
import cn.elrevia.show.linkus.pulltozoomview.PullToZoomScrollViewEx;
import cn.elrevia.show.linkus.rechargerecords.RechargeRecordActivity;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.ApplyHostActivity;
import cn.elrevia.show.linkus.srsc.activity.EditCodeActivity;
import cn.elrevia.show.linkus.srsc.activity.InviteFriendsActivity;
import cn.elrevia.show.linkus.srsc.activity.LeaderBoardActivity;
import cn.elrevia.show.linkus.srsc.activity.LimousineShopActivity;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.activity.MyEarningsActivity;
import cn.elrevia.show.linkus.srsc.activity.MyQrCodeActivity;
import cn.elrevia.show.linkus.srsc.activity.MyTicketActivity;
import cn.elrevia.show.linkus.srsc.activity.RankActivity;
import cn.elrevia.show.linkus.srsc.activity.SetActivity;
import cn.elrevia.show.linkus.srsc.activity.ShopWebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.AdvertiseBean;
import cn.elrevia.show.linkus.srsc.bean.GetUserBalanceBean;
import cn.elrevia.show.linkus.srsc.bean.MomentSqlBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.interfaces.MeMomentListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.OneClickUtils;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.vip.VipMainActivity;
import cn.elrevia.show.linkus.zxing.activity.CaptureActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends BaseFragment implements View.OnClickListener, MeMomentListener {
    /**
     * The last instance that went through full view creation, exposed as a MeMomentListener so
     * other code can push moment data into dataListener; it is assigned only at the end of the
     * first inflation.
     */
    public static MeMomentListener current;
    public String tag = "MeFragment";
    /**
     * Null until a user info response with code 1 arrives; the click handlers check it before
     * opening screens that need profile data.
     */
    public UserInfoBean userInfo;
    public View rootView;
    public MainActivity mainActivity;
    /**
     * The notice entry of type "6" picked by applyAdvertise; the snatch click does nothing while
     * this is null.
     */
    public AdvertiseBean.DataBean advertData;
    public ViewGroup container;
    public TextView nickNameView;
    public TextView leaveView;
    public TextView balanceView;
    public TextView shareBalanceView;
    public TextView integralView;
    public ImageView dotHintView;
    public ImageView zoomImage;
    public ImageView snatchIcon;
    public RelativeLayout snatchLayout;
    public View headerView;
    public View zoomView;
    public View contentView;

    public PullToZoomScrollViewEx scrollView;
    /**
     * Lets the avatar load only once per fetch cycle; it is cleared after the first Glide load and
     * set again when the profile screen returns result 1.
     */
    public boolean needLoadImage = true;
    /**
     * Set from the user info response and passed as "gold" to the earnings screen; it stays "0" if
     * no successful response has arrived.
     */
    public String balanceSum = "0";

    public Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both fields are set only after a successful load, so a recreated view reuses the
        // inflated tree and just refreshes the balance. If the first load failed, userInfo is
        // still null and the whole layout is inflated and fetched again.
        if (userInfo != null && rootView != null) {
            refreshBalance();
        } else {
            context = getActivity();
            this.container = container;
            mainActivity = (MainActivity) getActivity();
            // The three section views are inflated against the container for layout params but not
            // attached (false), because PullToZoomScrollViewEx places them itself through the
            // setters that follow.
            rootView = View.inflate(context, R.layout.me_fragment, null);
            scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scroll_view);
            headerView = LayoutInflater.from(context).inflate(R.layout.me_head_view_layout, this.container, false);
            zoomView = LayoutInflater.from(context).inflate(R.layout.profile_zoom_view, this.container, false);
            contentView = LayoutInflater.from(context).inflate(R.layout.me_context_view_layout, this.container, false);
            scrollView.setHeaderView(headerView);
            scrollView.setZoomView(zoomView);
            scrollView.setScrollContentView(contentView);
            scrollView.setParallax(false);
            zoomImage = (ImageView) zoomView.findViewById(R.id.iv_zoom);
            dotHintView = (ImageView) headerView.findViewById(R.id.dot_hint_iv);
            nickNameView = (TextView) headerView.findViewById(R.id.nick_name_tv);
            headerView.findViewById(R.id.setting_iv).setOnClickListener(this);
            integralView = (TextView) contentView.findViewById(R.id.integral_tv);
            balanceView = (TextView) contentView.findViewById(R.id.balance_tv);
            shareBalanceView = (TextView) contentView.findViewById(R.id.share_balance_tv);
            snatchIcon = (ImageView) contentView.findViewById(R.id.snatch_iv);
            // The red icon on the snatch entry shows until the user has opened it once; the
            // "on_click_snatch" flag is written in the snatch_rl branch of onClick.
            snatchIcon.setVisibility(CatchUtil.getPreferences(context).getBoolean("on_click_snatch", false) ? View.GONE : View.VISIBLE);
            (scrollView).setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
                @Override
                public void onPullZooming(int newScrollValue) {

                }

                @Override
                public void onPullZoomEnd() {
                    // Releasing a pull-to-zoom gesture acts as pull-to-refresh and re-fetches the
                    // full user info.
                    refreshFromZoom(MeFragment.this);
                }
            });
            // Most click listeners are attached only in the success callback of this request, so
            // entries other than the settings icon stay inert until it returns code 1.
            loadUserInfo();
            // The dot hint in the header is hidden for a logged-in user and shown otherwise;
            // dataListener can show it again later.
            if (CatchUtil.isLogin(context, CatchUtil.getUserId(context))) {
                dotHintView.setVisibility(View.GONE);
            } else {
                dotHintView.setVisibility(View.VISIBLE);
            }
            current = this;
        }
        return rootView;
    }

    /**
     * 下拉刷新
     */
    public static void refreshFromZoom(MeFragment fragment) {
        fragment.loadUserInfo();
    }

    /**
     * HTTP 拉数据
     */
    public final void loadUserInfo() {
        // Requests user info for the cached user id, with 0 as the extra argument, and handles the
        // reply asynchronously. The success path binds views and listeners, and then always calls
        // fetchNotice.
        HttpConnected.getInstance().fetchUserInfoSimple(tag, context, CatchUtil.getUserId(context), 0, new DataListener() {
            @Override
            public void dataListener(String result) {
                UserInfoBean userInfoBean = null;
                try {
                    userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // A parse exception leaves the bean null, and null is mapped to code 0, so
                // malformed JSON and a server failure both fall to the error toast branch.
                int code = userInfoBean == null ? 0 : userInfoBean.getCode();
                if (code == 1) {
                    userInfo = userInfoBean;
                    //判断fragment是否存活，防止fragment已经被关掉导致空指针。
                    if (!ActivityManager.isActivityGone(getActivity()) && context != null) {
                        UserInfoBean.DataBean userInfoBeanData = userInfoBean.getData();
                        headerView.findViewById(R.id.friend_moment_ll).setOnClickListener(MeFragment.this);
                        headerView.findViewById(R.id.friend_ll).setOnClickListener(MeFragment.this);
                        headerView.findViewById(R.id.my_qr_code_iv).setOnClickListener(MeFragment.this);
                        headerView.findViewById(R.id.scan_iv).setOnClickListener(MeFragment.this);
                        leaveView = (TextView) headerView.findViewById(R.id.leave_tv);
                        headerView.findViewById(R.id.my_ticket_ll).setOnClickListener(MeFragment.this);
                        LinearLayout moneyLayout = (LinearLayout) contentView.findViewById(R.id.money_rl);
                        RelativeLayout topupLayout = (RelativeLayout) contentView.findViewById(R.id.top_up_rl);
                        RelativeLayout transferLayout = (RelativeLayout) contentView.findViewById(R.id.transfer_rl);
                        LinearLayout liveStatisticsLayout = (LinearLayout) contentView.findViewById(R.id.ll_live_statistics);
                        topupLayout.setOnClickListener(MeFragment.this);
                        moneyLayout.setOnClickListener(MeFragment.this);
                        // A power value of exactly "1" hides the live statistics entry; any other
                        // value, null included, shows it and makes it clickable.
                        if ("1".equals(userInfo.getData().getPower())) {
                            liveStatisticsLayout.setVisibility(View.GONE);
                        } else {
                            liveStatisticsLayout.setVisibility(View.VISIBLE);
                            liveStatisticsLayout.setOnClickListener(MeFragment.this);
                        }
                        // When coin sharing is enabled (1), the transfer entry appears and the
                        // top-up tile switches to a background that fits next to it. For any other
                        // value, the transfer entry is hidden and the alternative background is
                        // used.
                        if (1 == userInfo.getData().getCoin_share_enable()) {
                            transferLayout.setVisibility(View.VISIBLE);
                            transferLayout.setOnClickListener(MeFragment.this);
                            topupLayout.setBackgroundResource(R.mipmap.linkus_money_ll_bag);
                        } else {
                            transferLayout.setVisibility(View.GONE);
                            topupLayout.setBackgroundResource(R.mipmap.linkus_top_up_bag2);
                        }
                        contentView.findViewById(R.id.invite_rl).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.invite_rl2).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_profile).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_zhubo).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_helpAndSupport).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_leaderboard).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_recharge_record).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_gift_record).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.my_car).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.adv_rl).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.vip_rl).setOnClickListener(MeFragment.this);
                        contentView.findViewById(R.id.ll_ticket).setOnClickListener(MeFragment.this);
                        snatchLayout = (RelativeLayout) contentView.findViewById(R.id.snatch_rl);
                        snatchLayout.setOnClickListener(MeFragment.this);
                        zoomImage.setOnClickListener(MeFragment.this);
                        nickNameView.setOnClickListener(MeFragment.this);
                        leaveView.setOnClickListener(MeFragment.this);
                        // The gold balance goes into CatchUtil's cache first, because
                        // refreshBalance and several onActivityResult branches redraw balanceView
                        // from that cache and not from userInfo.
                        CatchUtil.setBalance(context, userInfoBeanData.getGold_balance());
                        String gold = userInfoBeanData.getGold_balance();
                        balanceSum = userInfoBeanData.getBalanceSum();
                        String url = userInfo.getData().getImg();
                        final ImageView iv = zoomImage;
                        // Loads the avatar only when the flag allows it and the URL is not empty
                        // or null. The flag is cleared before the request, so later refreshes such
                        // as a pull-to-zoom keep the current image.
                        if (needLoadImage && !TextUtils.isEmpty(url)) {
                            needLoadImage = false;
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.link_view_pager_hot_bag)
                                    .centerCrop()
                                    .priority(Priority.IMMEDIATE);
                            // Glide is given the application context, so the request is not tied
                            // to this fragment's lifecycle. The placeholder shows until the
                            // center-cropped image arrives.
                            Glide.with(NimApplication.appContext).load(url)
                                    .apply(options)
                                    .into(iv);
                        }

                        // The format adds a space and the argument already starts with one, so a
                        // balance of "120" is shown as "  120" with two leading spaces; the three
                        // balance views share this layout.
                        integralView.setText(String.format(" %s", " " + balanceSum));
                        balanceView.setText(String.format(" %s", " " + gold));
                        shareBalanceView.setText(String.format(" %s", " " + userInfo.getData().getCoin_share_balance()));
                        nickNameView.setText(userInfo.getData().getNick_name());
                        // The level text joins the localized level label and the level with the
                        // same extra space, for example label "Level" and level 5 give "Level  5".
                        leaveView.setText(String.format("%s %s", context.getResources().getString(R.string.level), " " + userInfoBeanData.getLevel()));
                        // Persists the fresh profile fields together with the password already
                        // cached by CatchUtil, so stored login data matches the server's current
                        // view of the user.
                        SaveInfoUtils.saveUserInfo(userInfoBeanData.getUser_name(), CatchUtil.getPassword(context), userInfoBeanData.getUser_id(), userInfoBeanData.getPower(), userInfoBeanData.getInvite_code(), userInfoBeanData.getLevel(), userInfoBeanData.getNick_name(), userInfoBeanData.getImg(), userInfoBeanData.getBadge(), userInfoBeanData.getCar_id(), userInfoBeanData.getIs_invite_artist(), userInfoBeanData.getVip(), context);
                        mainActivity.updateLiveIcon();
                    }

                    fetchNotice();
                } else {
                    // The toast is shown only while the fragment is attached, because the callback
                    // can fire after it has been removed.
                    if (isAdded()) {
                        JUtils.Toast(R.string.error_service);
                    }
                }
            }
        });
    }

    /**
     * Called through the static current reference. Any payload that parses to a non-null
     * MomentSqlBean turns on the dot hint, whatever its content.
     */
    @Override
    public void dataListener(String str) {
        MomentSqlBean momentSqlBean = new Gson().fromJson(str, MomentSqlBean.class);
        if (momentSqlBean != null) {
            dotHintView.setVisibility(View.VISIBLE);
        }
    }

    private void fetchNotice() {
        // Fetches notices with the fixed argument "100". Only a parsed reply with code 1 is
        // applied, and the error callback does nothing, so on failure the snatch entry keeps its
        // layout default.
        HttpConnected.getInstance().fetchNotice(tag, String.valueOf(100), context, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                AdvertiseBean bean = null;
                try {
                    bean = new Gson().fromJson(result, AdvertiseBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                int code = bean == null ? 0 : bean.getCode();
                if (code == 1) {
                    applyAdvertise(MeFragment.this, bean);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Scans every notice entry and keeps the last one whose type is "6". It reveals the snatch
     * layout if the layout is already bound; it is bound only in the visible-activity branch of
     * loadUserInfo. An empty or null data list leaves everything unchanged.
     */
    public static void applyAdvertise(MeFragment fragment, AdvertiseBean advertiseBean) {
        if (advertiseBean.getData() != null && advertiseBean.getData().size() > 0) {
            for (AdvertiseBean.DataBean each : advertiseBean.getData()) {
                String type = each.getTypes();
                if ("6".equals(type)) {
                    if (fragment.snatchLayout != null) {
                        fragment.snatchLayout.setVisibility(View.VISIBLE);
                    }
                    fragment.advertData = each;
                }
            }
        }
    }

    /**
     * 刷新余额
     */
    public final void refreshBalance() {
        // Shows the cached grade at once, before the network call, so the level line is current
        // even though only the balance is fetched here.
        if (leaveView != null) {
            leaveView.setText(String.format("%s %s", context.getResources().getString(R.string.level), " " + CatchUtil.getGrade(context)));
        }
        // Fetches only the balance, not the full user info; this is the lighter path used on view
        // recreation and by several returning screens.
        HttpConnected.getInstance().fetchData(tag, context, new DataListener() {
            @Override
            public void dataListener(String result) {
                GetUserBalanceBean getUserBalanceBean = null;
                try {
                    getUserBalanceBean = new Gson().fromJson(result, GetUserBalanceBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                int code = getUserBalanceBean == null ? 0 : getUserBalanceBean.getCode();
                if (code == 1) {
                    List<GetUserBalanceBean.DataBean> list = getUserBalanceBean.getData();
                    // Only the first element of the returned list is used; its gold balance is
                    // written to the cache and then read back for display, keeping view and cache
                    // in step.
                    CatchUtil.setBalance(context, list.get(0).getGold_balance());
                    balanceView.setText(String.format(" %s", " " + CatchUtil.getBalance(context)));
                }
            }
        });
    }

    /**
     * Opens the profile screen with request code 1, and only after user info has loaded. Result 1
     * from that screen triggers a full reload that includes the avatar.
     */
    public final void openProfile(String userID) {
        if (userInfo != null) {
            Intent intent = new Intent();
            intent.setClass(context, NewProfileDetailsActivity.class);
            intent.putExtra("uid", userID);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches in onClick. 1 is the profile, 3 earnings, 4 account, 5
        // settings, 7 car shop, 8 advertising, 9 VIP and 10 transfer. The scanner's code 2 matches
        // no case and is only passed to super.
        switch (requestCode) {
            case 1:
                // Result 1 is the value of Activity.RESULT_FIRST_USER, not RESULT_OK. The screens
                // behind codes 1, 3, 4 and 5 must return 1, while 7 and 8 are checked against
                // RESULT_OK.
                if (resultCode == 1) {
                    needLoadImage = true;
                    loadUserInfo();
                }
                break;
            // These branches only redraw from the balance cache and do not call the server, so
            // they depend on the returning screen having updated CatchUtil's stored balance.
            case 3:
                if (resultCode == 1) {
                    balanceView.setText(String.format(" %s", " " + CatchUtil.getBalance(context)));
                }
                break;
            case 4:
                if (resultCode == 1) {
                    balanceView.setText(String.format(" %s", " " + CatchUtil.getBalance(context)));
                }
                break;
            case 5:
                // The settings screen can return a changed phone number. It is written into the
                // cached bean so the next settings launch passes the new value as "phone". An
                // empty or missing extra leaves the old one.
                if (resultCode == 1 && data != null) {
                    String phone = data.getStringExtra("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        if (userInfo != null && userInfo.getData() != null) {
                            userInfo.getData().setUser_name(phone);
                        }
                    }
                }
                break;
            case 6:
                refreshBalance();
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    balanceView.setText(String.format(" %s", " " + CatchUtil.getBalance(context)));
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    balanceView.setText(String.format(" %s", " " + CatchUtil.getBalance(context)));
                }
                break;
            // The VIP screen redraws the cached balance whatever the result code is.
            case 9:
                balanceView.setText(String.format(" %s", " " + CatchUtil.getBalance(context)));
                break;
            // After a coin transfer, the balance is fetched again from the server instead of read
            // from the cache.
            case 10:
                refreshBalance();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_qr_code_iv:
                if (userInfo != null) {
                    MyQrCodeActivity.start(context, userInfo.getData().getUser_id(), userInfo.getData().getImg(), userInfo.getData().getNick_name());
                }
                break;
            case R.id.scan_iv:
                Intent intent = new Intent();
                intent.setClass(context, CaptureActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.top_up_rl:
                if (userInfo != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(context, MyAccountActivity.class);
                    intent1.putExtra("silver", userInfo.getData().getSilver_balance());
                    startActivityForResult(intent1, 4);
                }
                break;
            case R.id.money_rl:
                if (userInfo != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(context, MyEarningsActivity.class);
                    intent1.putExtra("gold", balanceSum);
                    startActivityForResult(intent1, 3);
                }
                break;
            case R.id.invite_rl:
                // isFastClick debounces repeated taps so the invite-code screen is not started
                // twice.
                if (OneClickUtils.isFastClick()) {
                    return;
                }
                EditCodeActivity.start(context);
                break;
            case R.id.invite_rl2:
                CatchUtil.getInviter(context);
                InviteFriendsActivity.launch(context);
                break;
            case R.id.ll_profile:
                openProfile(CatchUtil.getUserId(context));
                break;
            case R.id.ll_zhubo:
                ApplyHostActivity.start2(context);
                break;
            case R.id.ll_helpAndSupport:
                Intent intent3 = new Intent(getActivity(), HelpAndSupportActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_leaderboard:
                Intent intent4 = new Intent(context, LeaderBoardActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_live_statistics:
                Intent intent5 = new Intent(getActivity(), LiveStatisticsActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_recharge_record:
                Intent intent6 = new Intent(getActivity(), RechargeRecordActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_gift_record:
                Intent intent7 = new Intent(getActivity(), GiftRecordsActivity.class);
                startActivity(intent7);
                break;
            case R.id.my_car:
                if (OneClickUtils.isFastClick()) {
                    return;
                }
                Intent intent8 = new Intent(context, LimousineShopActivity.class);
                startActivityForResult(intent8, 7);
                break;
            case R.id.adv_rl:
                Intent intent9 = new Intent(context, AdvertisingInfoActivity.class);
                startActivityForResult(intent9, 8);
                break;
            case R.id.vip_rl:
                Intent intent10 = new Intent(context, VipMainActivity.class);
                startActivityForResult(intent10, 9);
                break;
            case R.id.iv_zoom:
                openProfile(CatchUtil.getUserId(context));
                break;
            case R.id.snatch_rl:
                // The entry opens a web shop page built from the type "6" notice. The first tap
                // also sets the "on_click_snatch" flag, which hides this icon and, together with
                // the login check below, the main activity's hint.
                if (advertData != null) {
                    CatchUtil.getPreferences(context).edit().putBoolean("on_click_snatch", true).apply();
                    snatchIcon.setVisibility(View.GONE);
                    // Hide the main activity's hint once the snatch entry has been opened
                    if (CatchUtil.isLogin(mainActivity, CatchUtil.getUserId(mainActivity))
                            && CatchUtil.getPreferences(mainActivity.context).getBoolean("on_click_snatch", false)) {
                        mainActivity.meHintView.setVisibility(View.GONE);
                    } else {
                        mainActivity.meHintView.setVisibility(View.VISIBLE);
                    }
                    // langCode is "2" when the system language is "zh" and "1" otherwise. The
                    // language code and user id are each Base64-encoded without line wraps to
                    // become the uid and code query values.
                    String langCode = "zh".equals(CatchUtil.getSystemLanguage(context)) ? "2" : "1";
                    String lang = Base64.encodeToString(langCode.getBytes(), Base64.NO_WRAP);
                    String userId = CatchUtil.getUserId(context);
                    String uid = Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);
                    // The signature is Base64 of MD5(MD5(langCode + userId) + salt). For user id
                    // "42" on a Chinese system the inner MD5 input is "242", so a change to either
                    // value or to the salt changes sec.
                    String sec = Base64.encodeToString((MD5.encode(MD5.encode(langCode + userId) + "YOUR_SIGN_SALT")).getBytes(), Base64.NO_WRAP);
                    // The notice entry's icon field serves as the base URL, and uid, code and sec
                    // are appended as a fresh query string, so the base must not already contain a
                    // "?".
                    String url = advertData.getText().getIcon() + "?uid=" + uid + "&code=" + lang + "&sec=" + sec;
                    Intent webIntent = new Intent(context, ShopWebViewActivity.class);
                    webIntent.putExtra("url", url);
                    webIntent.putExtra("title", "");
                    // Started from the context and not with startActivityForResult, so nothing
                    // comes back to onActivityResult from the shop page.
                    context.startActivity(webIntent);
                }
                break;
            // Both the level label and the nickname open the rank screen.
            case R.id.leave_tv:
            case R.id.nick_name_tv:
                RankActivity.start(context);
                break;
            case R.id.ll_ticket:
                Intent intent11 = new Intent(context, MyTicketActivity.class);
                startActivity(intent11);
                break;
            case R.id.transfer_rl:
                if (userInfo != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(context, CoinTransferActivity.class);
                    // The transfer screen receives the shareable balance and the per-transfer
                    // maximum from the last loaded user info. Request code 10 makes the balance
                    // refresh from the server when it returns.
                    intent1.putExtra("gold", userInfo.getData().getCoin_share_balance());
                    intent1.putExtra("max", userInfo.getData().getMax_share_amount());
                    startActivityForResult(intent1, 10);
                }
                break;
            case R.id.setting_iv:
                if (userInfo != null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, SetActivity.class);
                    // The current user name goes to settings as "phone"; a changed value comes
                    // back under request code 5.
                    intent2.putExtra("phone", userInfo.getData().getUser_name());
                    startActivityForResult(intent2, 5);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume opened under the same tag, so each visible
        // period of this tab is recorded as one page view.
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
