/*
 * Hosts the app's four main pages in a ViewPager that stays in step with a bottom RadioGroup, and
 * reacts to NIM SDK events for the whole session. onCreate requests media permissions and checks
 * the server for a newer version. It then fetches the car list, whose callback always goes on to
 * the gift and splash list, so the asset downloads run in that order. It registers observers for
 * unread counts, online status, kick-outs and broadcast messages, and onDestroy unregisters each
 * of them. Launch intents, from onCreate or onNewIntent, are routed to live rooms, chat sessions
 * or the call screen. Static listener fields let other screens call back into the current
 * instance.
 */
package cn.elrevia.show.linkus.srsc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatProfile;
import cn.elrevia.show.linkus.avchat.activity.AVChatActivity;
import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.home.NewHomeFragment;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.main.fragment.HomeFragment;
import cn.elrevia.show.linkus.main.helper.SystemMessageUnreadManager;
import cn.elrevia.show.linkus.main.reminder.ReminderItem;
import cn.elrevia.show.linkus.main.reminder.ReminderManager;
import cn.elrevia.show.linkus.main.reminder.ReminderSettings;
import cn.elrevia.show.linkus.moment.MomentsFragment;
import cn.elrevia.show.linkus.permission.MPermission;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionDenied;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionGranted;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.activity.ApplyHostActivity;
import cn.elrevia.show.linkus.srsc.activity.MainLoginLinkActivity;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.activity.VideoRecordingReadyActivity;
import cn.elrevia.show.linkus.srsc.bean.LiveNotifyBean;
import cn.elrevia.show.linkus.srsc.bean.MomentSqlBean;
import cn.elrevia.show.linkus.srsc.bean.SendRedWarsBean;
import cn.elrevia.show.linkus.srsc.bean.VersionBean;
import cn.elrevia.show.linkus.srsc.busevent.DouyinCanPlayEvent;
import cn.elrevia.show.linkus.srsc.classed.MainBottomMean;
import cn.elrevia.show.linkus.srsc.connected.CarListCallback;
import cn.elrevia.show.linkus.srsc.connected.GiftListCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.DialogUtils;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.HostAuthenticationListener;
import cn.elrevia.show.linkus.srsc.interfaces.MomentListener;
import cn.elrevia.show.linkus.srsc.newprofile.fragment.NewProfileFragment;
import cn.elrevia.show.linkus.srsc.utli.CatchCarUtil;
import cn.elrevia.show.linkus.srsc.utli.CatchGiftUtil;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.NotifyUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.LinkAnimator;
import cn.elrevia.show.linkus.team.TeamCreateHelper;
import cn.elrevia.show.linkus.uikit.LoginSyncDataStatusObserver;
import cn.elrevia.show.linkus.uikit.NimUIKit;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.uikit.common.activity.UI;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ogaclejapan.arclayout.ArcLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the click listener for the bottom bar and arc menus, the unread-count callback for
 * ReminderManager, and the moment and host-authentication listener published through the static
 * fields below.
 */
public class MainActivity extends UI implements View.OnClickListener, ReminderManager.UnreadNumChangedCallback, MomentListener, HostAuthenticationListener {
    public Context context;
    public ViewPager viewPager;
    /**
     * The order of this list fixes the page indices used everywhere else: 0 new home, 1 moments, 2
     * home (recent contacts), 3 profile. onCreate replaces the list before the adapter reads it.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public MainFragmentPager pagerAdapter;
    public RadioGroup radioGroup;
    /**
     * massageTv shows the unread badge for reminder item id 0 and momentTv the badge for item id
     * 1.
     */
    public TextView massageTv, momentTv;
    public ImageView momentHintIv;
    public View meHintView;
    public NewHomeFragment newHomeFragment;
    public MomentsFragment momentsFragment;
    public HomeFragment homeFragment;
    public NewProfileFragment profileFragment;
    public ImageView fabButton, bottomIv;
    public RelativeLayout bottomLayout;
    /**
     * handler and removeRunnable together hold the pending auto-removal of the red packet notice,
     * so that onRedWars can cancel it when a newer notice replaces the old one.
     */
    public Handler handler;
    public Runnable removeRunnable;
    public ArcLayout arcLayout, arcTwoLayout;
    /**
     * Stays null until initBottomMenu first runs. After that, the same instance and the arc layout
     * it was built with are kept for the life of the activity.
     */
    public MainBottomMean bottomMean;
    public String tag = "MainActivity";
    public PowerManager powerManager;
    /**
     * Acquired at the end of onCreate and released in onDestroy, so the screen stays at least
     * dimly lit while this activity exists.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * While true, each unread update is followed by a second update with the SDK's total unread
     * message count. selectPage sets it to false on any move to a page other than 0, and nothing
     * in this class sets it back.
     */
    public boolean autoRefreshUnread = true;
    /**
     * The three static listeners point at whichever instance ran onCreate last. messageListener is
     * read in onUnreadNumChanged but is not assigned in this class.
     */
    public static MomentListener momentListener;
    public static MessageListener messageListener;
    public static HostAuthenticationListener hostAuthenticationListener;
    /**
     * Indexed like the pager pages. onPageSelected makes only the view at the current index
     * clickable.
     */
    public View[] bottomViews = new View[4];

