/*
 * Inflates a bottom login popup with area code, phone and password fields and runs a two-step
 * login from its button. login() validates the input and posts it through HttpConnected; a reply
 * with code 1 and data goes to onLoginChecked(), which stores the user and then signs in to IM
 * through ShareLogin. Only after the IM login succeeds is the popup closed, the main screen
 * started and the current activity finished.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.ShareLogin;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.bean.LoginBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.LoginListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

/**
 * Phone login: area code, phone number and password. The backend checks them and answers the IM
 * account and token; the user's data is saved, the IM login follows and the main screen opens.
 */
public class LoginPopWindow extends PopupWindow implements View.OnClickListener {
    public String TAG = "LoginPopWindow";
    public Activity activity;
    public View parent;
    public EditText areaCodeEdit;
    public EditText phoneEdit;
    public EditText passwordEdit;

    /**
     * The content view is inflated in the super call, before any field is set; focusable true lets
     * the EditTexts receive the keyboard.
     */
    public LoginPopWindow(Activity activity, View parent) {
        super(View.inflate(activity, R.layout.pop_login, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.parent = parent;
        View view = getContentView();
        areaCodeEdit = view.findViewById(R.id.login_area_code_edt);
        phoneEdit = view.findViewById(R.id.login_phone_edt);
        passwordEdit = view.findViewById(R.id.login_password_edt);
        view.findViewById(R.id.login_tv).setOnClickListener(this);
    }

    public void show() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_tv) {
            login();
        }
    }

    /**
     * A blank area code falls back to the hint string itself. The phone is trimmed, but the
     * password is sent exactly as typed, so leading or trailing spaces are part of it. An empty
     * phone or password shows a toast and sends nothing.
     */
    public final void login() {
        String areaCode = areaCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = activity.getString(R.string.login_area_code_hint);
        }
        final String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast(activity.getString(R.string.please_ues_your_phone_number));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            JUtils.Toast(activity.getString(R.string.input_enter_password_text));
            return;
        }
        LoadingDialog.showDialogWithText(activity, "");
        HttpConnected.getInstance().loginWithPassword(TAG, activity, areaCode, phone, password, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                LoginBean loginBean = null;
                try {
                    loginBean = new Gson().fromJson(data, LoginBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                // A parse failure, a code other than 1 or missing data all end here with the same
                // failure toast, and the IM login is not attempted.
                if (loginBean == null || loginBean.getCode() != 1 || loginBean.getData() == null) {
                    JUtils.Toast(R.string.login_failed);
                    return;
                }
                onLoginChecked(loginBean.getData());
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /** Saves the user as the third-party login does, then logs in to IM with the answered token. */
    public final void onLoginChecked(final LoginBean.DataBean data) {
        SaveInfoUtils.saveUserInfo(data.getUser_name(), data.getPsw(), data.getUser_id(), data.getPower(),
                data.getInvite_code(), data.getLevel(), data.getNick_name(), data.getImg(), data.getBadge(),
                data.getCar_id(), data.getIs_invite_artist(), data.getVip(), activity);
        new ShareLogin().login(activity, data.getIm_id(), data.getToken(), 1, false, new LoginListener() {
            @Override
            public void onLoginSuccess() {
                MobclickAgent.onProfileSignIn(data.getIm_id());
                // Stores true keyed by CatchUtil.getUserId, which is called after the user data
                // was saved above.
                CatchUtil.setBoolean(activity, true, CatchUtil.getUserId(activity));
                dismiss();
                // Calling finish() after starting MainActivity keeps the back button from
                // returning to the login screen.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
    }
}
