/*
 * Lets the signed-in user change their password. onCreate wires the back and confirm buttons to
 * onClick. onClick validates the three fields against each other and against the cached password,
 * then posts the old and new passwords with the cached user id. The reply reaches an anonymous
 * CompleteDataListener through CancelLiveOrChangePasswordCallback. On success the new password
 * replaces the cached one and the screen closes, while onResume and onPause report page start and
 * end to the analytics agent.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ChangePasswordBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.CancelLiveOrChangePasswordCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Simple class name, used both as the analytics page name and as the log tag for parse errors.
     */
    public String pageName = ChangePasswordActivity.class.getSimpleName();

    public EditText oldPasswordEdt, newPasswordEdt, confirmPasswordEdt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        oldPasswordEdt = (EditText) findViewById(R.id.old_password_edt);
        newPasswordEdt = (EditText) findViewById(R.id.new_password_edt);
        confirmPasswordEdt = (EditText) findViewById(R.id.confirm_password_edt);

        titleTv.setText(getString(R.string.change_password_text));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm_tv:
                // Cached password of the current user, read first so a new password equal to it
                // can be rejected further down.
                String password = CatchUtil.getPassword(ChangePasswordActivity.this);
                // Checks run in a fixed order and stop at the first failure, so one tap shows at
                // most one toast; for example a new password "abc1234" fails the length check and
                // the confirmation field is never looked at.
                if (TextUtils.isEmpty(readText(oldPasswordEdt))) {
                    JUtils.Toast(getString(R.string.input_old_password_text));
                } else if (TextUtils.isEmpty(readText(newPasswordEdt))) {
                    JUtils.Toast(getString(R.string.new_password_text));
                } else if (newPasswordEdt.getText().toString().length() < 8) {
                    JUtils.Toast(getString(R.string.psd_limit_8));
                } else if (TextUtils.isEmpty(readText(confirmPasswordEdt))) {
                    JUtils.Toast(getString(R.string.input_enter_password_text));
                } else if (!readText(confirmPasswordEdt).equals(readText(newPasswordEdt))) {
                    JUtils.Toast(getString(R.string.two_password_text));
                } else if (password.equals(readText(newPasswordEdt))) {
                    JUtils.Toast(getString(R.string.try_another));
                } else {
                    // Loading dialog shown while the request is in flight.
                    LoadingDialog.showDialogWithText(ChangePasswordActivity.this, " ");
                    HttpConnected connected = HttpConnected.getInstance();
                    CompleteDataListener listener = new CompleteDataListener() {
                        @Override
                        public void dataListener(String data) {
                            ChangePasswordBean bean = null;
                            try {
                                // A malformed body makes Gson throw; the exception is only logged
                                // and bean stays null, so the method returns without any toast.
                                bean = new Gson().fromJson(data, ChangePasswordBean.class);
                            } catch (Exception e) {
                                LogUtils.logError(pageName, e.toString());
                            }
                            if (bean == null)
                                return;
                            // Code 1 means success and 20008 a wrong old password; every other
                            // code shows the generic service error.
                            if (bean.getCode() == 1) {
                                JUtils.ToastLong(ChangePasswordActivity.this.getString(R.string.change_password_successfully_text));
                                // The new password is read again from the field when the reply
                                // arrives, so the cache receives whatever the field holds at that
                                // moment.
                                CatchUtil.setPassword(ChangePasswordActivity.this, readText(newPasswordEdt));
                                finish();
                            } else if (bean.getCode() == 20008) {
                                JUtils.Toast(getString(R.string.old_password_is_wrong_text));
                            } else {
                                JUtils.Toast(R.string.error_service);
                            }
                        }

                        @Override
                        public void error() {
                            // Called on a transport failure rather than on a bad response code.
                            JUtils.Toast(R.string.network_exception);
                        }
                    };
                    HashMap<String, String> map = new HashMap<>();
                    // passWord carries the old password and rePassWord the new one; the
                    // confirmation field is checked locally only and is never sent.
                    map.put("userId", CatchUtil.getUserId(ChangePasswordActivity.this));
                    map.put("passWord", readText(oldPasswordEdt));
                    map.put("rePassWord", readText(newPasswordEdt));
                    connected.post(this, UrlUtil.changePasswordUrl, map).execute(new CancelLiveOrChangePasswordCallback(connected, pageName, listener));
                }
                break;
        }
    }

    /**
     * Returns the field's current text; an empty field yields "", which TextUtils.isEmpty treats
     * as missing.
     */
    public final String readText(EditText editText) {
        return editText.getText().toString();
    }
}
