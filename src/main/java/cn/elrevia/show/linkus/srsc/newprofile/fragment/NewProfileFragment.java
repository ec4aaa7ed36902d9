/*
 * Shows the signed-in user's profile page: it fetches the user record and level data over HTTP,
 * parses each JSON reply with Gson, and treats a code of 1 as success before filling text views,
 * the rank progress bar and the visibility of optional sections. onCreateView inflates the layout
 * and starts both loads, and onViewCreated binds the views and routes every tap to onClick.
 * onClick opens other screens, many with request codes that onActivityResult uses to refresh the
 * coin balance or reload the profile. userInfo stays null until the first successful load, and
 * onResume, network events and onCreateView all reload while it is still null. onStart and onStop
 * pair EventBus and connectivity-receiver registration.
 */
package cn.elrevia.show.linkus.srsc.newprofile.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.app.util.outline.SPUtil;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.ads.AdvertisingInfoActivity;
import cn.elrevia.show.linkus.cointransfer.CoinTransferActivity;
import cn.elrevia.show.linkus.games.GameListActivity;
import cn.elrevia.show.linkus.giftrecords.GiftRecordsActivity;
import cn.elrevia.show.linkus.helpsupport.HelpAndSupportActivity;
import cn.elrevia.show.linkus.livestatistics.LiveStatisticsActivity;
import cn.elrevia.show.linkus.moments.MomentActivity;
import cn.elrevia.show.linkus.receiver.NetWorkStateReceiver;
import cn.elrevia.show.linkus.rechargerecords.RechargeRecordActivity;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.ApplyHostActivity;
import cn.elrevia.show.linkus.srsc.activity.FollowersActivity;
import cn.elrevia.show.linkus.srsc.activity.LeaderBoardActivity;
import cn.elrevia.show.linkus.srsc.activity.LimousineShopActivity;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.activity.MyQrCodeActivity;
import cn.elrevia.show.linkus.srsc.activity.RankActivity;
import cn.elrevia.show.linkus.srsc.activity.SetActivity;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.GetUserBalanceBean;
import cn.elrevia.show.linkus.srsc.bean.LevelDataBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.busevent.NetworkEvent;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.fragmnet.BaseFragment;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.vip.VipMainActivity;
import cn.elrevia.show.linkus.zxing.activity.CaptureActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewProfileFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Host activity captured in onCreateView; the HTTP calls, Glide loads, cache reads and
     * receiver registration all use it, so they rely on onCreateView having run first.
     */
    public Context context;
    /**
     * Passed as the request tag to every HttpConnected call and used as the log tag when JSON
     * parsing fails.
     */
    public String tag = "NewProfileFragment";
    public ViewGroup containerView;
    public RoundImageViewCorner avatarImage;
    /**
     * Null until a user-info reply arrives with code 1. onCreateView, onResume and onMessageEvent
     * treat null as "not loaded yet" and start new loads, and several click handlers do nothing
     * while it is null.
     */
    public UserInfoBean userInfo;
    public TextView nameText;
    public TextView followersText;
    public TextView followingText;
    public TextView coinsText;
    public TextView linkusIdText;
    public TextView gradeText;
    public TextView rankCenterText;
    public TextView rankStartText;
    public TextView rankEndText;
    public TextView coinTransferGoldText;
    public ProgressBar rankProgressBar;
    public ImageButton settingsButton;
    public ImageButton qrButton;
    public ImageButton scanQrButton;
    public RelativeLayout coinTransferView;
    public RelativeLayout statisticsView;
    public RelativeLayout leaderboardView;
    /**
     * Assigned only by loadLevel after a reply with code 1, and read by setLevelData.
     */
    public LevelDataBean levelData;
    public SwipeRefreshLayout swipeLayout;
    public MainActivity mainActivity;
    /**
     * Kept across view recreation so onCreateView can return the same inflated tree instead of
     * inflating and loading again.
     */
    public View rootView;


    /**
     * Requests the level data through fetchConfig. A reply that fails to parse or carries a code
     * other than 1 shows the service-error toast, and the error callback shows the
     * network-exception toast.
     */
    public final void loadLevel() {
        HttpConnected.getInstance().fetchConfig(tag, context, new CompleteDataListener() {
            @Override
            public void dataListener(String val) {
                LevelDataBean levelDataBean = null;
                try {
                    // Gson exceptions are caught and logged, which leaves levelDataBean null so
                    // that the null check below handles bad JSON.
                    levelDataBean = new Gson().fromJson(val, LevelDataBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                if (levelDataBean == null) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }

                if (levelDataBean.getCode() == 1) {
                    levelData = levelDataBean;
                    setLevelData();
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast((R.string.network_exception));
            }
        });
    }

    /**
     * Every value arrives as a string and is parsed with Integer.valueOf, so a non-numeric level
     * or score throws NumberFormatException. For example, level "5", score "50" and needScore
     * "200" give start and grade labels built from "5", an end label built from "6", a bar with
     * max 200 and progress 50, and a centre label formatted with 50 and 200.
     */
    private void setLevelData() {
        String level = levelData.getData().getLevel();
        gradeText.setText(getResources().getString(R.string.rank_lv, level));
        rankStartText.setText(getResources().getString(R.string.rank_lv, level));
        // The end label is the next level: the level is parsed, incremented, and turned back into
        // a string with + "".
        rankEndText.setText(getResources().getString(R.string.rank_lv, (Integer.valueOf(level) + 1) + ""));
        rankProgressBar.setMax(Integer.valueOf(levelData.getData().getNeedScore()));
        rankProgressBar.setProgress(Integer.valueOf(levelData.getData().getScore()));
        rankCenterText.setText(getResources().getString(R.string.rank_Exp, Integer.valueOf(levelData.getData().getScore()), Integer.valueOf(levelData.getData().getNeedScore())));
    }

    /**
     * Loads the current user's record for the cached user id. On success the parsed bean replaces
     * userInfo and setUserInfo updates the screen. On failure the swipe indicator is cleared here,
     * because setUserInfo, which normally clears it, is not reached.
     */
    public final void loadUserInfo() {
        HttpConnected.getInstance().fetchUserInfoSimple(tag, context, CatchUtil.getUserId(context), 0, new DataListener() {
            @Override
            public void dataListener(String val) {
                UserInfoBean userInfoBean = null;
                try {
                    userInfoBean = new Gson().fromJson(val, UserInfoBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // code stays 0 when parsing fails or the bean is null, which sends both cases into
                // the failure branch together with a real non-1 code.
                int code = 0;
                if (userInfoBean != null) {
                    code = userInfoBean.getCode();
                }
                if (code == 1) {
                    userInfo = userInfoBean;
                    setUserInfo();
                } else {
                    swipeLayout.setRefreshing(false);
                    // The toast is shown only while the fragment is still attached to an activity.
                    if (isAdded()) {
                        JUtils.Toast(R.string.error_service);
                    }
                }
            }
        });
    }

    /**
     * Pushes userInfo into the views, decides which optional sections appear, and then saves the
     * record to local storage. It is called only after a successful load, so userInfo is non-null
     * past the guard.
     */
    private void setUserInfo() {
        if (userInfo != null) {
            UserInfoBean.DataBean data = userInfo.getData();
            nameText.setText(data.getNick_name());
            linkusIdText.setText("ID: " + data.getSecond_name());
            followersText.setText(data.getFollower_num());
            followingText.setText(data.getFollow_num());
            coinsText.setText(data.getGold_balance());
            coinTransferGoldText.setText(String.valueOf(data.getCoin_share_balance()));

            // With no image URL the avatar keeps whatever it showed before. When a URL is present,
            // Glide shows the placeholder mipmap until the image loads and centre-crops the
            // result.
            if (data.getImg() != null) {
                String iconUrl = data.getImg();
                Glide.with(context).load(iconUrl).centerCrop().placeholder(R.mipmap.link_view_pager_hot_bag).into(avatarImage);
            }

            // A power value of "1" hides the statistics section. Any other value, including null,
            // shows it and attaches the click listener.
            if ("1".equals(userInfo.getData().getPower())) {
                statisticsView.setVisibility(View.GONE);
            } else {
                statisticsView.setVisibility(View.VISIBLE);
                statisticsView.setOnClickListener(this);
            }

            // The coin-transfer section appears only when coin_share_enable equals 1 exactly.
            if (1 == userInfo.getData().getCoin_share_enable()) {
                coinTransferView.setVisibility(View.VISIBLE);
                coinTransferView.setOnClickListener(this);
            } else {
                coinTransferView.setVisibility(View.GONE);
            }

            // The leaderboard is hidden only when both conditions hold: level "12" with power "1"
            // hides it, while level "25" with power "1", or level "3" with power "0", shows it.
            // The level is parsed with Integer.parseInt, so a non-numeric level throws.
            if (Integer.parseInt(data.getLevel()) < 20 && userInfo.getData().getPower().equals("1")) {
                leaderboardView.setVisibility(View.GONE);
            } else {
                leaderboardView.setVisibility(View.VISIBLE);
                leaderboardView.setOnClickListener(this);
            }
        }
        // Ends the pull-to-refresh animation on the success path.
        swipeLayout.setRefreshing(false);
        // Persists the fresh profile together with the cached password, so other screens that read
        // SaveInfoUtils see the updated name, level, avatar, VIP flag and related fields.
        SaveInfoUtils.saveUserInfo(userInfo.getData().getUser_name(),
                CatchUtil.getPassword(context),
                userInfo.getData().getUser_id(),
                userInfo.getData().getPower(),
                userInfo.getData().getInvite_code()
                , userInfo.getData().getLevel()
                , userInfo.getData().getNick_name()
                , userInfo.getData().getImg()
                , userInfo.getData().getBadge()
                , userInfo.getData().getCar_id()
                , userInfo.getData().getIs_invite_artist()
                , userInfo.getData().getVip()
                , context);

        // Caches the gold balance so that onActivityResult can later show it without a network
        // call.
        CatchUtil.setBalance(context, userInfo.getData().getGold_balance());
        SPUtil.putString(context, "linkus_im_id", userInfo.getData().getIm_id());
    }

    /**
     * i is forwarded as the "type" extra: onClick passes 0 from the followers view and 1 from the
     * following view.
     */
    public final void openFollowers(int i) {
        Intent intent = new Intent(context, FollowersActivity.class);
        intent.putExtra("userId", CatchUtil.getUserId(context));
        intent.putExtra("type", i);
        startActivity(intent);
    }

    /**
     * Opens the account screen with the silver balance under request code 4, and does nothing
     * before the profile has loaded.
     */
    public final void openMyAccount() {
        if (userInfo != null) {
            Intent intent = new Intent();
            intent.setClass(context, MyAccountActivity.class);
            intent.putExtra("silver", userInfo.getData().getSilver_balance());
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Each request code matches a launch in onClick or openMyAccount. Codes 4 and 9 refresh the
     * coin text from the cached balance whatever the result, codes 7 and 8 refresh it only on
     * RESULT_OK, and code 10 fetches the balance from the server again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Code 1 comes from the profile-details screen, and a custom result of 1 triggers
                // a full reload of the user record.
                if (resultCode == 1) {
                    loadUserInfo();
                }
                break;
            case 4:
                coinsText.setText(CatchUtil.getBalance(context));
                break;
            case 5:
                // Code 5 comes from settings. A non-empty "phone" extra overwrites user_name in
                // memory only, so the next settings launch passes the new value.
                if (resultCode == 1 && data != null) {
                    String phone = data.getStringExtra("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        if (userInfo != null) {
                            if (userInfo.getData() != null) {
                                userInfo.getData().setUser_name(phone);
                            }
                        }
                    }
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    coinsText.setText(CatchUtil.getBalance(context));
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    coinsText.setText(CatchUtil.getBalance(context));
                }
                break;
            case 9:
                String nowBalance = CatchUtil.getBalance(context);
                coinsText.setText(nowBalance);
                break;
            case 10:
                // After a coin transfer, fetches the balance again, caches the gold balance from
                // the first list element, and shows it. Nothing changes if the reply does not
                // parse or its code is not 1.
                HttpConnected.getInstance().fetchData(tag, context, new DataListener() {
                    @Override
                    public void dataListener(String val) {
                        GetUserBalanceBean userBalanceBean = null;
                        try {
                            userBalanceBean = new Gson().fromJson(val, GetUserBalanceBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                        }
                        int code = 0;
                        if (userBalanceBean != null) {
                            code = userBalanceBean.getCode();
                        }
                        if (code == 1) {
                            CatchUtil.setBalance(context, userBalanceBean.getData().get(0).getGold_balance());
                            // The balance is prefixed twice: the StringBuilder adds one space and
                            // the " %s" format adds another, so a cached "120" is shown as "
                            // 120".
                            coinsText.setText(String.format(" %s", new StringBuilder(" ").append(CatchUtil.getBalance(context)).toString()));
                            Log.d("AD12", "BalanceFromProfile " + Integer.parseInt(CatchUtil.getBalance(context)));
                        }
                    }
                });
                break;
            default:
                break;
        }
        // The superclass call runs last, after this fragment has handled every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches taps by view id. Some screens are opened with request codes (7 shop, 8
     * watch-and-earn, 9 VIP, 10 coin transfer, 1 profile details, 5 settings, 2 QR scan) so that
     * onActivityResult can react when they close. The others are opened with plain startActivity
     * or with static start helpers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_profile_top_up_view:
                openMyAccount();
                break;
            case R.id.new_profile_shop_view:
                startActivityForResult(new Intent(context, LimousineShopActivity.class), 7);
                break;
            case R.id.new_profile_rank_view:
                RankActivity.start(context);
                break;
            case R.id.new_profile_leaderboard_view:
                startActivity(new Intent(context, LeaderBoardActivity.class));
                break;
            case R.id.new_profile_vip_view:
                startActivityForResult(new Intent(context, VipMainActivity.class), 9);
                break;
            case R.id.new_profile_recharge_record_view:
                startActivity(new Intent(getActivity(), RechargeRecordActivity.class));
                break;
            case R.id.new_profile_statistics_view:
                startActivity(new Intent(getActivity(), LiveStatisticsActivity.class));
                break;
            case R.id.new_profile_gift_record_view:
                startActivity(new Intent(getActivity(), GiftRecordsActivity.class));
                break;
            case R.id.new_profile_help_support_view:
                startActivity(new Intent(getActivity(), HelpAndSupportActivity.class));
                break;

            case R.id.new_profile_artist_apply_view:
                ApplyHostActivity.start2(context);
                break;
            case R.id.new_profile_watch_earn_view:
                startActivityForResult(new Intent(context, AdvertisingInfoActivity.class), 8);
                break;
            case R.id.new_profile_games_view:
                startActivity(new Intent(context, GameListActivity.class));
                break;
            case R.id.new_profile_event_view:
                WebViewActivity.startWithRefresh(context, null, UrlUtil.EVENT_URL, false);
                break;
            case R.id.new_profile_followers_view:
                openFollowers(0);
                break;
            case R.id.new_profile_moments_view:
                if (userInfo != null) {
                    UserInfoBean.DataBean data = userInfo.getData();
                    if (data != null) {
                        String nickname = data.getNick_name();
                        String headImg = data.getImg();
                        String uid = data.getUser_id();
                        // Passes the loaded nickname, avatar and user id, with type 1, to the
                        // moments screen. It is started through the context rather than the
                        // fragment, so no result returns here.
                        Intent moments = new Intent(context, MomentActivity.class);
                        moments.putExtra("nick", nickname);
                        moments.putExtra("headImg", headImg);
                        moments.putExtra("type", 1);
                        moments.putExtra("uid", uid);
                        moments.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(moments);
                    }
                }
                break;
            case R.id.new_profile_following_view:
                openFollowers(1);
                break;
            case R.id.new_profile_coin_transfer_view:
                // The coin-share balance and the maximum share amount are passed so the transfer
                // screen has its limits. The result comes back as request code 10.
                if (userInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, CoinTransferActivity.class);
                    intent.putExtra("gold", userInfo.getData().getCoin_share_balance());
                    intent.putExtra("max", userInfo.getData().getMax_share_amount());
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.new_profile_coins_view:
                openMyAccount();
                break;
            case R.id.new_profile_image_iv:
                // The user id comes from the cache, not from userInfo, but the details screen
                // opens only once the profile has loaded.
                String userId = CatchUtil.getUserId(context);
                if (userInfo != null) {
                    Intent showIntent = new Intent();
                    showIntent.setClass(context, NewProfileDetailsActivity.class);
                    showIntent.putExtra("uid", userId);
                    startActivityForResult(showIntent, 1);
                }
                break;
            case R.id.new_profile_settings_ib:
                if (userInfo != null) {
                    Intent settingIntent = new Intent();
                    settingIntent.setClass(context, SetActivity.class);
                    settingIntent.putExtra("phone", userInfo.getData().getUser_name());
                    startActivityForResult(settingIntent, 5);
                }
                break;
            case R.id.new_profile_my_qr_ib:
                if (userInfo != null)
                    MyQrCodeActivity.start(context, userInfo.getData().getUser_id(), userInfo.getData().getImg(), userInfo.getData().getNick_name());
                break;
            case R.id.new_profile_scan_qr_ib:
                // Request code 2 has no case in onActivityResult, so the scan result reaches only
                // the superclass.
                Intent intent = new Intent();
                intent.setClass(context, CaptureActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_linkus_id:

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is built from the texts currently on screen, so it reads "NickName:
                // <name>" followed by "ID: <second_name>" on a new line, as setUserInfo wrote
                // them.
                ClipData clip = ClipData.newPlainText("ID Copied", "NickName: " + nameText.getText().toString() + "\n"
                        + linkusIdText.getText().toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

                Toast.makeText(context, "ID Copied to Clipboard", Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }

    /*
    Inflates and loads only once; later calls reuse the existing view while user info is loaded
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and loads when either the view or the profile is missing; otherwise the cached
        // tree is returned unchanged.
        if (userInfo == null || rootView == null){
            context = getActivity();
            containerView = container;
            // The cast requires the host activity to be a MainActivity; any other host throws
            // ClassCastException.
            mainActivity = (MainActivity) getActivity();
            // Inflating with a null parent means the root's own layout parameters from the XML are
            // not applied.
            rootView = View.inflate(getActivity(), R.layout.fragment_new_profile, null);
            loadUserInfo();
            loadLevel();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so network events are received
        // only during that time, and unregistering in onStop keeps the two calls balanced.
        EventBus.getDefault().register(this);
        setNetworkReceiverEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
            // Retries both loads on every resume until a user-info load has succeeded.
            if (userInfo == null) {
                loadUserInfo();
                loadLevel();
            }
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        setNetworkReceiverEnabled(false);
    }


    /**
     * Binds the views that the loaders and setUserInfo write to, then points every tappable view
     * at onClick and sets up swipe refresh. Statistics, leaderboard and coin-transfer views get
     * listeners here as well as in setUserInfo.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        nameText = view.findViewById(R.id.new_profile_name_tv);
        followersText = view.findViewById(R.id.new_profile_followers_tv);
        followingText = view.findViewById(R.id.new_profile_following_tv);
        coinsText = view.findViewById(R.id.new_profile_coins_tv);
        linkusIdText = view.findViewById(R.id.tv_linkus_id);
        gradeText = view.findViewById(R.id.new_profile_grad_tv);
        rankCenterText = view.findViewById(R.id.new_profile_rank_center_tv);
        rankStartText = view.findViewById(R.id.new_profile_rank_start_tv);
        rankEndText = view.findViewById(R.id.new_profile_rank_end_tv);
        coinTransferGoldText = view.findViewById(R.id.coin_transfer_gold_tv);
        avatarImage = view.findViewById(R.id.new_profile_image_iv);
        rankProgressBar = view.findViewById(R.id.new_profile_rank_pbar);
        settingsButton = view.findViewById(R.id.new_profile_settings_ib);
        qrButton = view.findViewById(R.id.new_profile_my_qr_ib);
        scanQrButton = view.findViewById(R.id.new_profile_scan_qr_ib);
        coinTransferView = view.findViewById(R.id.new_profile_coin_transfer_view);
        statisticsView = view.findViewById(R.id.new_profile_statistics_view);
        leaderboardView = view.findViewById(R.id.new_profile_leaderboard_view);
        swipeLayout = view.findViewById(R.id.profile_swipe_layout);

        view.findViewById(R.id.new_profile_top_up_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_leaderboard_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_shop_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_vip_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_recharge_record_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_statistics_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_gift_record_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_artist_apply_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_watch_earn_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_games_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_event_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_help_support_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_coin_transfer_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_rank_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_moments_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_followers_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_following_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_coins_view).setOnClickListener(this);
        view.findViewById(R.id.new_profile_image_iv).setOnClickListener(this);
        view.findViewById(R.id.new_profile_settings_ib).setOnClickListener(this);
        view.findViewById(R.id.new_profile_my_qr_ib).setOnClickListener(this);
        view.findViewById(R.id.new_profile_scan_qr_ib).setOnClickListener(this);
        view.findViewById(R.id.tv_linkus_id).setOnClickListener(this);
        // A swipe calls onRefresh, which reloads the user record but not the level data.
        swipeLayout.setOnRefreshListener(this);
    }

    /**
     * 无网-有网动作
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NetworkEvent networkEvent) {
        // States 0 and 1 both trigger the same reload, and only while no profile has loaded yet.
        // ThreadMode.BACKGROUND means EventBus does not run this on the main thread when the event
        // is posted from it.
        if (networkEvent != null) {
            int networkState = networkEvent.networkState;
            if (networkState == 1 || networkState == 0) {
                if (userInfo == null) {
                    loadUserInfo();
                    loadLevel();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadUserInfo();
    }

    // <editor-fold desc="网络监听">
    /**
     * 网络变化监听器
     */
    public NetWorkStateReceiver networkReceiver;

    /**
     * 动态添加监听 activity的生命周期
     */
    public final void setNetworkReceiverEnabled(boolean enable) {
        // The receiver object is created once and reused, so each onStart registers the same
        // instance again after onStop removed it.
        if (enable) {
            if (networkReceiver == null) {
                networkReceiver = new NetWorkStateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Listens for connectivity-change broadcasts through the host activity's context.
            context.registerReceiver(networkReceiver, intentFilter);
        } else {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so this must follow a matching enable call, which the onStart and onStop
            // pairing provides.
            context.unregisterReceiver(networkReceiver);
        }

    }
    // </editor-fold>
}
