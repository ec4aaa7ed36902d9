/*
 * Settings screen where each row of activity_set maps to one case of onClick. Some rows open other
 * screens. Others act here after a HintDialog confirmation, a loading dialog or a network call.
 * The bound phone number is kept in the phone field: it is read from CatchUtil at creation and
 * replaced when GetCodeActivity comes back with result 1 under request 1 or 2. It is handed back
 * to the caller as extra "phone" with result 1 when the user leaves by the back icon or the back
 * key. The push switch state lives in notificationEnabled and changes only through
 * toggleNotificationSetting, after the SDK answers.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.config.preference.UserPreferences;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.bean.SelectCountryBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.dialog.SelectCountryDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.CountryDrawables;
import cn.elrevia.show.linkus.srsc.utli.GlideCatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneTv;

    /**
     * Bound phone number; an empty value is shown as the not-bound text by refreshPhoneText.
     */
    private String phone;

    /**
     * Used as the log tag and as the page name given to Umeng, so onPageStart and onPageEnd report
     * the same page.
     */
    private String tag = "SetActivity";

    /**
     * Cached push switch state; the icon mirrors it, and the next tap asks the SDK for its
     * negation.
     */
    private boolean notificationEnabled;

    private ImageView messageIv;
    private LinearLayout changeLl;

    private Context context;

    private TextView languageTv;

    private TextView cacheCountTv;

    private LinearLayout clearCacheLl;


    private ImageView countryIv;
    private SelectCountryDialog countryDialog;   //国家选择

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        context = this;
        // The stored user name serves as the bound phone number on this screen.
        phone = CatchUtil.getUserName(this);
        // Built once and reused on every country tap, so each tap replaces its item listener
        // instead of adding one.
        countryDialog = new SelectCountryDialog(this);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.title);
        cacheCountTv = findViewById(R.id.text_cache_count);
        clearCacheLl = findViewById(R.id.clear_cache);

        title.setText(getString(R.string.setting_text));
        findViewById(R.id.iv_back).setOnClickListener(this); //返回
        findViewById(R.id.about_us_ll).setOnClickListener(this);//关于我们
        findViewById(R.id.phone_ll).setOnClickListener(this); //更换手机号
        findViewById(R.id.feedback_ll).setOnClickListener(this); // 反馈
        findViewById(R.id.clear_all_ll).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);//隐私政策
        findViewById(R.id.ll_language).setOnClickListener(this);// 切换语言
        findViewById(R.id.ll_country).setOnClickListener(this); //国家选择
        countryIv = findViewById(R.id.country_iv);
        // The flag is drawn from the stored country code, so it shows the last choice before any
        // tap.
        countryIv.setImageDrawable(CountryDrawables.getCountryDrawable(context, CatchUtil.getCode(context)));
        languageTv = findViewById(R.id.tv_language);//语言
        messageIv = findViewById(R.id.message_iv);//消息推送消息 开关
        phoneTv = findViewById(R.id.phone_tv);//绑定的手机号
        changeLl = findViewById(R.id.change_ll); //修改密码
        changeLl.setOnClickListener(this);//修改密码
        // Reads the same stored user name as phone, so an account with no bound number has no
        // change-password row.
        if (TextUtils.isEmpty(CatchUtil.getUserName(this))) {
            changeLl.setVisibility(View.GONE);
        }
        findViewById(R.id.exit_tv).setOnClickListener(this);//退出登录

        notificationEnabled = UserPreferences.getNotificationToggle();  //消息开关
        messageIv.setOnClickListener(this);
        messageIv.setImageResource(notificationEnabled ? R.mipmap.link_message_open_ico : R.mipmap.link_message_close_ico);

        refreshPhoneText();
        // Any system language other than zh is labelled as English.
        if ("zh".equals(CatchUtil.getSystemLanguage(this))) {
            languageTv.setText(getResources().getString(R.string.language_zh));
        } else {
            languageTv.setText(getResources().getString(R.string.language_en));
        }
        // Shows the disk cache size as text from GlideCatchUtil; the clear-cache confirmation
        // reads it again.
        cacheCountTv.setText(GlideCatchUtil.getInstance().getCacheSize());
        clearCacheLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Returns result 1 with the current phone so the caller can refresh its display;
            // onKeyDown does the same for the back key.
            case R.id.iv_back: //返回
                intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(1, intent);
                finish();
                break;

            case R.id.about_us_ll: //关于我们
                startActivity(new Intent(SetActivity.this, AboutUsActivity.class));
                break;
            // Before any verify screen opens, the server is asked through MY_ROOM_URL, with no
            // parameters, which flow applies: code 0 or 1 starts binding, and 2 or 3 starts
            // unbinding.
            case R.id.phone_ll: {
                LoadingDialog.showDialogWithText(this, "");
                HttpConnected connected = HttpConnected.getInstance();
                HashMap<String, String> params = new HashMap<>();
                connected.buildRequest(this, UrlUtil.MY_ROOM_URL, params).execute(new HttpConnectedCallback(connected, tag, new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        // A body that throws while parsing, or gives no bean, is mapped to -1, so
                        // it falls to the default branch and shows the service error toast.
                        int code;
                        ResultBean resultBean = null;
                        try {
                            resultBean = new Gson().fromJson(result, ResultBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                        }
                        if (resultBean == null) {
                            code = -1;
                        } else {
                            code = resultBean.getCode();
                        }
                        switch (code) {
                            case 1:
                            case 0:
                                startPhoneVerifyBind();
                                break;
                            case 3:
                            case 2:
                                startPhoneVerifyUnbind();
                                break;
                            default:
                                JUtils.Toast(R.string.error_service);
                                break;
                        }
                    }

                    @Override
                    public void error() {
                        // A transport failure shows only the network toast and starts no verify
                        // screen.
                        JUtils.Toast(R.string.network_exception);
                    }
                }));

                break;
            }
            case R.id.feedback_ll:  //  反馈
                startActivity(new Intent(SetActivity.this, FeedbackActivity.class));
                break;

            case R.id.exit_tv: {
                // Logout runs only from the dialog's confirm action, and the dialog is dismissed
                // before logout opens the login screen.
                final HintDialog hintDialog = new HintDialog(this);
                hintDialog.contextTv.setText(getString(R.string.log_out_text));
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        hintDialog.dialog.dismiss();
                        logout();
                    }
                };

                break;
            }

            case R.id.message_iv://消息推送
                // Stays disabled while the request is pending so a second tap cannot send another;
                // onSuccess, onFailed and onException all enable it again.
                messageIv.setEnabled(false);
                // The requested state is the opposite of the cached one; the cache flips only in
                // toggleNotificationSetting, so a failure that doesn't call it leaves the switch
                // unchanged.
                final boolean isEnable = !notificationEnabled;
                LoadingDialog.showDialogWithText(this, "");
                NIMClient.getService(MixPushService.class).enable(isEnable)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LoadingDialog.dismissDialog();
                                messageIv.setEnabled(true);
                                Toast.makeText(SetActivity.this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
                                toggleNotificationSetting();

                            }

                            @Override
                            public void onFailed(int code) {
                                LoadingDialog.dismissDialog();
                                messageIv.setEnabled(true);
                                // Codes 2 and 3 are still treated as applied and flip the local
                                // state; 416 shows the too-frequent message and keeps the state;
                                // any other code reports a failed update.
                                if (code == 2) {
                                    toggleNotificationSetting();
                                } else if (code == 3) {
                                    toggleNotificationSetting();
                                } else if (code == 416) {
                                    Toast.makeText(SetActivity.this, R.string.operation_too_frequent, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SetActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onException(Throwable throwable) {
                                // An exception only restores the switch, with no message and no
                                // state change.
                                LoadingDialog.dismissDialog();
                                messageIv.setEnabled(true);
                            }
                        });
                break;
            case R.id.change_ll:
                startActivity(new Intent(SetActivity.this, ChangePasswordActivity.class));
                break;

            case R.id.clear_all_ll: {
                final HintDialog hintDialog = new HintDialog(this);
                hintDialog.contextTv.setText(getString(R.string.whether_to_clear_all_chats));
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        // The local message database is cleared only after the user confirms.
                        hintDialog.dialog.dismiss();
                        //删除本地缓存
                        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                    }
                };
                break;
            }

            case R.id.privacy_policy://隐私政策

                WebViewActivity.start(this, null, "file:///android_asset/privacy_policy.html");

                break;

            case R.id.ll_language: //切换语言
                LanguageActivity.launch(this);
                break;

            case R.id.clear_cache: {
                final HintDialog hintDialog = new HintDialog(this);
                hintDialog.contextTv.setText(getString(R.string.whether_to_clear_all_cache));
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        hintDialog.dialog.dismiss();
                        try {
                            // Glide's disk clear may not run on the main thread, so from the main
                            // thread it moves to a new thread; on any other thread it runs in
                            // place.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                // 主线程中放到子线程清理磁盘缓存
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.get(NimApplication.appContext).clearDiskCache();
                                        // The size shown is read again once the folder is empty.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cacheCountTv.setText(GlideCatchUtil.getInstance().getCacheSize());
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                Glide.get(NimApplication.appContext).clearDiskCache();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Glide's memory clear must run on the main thread, so off the main
                            // thread the memory cache is left as it is.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                Glide.get(NimApplication.appContext).clearMemory();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Updates the label straight away; when the disk clear ran on a worker
                        // thread, the label is set once more from inside that thread.
                        cacheCountTv.setText(GlideCatchUtil.getInstance().getCacheSize());
                    }
                };
                break;
            }

            case R.id.ll_country://选择国家
                // The list is refreshed before the dialog is toggled, and a fresh listener is
                // attached each time.
                countryDialog.adapter.notifyDataSetChanged();
                countryDialog.toggle();
                countryDialog.itemClickListener = new SelectCountryDialog.ItemClick() {
                    @Override
                    public void onCountryClick(int position, SelectCountryBean selectCountryBean) {
                        //国家与之前选的不一致
                        if (CatchUtil.getCode(context) != selectCountryBean.getcCode()) {
                            // The new code is saved only when it differs, and the flag is redrawn
                            // from the stored value; the dialog hides in both cases.
                            CatchUtil.setCode(context, selectCountryBean.getcCode());
                            countryIv.setImageDrawable(CountryDrawables.getCountryDrawable(context, CatchUtil.getCode(context)));
                        }
                        countryDialog.hide();
                    }
                };
                break;

            default:
                break;
        }
    }

    private void refreshPhoneText() {
        if (!TextUtils.isEmpty(phone)) {
            phoneTv.setText(phone);
        } else
            phoneTv.setText(getString(R.string.not_bound_text));
    }


    /**
     * Passes 3 and 1; the 1 is one of the two request codes that onActivityResult routes to
     * handlePhoneResult.
     */
    private void startPhoneVerifyUnbind() {
        GetCodeActivity.start(this, 3, 1);
    }

    /**
     * Passes 4 and 2; the 2 is the other request code handled in onActivityResult.
     */
    private void startPhoneVerifyBind() {
        GetCodeActivity.start(this, 4, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two phone flows are handled here; every result still reaches super afterwards.
        switch (requestCode) {

            case 2:
            case 1:
                handlePhoneResult(resultCode, data);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePhoneResult(int resultCode, Intent data) {
        // Only result 1 with data changes the phone. A missing "phone" extra makes phone null,
        // which refreshPhoneText shows as not bound, and that value is also written back as the
        // stored user name.
        if (resultCode == 1) {
            if (data == null) {
                return;
            }

            phone = data.getStringExtra("phone");
            refreshPhoneText();
            CatchUtil.setUserName(this, phone);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Key code 4 is KEYCODE_BACK; it returns the phone in the same way as the back icon.
        if (4 == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            setResult(1, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the Umeng page and session tracking that onResume opens with the same tag.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    /**
     * Empties both the CatchUtil token and the Preferences token, releases the activity stack to
     * the main activity, signs out of Umeng and NIM, and only then starts the login screen.
     */
    private void logout() {
        CatchUtil.saveToken(this, "");
        ActivityManager.getInstance().releaseToMainActivity();
        MobclickAgent.onProfileSignOff();
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUserToken("");
        Intent intent = new Intent(this, MainLoginLinkActivity.class);
        startActivity(intent);
    }

    /**
     * Flips the cached state, saves it under sb_notify_toggle and passes it to
     * NIMClient.toggleNotification; the icon is redrawn even if either call throws, because the
     * exception is caught first.
     */
    private void toggleNotificationSetting() {
        boolean on = !notificationEnabled;
        notificationEnabled = on;

        try {
            UserPreferences.saveBoolean("sb_notify_toggle", on);
            NIMClient.toggleNotification(on);
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageIv.setImageResource(notificationEnabled ? R.mipmap.link_message_open_ico : R.mipmap.link_message_close_ico);
    }
}
