/*
 * Sets up the app process at startup. onCreate builds the shared HTTP client and installs a crash
 * handler. It then starts the OpenInstall, Umeng and NIM SDKs, and only in the main process the UI
 * kit, message filter, call and whiteboard observers and locale listener. The NIM options come
 * from options(), which combines getNotifyConfig(), getLoginInfo() and the provider fields
 * declared below. The static appContext is shared state: updateNimStrings reads it, and
 * onMessageEvent replaces it whenever a Configuration is posted on EventBus. The incoming-call
 * observers open their screens through DemoCache.context and check static flags such as
 * showIncomingCall.
 */
package cn.elrevia.show.linkus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import cn.elrevia.show.linkus.avchat.AVChatProfile;
import cn.elrevia.show.linkus.avchat.activity.AVChatActivity;
import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.config.preference.UserPreferences;
import cn.elrevia.show.linkus.contact.OpenChatContactEventListener;
import cn.elrevia.show.linkus.groupchat.helper.ChatRoomHelper;
import cn.elrevia.show.linkus.preview.ZoomMediaLoader;
import cn.elrevia.show.linkus.rts.activity.RTSActivity;
import cn.elrevia.show.linkus.session.NimDemoLocationProvider;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.activity.WelcomeActivity;
import cn.elrevia.show.linkus.srsc.interfaces.PicPreViewLoader;
import cn.elrevia.show.linkus.srsc.utli.CrashHandler;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.NimUIKit;
import cn.elrevia.show.linkus.uikit.cache.FriendDataCache;
import cn.elrevia.show.linkus.uikit.cache.NimUserInfoCache;
import cn.elrevia.show.linkus.uikit.cache.TeamDataCache;
import cn.elrevia.show.linkus.uikit.contact.ContactProvider;
import cn.elrevia.show.linkus.uikit.contact.core.query.PinYin;
import cn.elrevia.show.linkus.uikit.session.viewholder.MsgViewHolderThumbBase;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.a_2;
import com.mob.MobSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Demo UI层的统一入口。
 */
public class NimApplication extends MultiDexApplication {

    /**
     * onCreate sets this to the application, and onMessageEvent replaces it with a
     * configuration-specific context; updateNimStrings resolves its text through whichever context
     * is current.
     */
    public static Context appContext;
    /**
     * Read by IncomingCallObserver; while false, an incoming call is only logged and no call
     * screen is opened.
     */
    public static boolean showIncomingCall = true;

    /**
     * Both values are passed unchanged to UMConfigure.init in onCreate.
     */
    public String umengAppKey = "YOUR_UMENG_APP_KEY";
    public String umengChannel = "linkus";

    /**
     * Rebuilds the NIM notification texts so the status bar follows the new locale.
     */
    public static void onLocaleChanged(NimApplication application) {
        application.updateNimStrings();
    }