    /**
     * CLEAR_TOP with SINGLE_TOP sends the intent to an existing instance's onNewIntent instead of
     * creating a new activity above it. A null extras bundle just skips the copy.
     */
    public static void launch(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Stores the enum constant's name under the "demo" extra. This class never reads that extra.
     */
    public static void launchWithAnimator(Context context, LinkAnimator demoName) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("demo", demoName.name());
        context.startActivity(intent);
    }

    // Shows the red packet notice for type 1 broadcasts and a system notification for type 99999
    private final Observer<BroadcastMessage> broadcastObserver = new Observer<BroadcastMessage>() {
        @Override
        public void onEvent(BroadcastMessage broadcastMessage) {
            // Broadcasts are dropped whenever ActivityManager.isActivityGone reports true for
            // this activity. The same check gates onParseIntent and showVersionDialog.
            if (ActivityManager.isActivityGone(MainActivity.this)) {
                return;
            }
            // parseRedPacket returns null when Gson throws, so malformed content is ignored. Types
            // other than 1 and 99999 are ignored as well.
            SendRedWarsBean sendRedWarsBean = parseRedPacket(MainActivity.this, broadcastMessage.getContent());
            if (sendRedWarsBean != null) {
                if (sendRedWarsBean.getType() == 1)
                    onRedWars(sendRedWarsBean, broadcastMessage.getContent());
                else if (sendRedWarsBean.getType() == 99999) {
                    // Uses notification id 102, which differs from the 101 used for red packets,
                    // so a message notice and a red packet notice can show at the same time.
                    NotifyUtil.showNotification("message_notice", NimApplication.appContext.getString(R.string.message_notice), "", sendRedWarsBean.getTitle(), sendRedWarsBean.getContent(), "message_notice", 102);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_main);
        context = this;
        // Request code 100 ties the result to the methods annotated with OnMPermissionGranted(100)
        // and OnMPermissionDenied(100) below. onRequestPermissionsResult forwards the results
        // there.
        MPermission.with(this).addRequestCode(100).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).request();
        AppEventsLogger.b(this);

        HttpConnected.getInstance().checkVersion(tag, this, JUtils.getAppVersionName(), new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                VersionBean userInfoBean = null;
                try {
                    userInfoBean = new Gson().fromJson(data, VersionBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // A failed parse or a null body yields -1, so only a response whose code is 1 can
                // lead to the update dialog.
                int userCode = userInfoBean == null ? -1 : userInfoBean.getCode();
                if (userCode == 1) {
                    // With these defaults, if the server version fails to parse, 1 < 0 is false
                    // and no dialog shows. If only the local version fails to parse, local stays 1
                    // and any server value above 1 shows the dialog.
                    int serverVersion = 0;
                    int localVersion = 1;
                    try {
                        // Versions are compared as dotted strings with the dots removed. For
                        // example, server "2.1.5" becomes 215 and local "2.1.4" becomes 214, and
                        // since 214 < 215 the dialog is shown.
                        serverVersion = Integer.valueOf(userInfoBean.getData().getClient_version().replace(".", ""));
                        localVersion = Integer.valueOf(JUtils.getAppVersionName().replace(".", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (localVersion < serverVersion) {
                        MainActivity.showVersionDialog(MainActivity.this, userInfoBean);
                    }
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });

        // Runs before the fragments and views are built, so routing a launch intent starts the
        // target screen without waiting for the pager.
        onParseIntent();
        fragments = new ArrayList<>();
        newHomeFragment = new NewHomeFragment();
        momentsFragment = MomentsFragment.newInstance();
        homeFragment = new HomeFragment();
        profileFragment = new NewProfileFragment();
        fragments.add(newHomeFragment);
        fragments.add(momentsFragment);
        fragments.add(homeFragment);
        fragments.add(profileFragment);

        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // The car list callback downloads each car animation whose file is missing, and both its
        // success and error paths call loadGifts. That makes the gift and splash fetch always
        // follow this request.
        connected.buildRequest(context, UrlUtil.CAR_LIST_URL, map).execute(new CarListCallback(connected, "LocalCar", new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.getInt("code");
                    if (code == 1) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject giftInfo = array.getJSONObject(i);
                            // For example, car id "7" maps to the file "/auto_7.svga" in the
                            // private "cars" directory. The File's path string is joined with this
                            // name.
                            String fileCarName = "/auto_" + giftInfo.getString("id") + ".svga";
                            if (CatchCarUtil.preferences == null) {
                                CatchCarUtil.preferences = context.getSharedPreferences("cn.elrevia.show.linkus.car", Context.MODE_PRIVATE);
                            }
                            CatchCarUtil.preferences.getString("anim_car_" + giftInfo.getString("id"), "");
                            File animFile = new File(getDir("cars", Context.MODE_PRIVATE) + fileCarName);
                            // Only the file's existence decides a car download. Unlike gifts, a
                            // changed link does not cause a car to be downloaded again.
                            if (!animFile.exists()) {
                                Log.d("LocalCar", "Check->Car not exist");
                                HttpConnected.getInstance().downloadCarAnimation("LocalCar", context, giftInfo.getString("id"));
                            } else {
                                Log.d("LocalCar", "Check->Car exist" + animFile.getAbsolutePath());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even when JSON parsing throws, because the catch only logs, so gifts
                // load whatever the car response held.
                loadGifts(MainActivity.this);
            }

            @Override
            public void error() {
                loadGifts(MainActivity.this);
            }
        }));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 keeps all four pages (the current one plus three) alive, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        bottomIv = (ImageView) findViewById(R.id.main_bottom_iv);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);
        View bottomTa = findViewById(R.id.bottom_text_1);
        View bottomTa2 = findViewById(R.id.bottom_text_2);
        View bottomTa3 = findViewById(R.id.bottom_rl_3);
        View bottomTa4 = findViewById(R.id.bottom_rl_4);
        // Fills bottomViews in page order. Only bottomTa gets a listener here, because page 0 is
        // shown first, and onPageSelected rebinds listeners after each page change.
        bottomViews[0] = bottomTa;
        bottomViews[1] = bottomTa2;
        bottomViews[2] = bottomTa3;
        bottomViews[3] = bottomTa4;
        bottomTa.setOnClickListener(this);
        massageTv = (TextView) findViewById(R.id.main_massage_tv);
        momentTv = (TextView) findViewById(R.id.main_moment_tv);
        momentHintIv = (ImageView) findViewById(R.id.moment_hint_iv);
        fabButton = (ImageView) findViewById(R.id.fab);

        // A tap on main_bottom_iv goes to onClick, which calls onStarLive.
        bottomIv.setOnClickListener(MainActivity.this);
        updateLiveIcon();
        arcLayout = (ArcLayout) findViewById(R.id.arc_layout);
        arcTwoLayout = (ArcLayout) findViewById(R.id.arc_two_layout);
        bindArcClicks(arcLayout);
        bindArcClicks(arcTwoLayout);
        pagerAdapter = new MainFragmentPager(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The radio is checked before its listener is set, so this first check does not call
        // selectPage.
        radioGroup.check(R.id.radio_button1);
        // Maps radio ids to pages 0 to 3. Any other checked id leaves the pager where it is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_button1:
                        selectPage(MainActivity.this, 0);
                        break;
                    case R.id.radio_button2:
                        selectPage(MainActivity.this, 1);
                        break;
                    case R.id.radio_button4:
                        selectPage(MainActivity.this, 2);
                        break;
                    case R.id.radio_button5:
                        selectPage(MainActivity.this, 3);
                        break;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.logError(tag, "Position: " + position);
                // Tells subscribers that video may play only while the moments page (index 1) is
                // selected.
                EventBus.getDefault().post(new DouyinCanPlayEvent(position == 1));
                // Passing true always makes updateChattingAccount set MSG_CHATTING_ACCOUNT_NONE,
                // so each page change clears the chatting account.
                updateChattingAccount(true);
                // Checking the radio fires onCheckedChanged, and the resulting selectPage is a
                // no-op because the pager is already on this position. That stops the two
                // listeners from calling each other in a loop.
                if (position == 0) {
                    radioGroup.check(R.id.radio_button1);
                } else if (position == 1) {
                    radioGroup.check(R.id.radio_button2);
                } else if (position == 2) {
                    radioGroup.check(R.id.radio_button4);
                } else if (position == 3) {
                    radioGroup.check(R.id.radio_button5);
                }
                // Only the current tab's view stays clickable, so a second tap on the selected tab
                // reaches onClick (scroll to top), while taps on other tabs do nothing here.
                for (int i = 0; i < bottomViews.length; i++) {
                    if (i == position) {
                        bottomViews[i].setClickable(true);
                        bottomViews[i].setOnClickListener(MainActivity.this);
                    } else {
                        bottomViews[i].setClickable(false);
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Publishes this instance through the static fields, so other screens that hold them call
        // back into the latest MainActivity.
        momentListener = this;
        hostAuthenticationListener = this;
        registerReminder(true);
        observeSystemMessages(true);
        NIMClient.getService(MsgServiceObserve.class)
                .observeBroadcastMessage(broadcastObserver, true);
        // Seeds the badge with the system message unread count. When autoRefreshUnread is set, a
        // second update with the total message unread count follows, and the later call sets the
        // value ReminderManager ends with.
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        SystemMessageUnreadManager.instance.setUnreadCount(unread);
        ReminderManager.getInstance().updateUnreadNum(unread);
        if (autoRefreshUnread) {
            unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            ReminderManager.getInstance().updateUnreadNum(unread);
        }
        observeKickOut(true);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, and the activity tag labels
        // the lock. It is acquired without a timeout, so it lasts until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, tag);
        wakeLock.acquire();

    }

    /**
     * Empty on purpose: a grant of request 100 needs no extra action.
     */
    @OnMPermissionGranted(100)
    public void onBasicPermissionSuccess() {
    }

    @OnMPermissionDenied(100)
    public void onBasicPermissionFailed() {
        JUtils.Toast(R.string.authorization_failed);
        ActivityManager.getInstance().releaseToMainActivity();
    }

    /**
     * Called from onCreate and from onNewIntent, after setIntent. A view URI is handled first,
     * then at most one branch of the else-if chain below, chosen by which extra the intent
     * carries.
     */
    public final void onParseIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri scheme = intent.getData();
        String shareTag = "Share" + this.tag;
        Log.d(shareTag, "Action:" + action + "  Uri:" + scheme);
        // Handling is skipped when ActivityManager.isActivityGone reports true, unless an
        // incoming call is being shown.
        if (!NimApplication.showIncomingCall && ActivityManager.isActivityGone(this))
            return;
        // For a deep link, the last path segment is used as the live id. For example, a path
        // ending "/live/123" opens live room "123".
        if (Intent.ACTION_VIEW.equals(action) && scheme != null) {
            String aid = scheme.getLastPathSegment();
            Log.d(shareTag, "ID:" + aid);
            WatchLiveActivity.starIntent(this, aid);
        }

        // A "bundle" extra with a non-empty "liveNotify" value is checked before "red_packet", so
        // if both are present only the live notice is handled.
        Bundle bd = intent.getBundleExtra("bundle");
        if (bd != null && !TextUtils.isEmpty(bd.getString("liveNotify"))) {
            String jsonStr = bd.getString("liveNotify");
            LiveNotifyBean liveNotifyBean = null;
            try {
                liveNotifyBean = new Gson().fromJson(jsonStr, LiveNotifyBean.class);
            } catch (Exception e) {
                LogUtils.logError(tag, e.toString());
            }
            if (liveNotifyBean != null)
                WatchLiveActivity.starIntent(context, liveNotifyBean.getUserId());
        } else if (bd != null && !TextUtils.isEmpty(bd.getString("red_packet"))) {
            SendRedWarsBean sendRedWarsBean = parseRedPacketJson(bd.getString("red_packet"));
            // Only a type 1 red packet opens the anchor's live room; other types do nothing.
            if (sendRedWarsBean != null && sendRedWarsBean.getType() == 1)
                WatchLiveActivity.starIntent(context, sendRedWarsBean.getAnchor_id());
        } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message;
            try {
                // If the extra cannot be read as an IMMessage, the method returns early and
                // handles nothing more.
                message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            } catch (Exception e) {
                return;
            }
            // Only P2P and Team sessions open a chat; any other session type is ignored.
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;

            }
        } else if (intent.hasExtra("APP_QUIT")) {
            // An "APP_QUIT" extra only registers the kick-out observer again, using the same
            // observer instance as onCreate.
            observeKickOut(true);
        } else if (intent.hasExtra("INTENT_ACTION_AVCHAT")) {
            // The call screen opens only while AVChatProfile reports that a call is active.
            if (AVChatProfile.InstanceHolder.INSTANCE.isAVChatting) {
                Intent localIntent = new Intent();
                localIntent.setClass(this, AVChatActivity.class);
                startActivity(localIntent);
            }
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The account is read from an Intent nested under the "data" extra. An empty account
            // opens no session.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                SessionHelper.startP2PSession(this, account);
            }
        }
    }

    /**
     * Returns the parsed bean, or null when Gson throws on malformed JSON, so callers check for
     * null before reading the type.
     */
    public final SendRedWarsBean parseRedPacketJson(String json) {
        SendRedWarsBean msg = null;
        try {
            msg = new Gson().fromJson(json, SendRedWarsBean.class);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return msg;
        }
    }

    /**
     * Static entry point used by broadcastObserver to reach the instance parser.
     */
    public static SendRedWarsBean parseRedPacket(MainActivity activity, String msg) {
        return activity.parseRedPacketJson(msg);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, so onParseIntent routes the latest
        // launch and not the original one.
        super.onNewIntent(intent);
        setIntent(intent);
        onParseIntent();
    }

    /**
     * Returns the prebuilt fragments from the activity's list by position, so the page count and
     * order come from that list.
     */
    public class MainFragmentPager extends FragmentStatePagerAdapter {

        public MainFragmentPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The contains check keeps registration idempotent, so this activity is never added twice.
     * Removing a callback that was never added is skipped.
     */
    public final void registerReminder(boolean register) {
        if (register) {
            ReminderManager manager = ReminderManager.getInstance();
            if (!manager.unreadNumChangedCallbacks.contains(this)) {
                manager.unreadNumChangedCallbacks.add(this);
            }
        } else {
            ReminderManager manager = ReminderManager.getInstance();
            if (manager.unreadNumChangedCallbacks.contains(this)) {
                manager.unreadNumChangedCallbacks.remove(this);
            }
        }
    }

    @Override
    public void onUnreadNumChanged(final ReminderItem item) {
        // Forwards each item to the external listener before updating this activity's badges.
        if (messageListener != null)
            messageListener.onMessageReminder(item);
        // Item id 1 drives the moment badge and id 0 the message badge. A count of zero or less
        // hides the badge, and a positive count is shown as formatted by
        // ReminderSettings.formatUnread.
        if (item.id == 1) {
            int unread = item.unread;
            LogUtils.logError(tag, unread + "===unread");
            if (unread > 0) {
                momentTv.setVisibility(View.VISIBLE);
                momentTv.setText(String.valueOf(ReminderSettings.formatUnread(unread)));
            } else momentTv.setVisibility(View.GONE);
        }
        if (item.id == 0) {
            int unread = item.unread;
            LogUtils.logError(tag, unread + "===unread");
            if (unread > 0) {
                massageTv.setVisibility(View.VISIBLE);
                massageTv.setText(String.valueOf(ReminderSettings.formatUnread(unread)));
            } else massageTv.setVisibility(View.GONE);
        }
    }

    // Logs out when the account is kicked offline and will not log in again automatically
    private final Observer<StatusCode> kickOutObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only statuses that will not log in again on their own trigger a logout. Other status
            // changes are ignored here.
            if (code.wontAutoLogin()) {
                JUtils.ToastLong(getString(R.string.other_places_text));
                logout2(MainActivity.this);
            }
        }
    };

    /**
     * Uses the same observer instance for registering and unregistering, so passing false in
     * onDestroy removes exactly what onCreate added.
     */
    public final void observeKickOut(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(kickOutObserver, register);
    }

    public Observer<StatusCode> onlineStatusObserver;

    {
        // Set in an instance initializer, which runs before the constructor body, so the field is
        // ready before onCreate registers it.
        onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                onStatusChanged(status);
            }
        };
    }