    /**
     * Registered in onCreate only inside the main-process block, with a filter for
     * ACTION_LOCALE_CHANGED.
     */
    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                onLocaleChanged(NimApplication.this);
            }
        }
    };

    /**
     * Reads the app key from the manifest meta-data. If the application has no meta-data, the
     * getString call throws a NullPointerException, which the catch swallows, so the method
     * returns null. A missing key also yields null, and options() passes that result to the SDK.
     */
    public static String getAppKey(Context context) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                appKey = info.metaData.getString("cn.elrevia.show.linkus.appKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * Starts from the user's saved config, or a fresh default when none is saved, then overwrites
     * entrance, icon, sound and LED every time. Saved values for those fields therefore never
     * survive a restart.
     */
    private StatusBarNotificationConfig getNotifyConfig() {
        StatusBarNotificationConfig notificationConfig = UserPreferences.getStatusConfig();
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        // 点击通知需要跳转到的界面
        notificationConfig.notificationEntrance = WelcomeActivity.class;
        notificationConfig.notificationSmallIconId = R.drawable.link_logo;
        // 通知提示音
        notificationConfig.notificationSound = "android.resource://cn.elrevia.show.linkus/raw/msg";

        // 呼吸灯配置
        notificationConfig.ledARGB = Color.GREEN;
        // LED is lit 1000 ms and dark 1500 ms, so one blink cycle lasts 2.5 s.
        notificationConfig.ledOnMs = 1000;
        notificationConfig.ledOffMs = 1500;
        return notificationConfig;
    }


    @Override
    public void onCreate() {
        // The steps below run in this order because later ones depend on earlier ones: appContext
        // must be set before UMConfigure.init uses it, and DemoCache.context must be set before
        // any observer can fire.
        super.onCreate();
        //全局维护一个Context对象
        appContext = this;
        LogUtils.enabled = true;
        //okHttp对象单例
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new ChuckInterceptor(this))
                .build();
        // Every request made through OkHttpUtils now shares these 15-second connect and read
        // timeouts and passes through the ChuckInterceptor.
        OkHttpUtils.initClient(okHttpClient);

        // Lazily creates the single CrashHandler, so a second onCreate in the same process reuses
        // it.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        CrashHandler instance = CrashHandler.instance;
        instance.context = this;
        // The previous default handler must be captured before the replacement on the next line;
        // otherwise the stored handler would be the CrashHandler itself.
        instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);

        // 判断是否为主进程
        boolean mainProcess = false;
        // Finds this process by pid and compares its name with the package name. Secondary
        // processes run under names that differ from the package name, so they fail the check. If
        // no entry matches, mainProcess stays false.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                mainProcess = getApplicationInfo().packageName.equals(appProcess.processName);
                break;
            }
        }
        if (mainProcess){
            String key = null;
            PackageManager pm = getPackageManager();
            try {
                Object appkey;
                ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // A missing key and a missing meta-data bundle both end as the empty string, and
                // so does a NameNotFoundException, since key then stays null.
                appkey = appInfo != null && appInfo.metaData != null ? appInfo.metaData.get("com.openinstall.APP_KEY") : null;
                key = appkey == null ? "" : String.valueOf(appkey);
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            Context application = this;
            boolean isActivity = application instanceof Activity;
            // An empty key makes onCreate throw, so the main process cannot start without the
            // OpenInstall key in the manifest.
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("\u8bf7\u5728AndroidManifest.xml\u4e2d\u914d\u7f6eOpenInstall\u63d0\u4f9b\u7684AppKey");
            }
            // OpenInstall 只初始化一次
            synchronized (OpenInstall.class) {
                // The class lock and flag make this setup happen once per process, even if this
                // code runs again.
                if (!OpenInstall.b_3) {
                    Context applicationContext = getApplicationContext();
                    if (OpenInstall.a_3 == null) {
                        OpenInstall.a_3 = new a_2(applicationContext, key);
                    }
                    OpenInstall.b_3 = true;
                }
            }
        }
        // Runs in every process, not only the main one.
        UMConfigure.init(appContext, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        DemoCache.context = getApplicationContext();

        // Runs in every process. getLoginInfo may return null when no account and token are
        // stored, so the SDK starts logged out. The provider fields are already set here, because
        // instance field initializers run before onCreate.
        NIMClient.init(this, getLoginInfo(), options());

        ZoomMediaLoader.Holder.INSTANCE.loader = new PicPreViewLoader();
        // Required for onMessageEvent to receive Configuration events.
        EventBus.getDefault().register(this);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // init pinyin
            PinYin.init(this);
            PinYin.validate();
            // From here on the code runs only when NIMUtil reports the main process. This is a
            // separate test from the pid comparison above.
            NimUIKit.init(this, userInfoProvider, contactProvider);
            NimUIKit.setLocationProvider(new NimDemoLocationProvider());
            SessionHelper.init();
            NimUIKit.setContactEventListener(new OpenChatContactEventListener());
            // 过滤不需要提醒的消息
            NIMClient.getService(MsgService.class).registerIMMessageFilter(new IgnoredMessageFilter(this));
            // Applies the user's saved on/off preference for SDK notifications at startup.
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // 注册网络通话来电
            AVChatManager.getInstance().observeIncomingCall(new IncomingCallObserver(this), true);

            // 注册白板会话来电
            RTSManager.getInstance().observeIncomingSession(new IncomingWhiteboardSessionObserver(this), true);

            // 更新通知栏文案
            updateNimStrings();
            // 注册语言变化监听
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // After this, each locale change calls updateNimStrings through onLocaleChanged.
            registerReceiver(localeReceiver, filter);
            // 注册聊天室消息
            ChatRoomHelper.init();
            MobSDK.init(this);
        }
    }

    @Override
    public void onLowMemory() {
        // Once unregistered, Configuration events stop reaching onMessageEvent, so appContext no
        // longer follows configuration changes.
        EventBus.getDefault().unregister(this);
        super.onLowMemory();
    }

    // 配置变化时更新全局 Context
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Configuration configuration) {
        // Replacing appContext only affects code that reads it afterwards, such as the next
        // updateNimStrings call.
        appContext = createConfigurationContext(configuration);
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        // Both values must be non-empty; if either one is missing, the SDK gets null and starts
        // without auto-login.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lower-cased. For account "Alice", DemoCache and NimUIKit
            // hold "alice", while LoginInfo still receives "Alice".
            DemoCache.account = account.toLowerCase();
            NimUIKit.setAccount(DemoCache.account);
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * SDK配置。
     */
    private SDKOptions options() {
        // Builds the options passed to NIMClient.init.
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置，否则无需设置。
        StatusBarNotificationConfig config = getNotifyConfig();
        options.enableLBSOptimize = false;
        // The merged config is written back to preferences and also kept in DemoCache, so later
        // reads see the overridden entrance, icon, sound and LED values.
        UserPreferences.saveStatusConfig(config);
        options.statusBarNotificationConfig = config;
        DemoCache.notificationConfig = config;
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        // May be null when the manifest lacks the key; see getAppKey.
        options.appKey = getAppKey(this);
        // 用户信息提供者
        options.userInfoProvider = userInfoProvider;
        options.messageNotifierCustomization = messageNotifierCustomization;
        // 指定外部推送证书名字
        MixPushConfig mixPushConfig = new MixPushConfig();
        mixPushConfig.fcmCertificateName =  "Firebase";
        options.mixPushConfig = mixPushConfig;

        // 配置保存图片，文件，log， 音频，视频的目录
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        return options;
    }

    /**
     * Shared by the SDK, through options(), and by NimUIKit.init.
     */
    public UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            // On a cache miss this returns null, but first it starts a remote fetch without a
            // callback. A later call can then find the user in the cache.
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            }

            return user;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            // P2P sessions use the alias. Team sessions try the team nickname first and fall back
            // to the alias. Any other session type leaves nick null.
            String nick = null;
            if (sessionType == SessionTypeEnum.P2P) {
                nick = NimUserInfoCache.getInstance().getAlias(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nick)) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            }
            // An empty string is normalised to null, so callers only ever see a real name or null.
            return TextUtils.isEmpty(nick) ? null : nick;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
            return null;
        }
    };

    public ContactProvider contactProvider = new ContactProvider() {

        @Override
        public List<UserInfo> getUserInfoOfMyFriends() {
            // The friends are copied into a new list because a List<NimUserInfo> cannot be
            // returned as a List<UserInfo>. An empty cache gives an empty list, not null.
            List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
            List<UserInfo> userInfo = new ArrayList<>(nimUsers.size());
            if (!nimUsers.isEmpty()) {
                userInfo.addAll(nimUsers);
            }

            return userInfo;
        }

        @Override
        public int getMyFriendsCount() {
            // Comes from FriendDataCache, not from the size of the list returned above.
            return FriendDataCache.getInstance().getMyFriendCounts();
        }

        @Override
        public String getUserDisplayName(String account) {
            return NimUserInfoCache.getInstance().getUserDisplayName(account);
        }

        @Override
        public String getAlias(String account) {
            return account;
        }

        @Override
        public boolean isMyFriend(String account) {
            return false;
        }
    };

    public MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return null; // 采用SDK默认文案
        }
    };

    /**
     * Builds a complete NimStrings from resources and pushes it to the SDK. Every text is looked
     * up through appContext, so the current locale and configuration decide the wording.
     */
    public final void updateNimStrings() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = appContext.getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = appContext.getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = appContext.getString(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = appContext.getString(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = appContext.getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = appContext.getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = appContext.getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = appContext.getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = appContext.getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = appContext.getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = appContext.getString(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Registered with MsgService in the main process. Returning true makes the SDK skip the
     * message.
     */
    public static class IgnoredMessageFilter implements IMMessageFilter {
        public IgnoredMessageFilter(NimApplication application) {
        }

        @Override
        public boolean shouldIgnore(IMMessage message) {
            // Nothing is filtered unless the KEY_MSG_IGNORE preference is true and the message
            // carries an attachment.
            if (UserPreferences.getBoolean("KEY_MSG_IGNORE", false) && message.getAttachment() != null) {
                if (message.getAttachment() instanceof UpdateTeamAttachment) {
                    UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                    Iterator iterator = attachment.getUpdatedFields().entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry field = (Entry) iterator.next();
                        // A team update is ignored if any of its changed fields is ICON. An update
                        // changing NAME and ICON is dropped, while one changing only NAME is kept.
                        // Any AVChat attachment is always dropped.
                        if (field.getKey() == TeamFieldEnum.ICON) {
                            return true;
                        }
                    }
                } else if (message.getAttachment() instanceof AVChatAttachment) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Registered with AVChatManager in the main process; each event is cast to AVChatData.
     */
    public static class IncomingCallObserver implements Observer {
        public IncomingCallObserver(NimApplication application) {
        }

        @Override
        public void onEvent(Object o) {
            AVChatData data = (AVChatData) o;
            Log.e("Extra", "Extra Message->" + data.getExtra());

            // Before launching, marks the profile as in a call and the call activity as not idle,
            // so that state is set before AVChatActivity starts.
            if (NimApplication.showIncomingCall) {
                AVChatProfile.InstanceHolder.INSTANCE.isAVChatting = true;
                Context context = DemoCache.context;
                AVChatActivity.sessionIdle = false;
                Intent intent = new Intent();
                intent.setClass(context, AVChatActivity.class);
                // NEW_TASK is needed because DemoCache.context holds the application context, not
                // an activity. SINGLE_TOP reuses an AVChatActivity already on top of the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_CALL_CONFIG", data);
                intent.putExtra("KEY_IN_CALLING", true);
                intent.putExtra("source", 0);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Handles incoming whiteboard sessions delivered through RTSManager in the main process.
     */
    public static class IncomingWhiteboardSessionObserver implements Observer {
        @Override
        public void onEvent(Object o) {
            RTSData rtsData = (RTSData)o;
            Context context = DemoCache.context;
            // While an RTS screen is busy, the new session is closed at once, without a callback,
            // and a short toast is shown. No second screen is opened.
            if (RTSActivity.isBusy) {
                RTSManager.getInstance().close(rtsData.getLocalSessionId(), null);
                Toast.makeText(context, "close session", Toast.LENGTH_SHORT).show();
            } else {
                // Clears needFinish before the launch, so the new RTSActivity is not told to
                // finish.
                RTSActivity.needFinish = false;
                Intent intent = new Intent();
                intent.setClass(context, RTSActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_RTS_DATA", rtsData);
                intent.putExtra("KEY_INCOMING", true);
                intent.putExtra("KEY_SOURCE", 0);
                context.startActivity(intent);
            }
        }

        public IncomingWhiteboardSessionObserver(NimApplication application) {
        }
    }
}