    /**
     * Empty hook that receives each online status change. Subclasses can override it.
     */
    protected void onStatusChanged(StatusCode code) {
    }

    /**
     * Repeats the seeding done in onCreate on every change in the system message unread count,
     * including the second update with the total count while autoRefreshUnread is true.
     */
    public Observer<Integer> unreadCountObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            SystemMessageUnreadManager.instance.setUnreadCount(unreadCount);
            ReminderManager.getInstance().updateUnreadNum(unreadCount);
            if (autoRefreshUnread) {
                int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                ReminderManager.getInstance().updateUnreadNum(unread);
            }
            LogUtils.logError(tag, unreadCount + "===Observer");
        }
    };

    /**
     * Registers or unregisters both the system unread observer and the online status observer with
     * the same flag.
     */
    public final void observeSystemMessages(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(unreadCountObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate and releases the wake lock, which onCreate
        // always acquired.
        registerReminder(false);
        observeSystemMessages(false);
        observeKickOut(false);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastObserver, false);
        wakeLock.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so the pages and
        // observers stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the current home tab scrolls the new home page to the top. The check keeps a
            // null fragment from being touched.
            case R.id.bottom_text_1: {
                if (newHomeFragment != null) {
                    newHomeFragment.setTop();
                }
            }
            break;
            // Tapping the current messages tab scrolls recent contacts to the top, when that inner
            // fragment exists.
            case R.id.bottom_rl_3: {
                if (homeFragment.recentContactsFragment != null)
                    homeFragment.recentContactsFragment.setTop();
            }
            break;
            case R.id.star_live_one_tv:
            // onStarLive calls initBottomMenu first, so bottomMean is set by the time its children
            // are disabled.
            case R.id.star_live_tv: {
                onStarLive();
                bottomMean.setChildrenEnabled(false);
            }
            break;
            // The menu is closed before the recording screen opens, and initBottomMenu ensures
            // bottomMean exists for the disable call.
            case R.id.video_recording_tv: {
                initBottomMenu(false);
                startActivity(new Intent(this, VideoRecordingReadyActivity.class));
                bottomMean.setChildrenEnabled(false);
            }
            break;
            case R.id.take_phone_one_tv:
            case R.id.take_phone_tv: {
                initBottomMenu(false);
                Intent intent = new Intent();
                intent.setClass(this, SendMomentActivity.class);
                intent.putExtra("type", 0);
                // Request code 1 pairs with case 1 in onActivityResult. Type 0 is passed to
                // SendMomentActivity.
                startActivityForResult(intent, 1);
                bottomMean.setChildrenEnabled(false);
            }
            break;
            // A tap on the arc background closes the menu without starting anything.
            case R.id.arc_layout:
            case R.id.arc_two_layout: {
                initBottomMenu(false);
            }
            break;
            case R.id.main_bottom_iv: {
                onStarLive();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Closes the menu first. CatchUtil power "2" or "10" opens the live screen; any other value,
     * including none, opens the host application screen.
     */
    public final void onStarLive() {
        initBottomMenu(false);
        if ("2".equals(CatchUtil.getPower(this)) || "10".equals(CatchUtil.getPower(this)))
            startActivity(new Intent(this, LiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        else {
            ApplyHostActivity.start2(context);
        }
    }

    /**
     * Sets this activity as the listener for every child of the arc layout and for the layout
     * itself, so onClick handles all arc items.
     */
    public final void bindArcClicks(ArcLayout arcLayout) {
        int childCount = arcLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            arcLayout.getChildAt(i).setOnClickListener(this);
        }
        arcLayout.setOnClickListener(this);
    }

    /**
     * On the first call, power "10" picks arcTwoLayout and any other value picks arcLayout. Later
     * calls reuse that menu even if the power value changes.
     */
    public final void initBottomMenu(boolean isAnimation) {
        if (bottomMean != null) {
            bottomMean.animateMenu(isAnimation);
        } else {
            if ("10".equals(CatchUtil.getPower(this))) {
                bottomMean = new MainBottomMean(this, fabButton, bottomIv, arcTwoLayout);
                bottomMean.animateMenu(isAnimation);
            } else {
                bottomMean = new MainBottomMean(this, fabButton, bottomIv, arcLayout);
                bottomMean.animateMenu(isAnimation);
            }
        }
    }

    /**
     * Case 3 creates a team from the "RESULT_DATA" list when the result is RESULT_OK. No
     * startActivityForResult call in this class uses code 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Result 2 from SendMomentActivity switches to the moments page, which reloads.
                if (resultCode == 2 && viewPager != null && pagerAdapter != null) {
                    viewPager.setCurrentItem(1);
                    momentsFragment.loadMoments(1);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK)
                    TeamCreateHelper.createTeam(MainActivity.this, data.getStringArrayListExtra("RESULT_DATA"));
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dataListener(String data) {
        // Hides the moment hint as soon as the posted data parses into a bean.
        MomentSqlBean sendMomentBean = new Gson().fromJson(data, MomentSqlBean.class);
        if (sendMomentBean != null)
            momentHintIv.setVisibility(View.GONE);
    }

    private void onRedWars(SendRedWarsBean sendRedWarsBean, String content) {
        if (sendRedWarsBean.getType() == 1) {
            // Cancels the earlier notice's timer and clears the layout, so only one red packet
            // notice shows at a time.
            if (handler != null && removeRunnable != null) {
                handler.removeCallbacks(removeRunnable);
                bottomLayout.removeAllViews();
            }
            View redWarNoticeLayout = View.inflate(context, R.layout.red_wars_notice_layout, null);
            bottomLayout.addView(redWarNoticeLayout);
            TextView titleTv = (TextView) redWarNoticeLayout.findViewById(R.id.title_tv);
            redWarNoticeLayout.findViewById(R.id.Grab_Now_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the anchor's room also removes the notice. The pending timer stays
                    // posted, and when it fires it clears the layout again.
                    WatchLiveActivity.starIntent(context, sendRedWarsBean.getAnchor_id());
                    bottomLayout.removeAllViews();
                }
            });
            handler = new Handler();
            removeRunnable = new Runnable() {
                @Override
                public void run() {
                    bottomLayout.removeAllViews();
                }
            };
            // The delay is 50000 * 4 = 200000 ms, so the notice is removed after 200 seconds.
            handler.postDelayed(removeRunnable, 50000 * 4);
            titleTv.setText(String.format(context.getString(R.string.Lucky_Pack_from), sendRedWarsBean.getNick_name()));
        }
        // Notify only when the top task belongs to another app
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the package of the top activity in the most recent task. A system notification is
        // posted only when that package is empty or belongs to another app.
        String packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        if (TextUtils.isEmpty(packageName) || !packageName.equals(getPackageName())) {
            String channelName = NimApplication.appContext.getString(R.string.red_packet);
            // Uses notification id 101 on the "red_packet" channel. A later red packet
            // notification uses the same id 101.
            NotifyUtil.showNotification("red_packet", channelName, content, channelName, String.format(context.getString(R.string.Lucky_Pack_from), sendRedWarsBean.getNick_name()), "red_packet", 101);
        }
    }

    public void updateLiveIcon() {
        // Always sets the same go-live drawable, whatever the user's power value.
        bottomIv.setImageResource(R.drawable.ic_color_go_live);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
        // Pausing always clears the chatting account, so messages are not treated as being read
        // while the activity is hidden.
        updateChattingAccount(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
        // Resuming sets "all" only when the current page is 2; any other page clears the chatting
        // account.
        updateChattingAccount(false);
    }

    public final void updateChattingAccount(boolean pause) {
        // b is true when the pager exists and is not on page 2. For example, resuming on page 2
        // gives pause false and b false, which selects "all", while resuming on page 0 gives b
        // true, which selects NONE.
        boolean b = pagerAdapter != null && viewPager != null && viewPager.getCurrentItem() != 2;
        if (!pause && !b)
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        else
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        // MPermission sends the result to the annotated method for the request code, here the
        // methods for code 100.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void refreshLiveIcon() {
        // Called through the static hostAuthenticationListener to redraw the live button.
        updateLiveIcon();
    }

    /**
     * Implemented elsewhere and stored in the static messageListener field to receive every
     * reminder item.
     */
    public interface MessageListener {
        void onMessageReminder(ReminderItem item);
    }

    public static void selectPage(MainActivity activity, int position) {
        // Does nothing when the adapter or pager is missing or the page is already shown. Moving
        // to any page other than 0 turns off autoRefreshUnread for the rest of the activity's
        // life.
        if (activity.pagerAdapter != null && activity.viewPager != null && activity.viewPager.getCurrentItem() != position) {
            activity.viewPager.setCurrentItem(position);
            if (position != 0) {
                activity.autoRefreshUnread = false;
            }
        }
    }

    public static void showVersionDialog(MainActivity activity, VersionBean versionBean) {
        // The dialog is shown only when ActivityManager.isActivityGone reports false for the
        // activity.
        if (!ActivityManager.isActivityGone(activity)) {
            // showMessageDialog must run first, because it fills the static dialog, titleTv,
            // enterTv and cancelTv fields that the following lines configure.
            DialogUtils.showMessageDialog(activity.context);
            final TextView enterTv = DialogUtils.enterTv;
            DialogUtils.dialog.setCanceledOnTouchOutside(false);
            DialogUtils.titleTv.setText(activity.context.getString(R.string.version) + versionBean.getData().getClient_version());
            enterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A default locale language of "zh" opens the China link; every other language
                    // opens the app link.
                    String l = Locale.getDefault().getLanguage();
                    if ("zh".equals(l)) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(versionBean.getData().getChina_link()));
                        activity.context.startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(versionBean.getData().getApp_link()));
                        activity.context.startActivity(intent);
                    }
                }
            });


            DialogUtils.cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When is_required is "2", cancel finishes the activity instead of dismissing,
                    // so the user cannot keep using this version.
                    if ("2".equals(versionBean.getData().getIs_required()))
                        activity.finish();
                    else
                        DialogUtils.dialog.dismiss();
                }
            });
        }
    }

    /**
     * Clears the stored user id and token, logs out of NIM and analytics, and resets the UI cache
     * and sync observer. It then returns to the main activity and opens the login screen.
     */
    public static void logout2(MainActivity activity) {
        CatchUtil.setUserId(activity, "");
        ActivityManager.getInstance().releaseToMainActivity();
        NIMClient.getService(AuthService.class).logout();
        MobclickAgent.onProfileSignOff();
        Preferences.saveUserToken("");
        NimUIKit.clearCache();
        DemoCache.account = null;
        LoginSyncDataStatusObserver.getInstance().reset();
        activity.startActivity(new Intent(activity, MainLoginLinkActivity.class));
    }

    /**
     * Fetches the gift list. Gift animations are downloaded again when their file is missing or
     * their stored link differs from the server's link. The splash file is deleted when the flag
     * is "0", and otherwise downloaded when the flag differs from the one saved.
     */
    public static void loadGifts(MainActivity activity) {
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        connected.buildRequest(activity.context, UrlUtil.GIFT_LIST_URL, map).execute(new GiftListCallback(connected, "LocalGift", new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.getInt("code");
                    String timeStamp = null, fileExtension = null;
                    if (code == 1) {
                        JSONArray array = object.getJSONArray("data");
                        JSONObject splashScreen = object.getJSONObject("splashScreen");
                        String flag = splashScreen.getString("flag");
                        if (flag.equals("0")) {
                            // The extension saved under "linkus_splash_extension" rebuilds the old
                            // splash file name. For example, "png" gives "/splash_screen.png" in
                            // the private "splash" directory.
                            String fileSplashName = "/splash_screen." + CatchUtil.getPreferences(activity.context).getString("linkus_splash_extension", "");
                            File animFile = new File(activity.getDir("splash", Context.MODE_PRIVATE) + fileSplashName);
                            if (animFile.exists())
                                animFile.delete();
                        } else {
                            // timeStamp carries the splash imgUrl and fileExtension carries
                            // file_ext. Both stay null when the flag is "0", and that skips the
                            // splash check further down.
                            timeStamp = splashScreen.getString("imgUrl");
                            fileExtension = splashScreen.getString("file_ext");
                        }

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject giftInfo = array.getJSONObject(i);
                            String fileGiftName = "/gift_" + giftInfo.getString("id") + ".svga";
                            if (CatchGiftUtil.preferences == null) {
                                CatchGiftUtil.preferences = activity.context.getSharedPreferences("cn.elrevia.show.linkus.gift", Context.MODE_PRIVATE);
                            }
                            String linkSVGA = CatchGiftUtil.preferences.getString("anim_gift_" + giftInfo.getString("id"), "");
                            File animFile = new File(activity.getDir("gifts", Context.MODE_PRIVATE) + fileGiftName);
                            // For example, gift "5" is checked at "/gift_5.svga" in the private
                            // "gifts" directory, under the preference key "anim_gift_5".
                            if (!animFile.exists() || !linkSVGA.equals(giftInfo.getString("gift_anim_link"))) {
                                Log.d("LocalGift", "Check->Gift not exist");
                                HttpConnected.getInstance().downloadGift("LocalGift", activity.context, giftInfo.getString("id"), giftInfo.getString("gift_anim_link"));
                            } else {
                                Log.d("LocalGift", "Check->Gift exist" + animFile.getAbsolutePath());
                            }
                        }

                        if (timeStamp != null && fileExtension != null) {
                            String fileSplashName = "/splash_screen." + fileExtension;
                            File animFile = new File(activity.getDir("splash", Context.MODE_PRIVATE) + fileSplashName);
                            // The download decision compares only the flag saved under
                            // "linkus_splash_flag" with the server flag. The file's existence is
                            // only logged.
                            if (!CatchUtil.getPreferences(activity.context).getString("linkus_splash_flag", "").equals(flag)) {
                                Log.d("SplashScreen", "Check->SplashScreen not exist");
                                HttpConnected.getInstance().downloadSplash(activity.tag, activity.context, timeStamp, fileExtension, flag);
                            } else {
                                Log.d("SplashScreen", "Check->SplashScreen exist" + animFile.getAbsolutePath());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // Failures are ignored, so the previously cached gifts and splash stay as they are.
            @Override
            public void error() {

            }
        }));
    }

}
