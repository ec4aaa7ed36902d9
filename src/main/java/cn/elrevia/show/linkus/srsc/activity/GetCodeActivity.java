/*
 * Drives both buttons through one click handler. It reads the area code and phone, then either
 * asks for a code or confirms with the typed code, picking the unbind or bind endpoint by type.
 * Both actions go through request, which shows a loading dialog, posts the form, and runs the
 * given success step only when the JSON answer has code 1. On confirm, the success step sets
 * result 1 with the phone extra and closes the screen.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The phone verification screen, opened with its purpose: "type" (3 unbind the phone, 4 bind a
 * phone) and "step", the request code that the caller's onActivityResult takes. The user gives
 * the phone number with its area code, has the backend send a code to it, and types that code;
 * the phone is then bound or unbound, and the caller gets result 1 with the "phone" extra, the
 * bound number or "" once unbound.
 */
public class GetCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, also handed to HttpConnectedCallback and used for parse errors.
     */
    public String tag = "GetCodeActivity";
    public int type;
    /**
     * Used as the request code of startActivityForResult, so the caller can tell which step a
     * result answers.
     */
    public int step;
    public EditText areaCodeEdit;
    public EditText phoneEdit;
    public EditText codeEdit;

    public static void start(Activity activity, int type) {
        // With step 0 the request code is 0, which still returns a result, since only negative
        // request codes return none.
        start(activity, type, 0);
    }

    public static void start(Activity activity, int type, int step) {
        Intent intent = new Intent(activity, GetCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("step", step);
        activity.startActivityForResult(intent, step);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        type = getIntent().getIntExtra("type", 0);
        step = getIntent().getIntExtra("step", 0);
        areaCodeEdit = findViewById(R.id.area_code_edt);
        phoneEdit = findViewById(R.id.phone_edt);
        codeEdit = findViewById(R.id.code_edt);
        findViewById(R.id.get_code_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String areaCode = areaCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            // An empty area code falls back to the text of the hint string, so the hint also
            // serves as the default value.
            areaCode = getString(R.string.login_area_code_hint);
        }
        // Declared final so the confirm success step can put it in the result.
        final String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            JUtils.Toast(getString(R.string.please_ues_your_phone_number));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("userName", phone);
        // Both buttons share the checks above, so asking for a code also needs a phone number.
        if (v.getId() == R.id.get_code_tv) {
            request(UrlUtil.GET_CODE, params, new Runnable() {
                @Override
                public void run() {
                    JUtils.Toast(R.string.send_successful_text);
                }
            });
        } else if (v.getId() == R.id.confirm_tv) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                JUtils.Toast(getString(R.string.can_not_be_empty));
                return;
            }
            params.put("code", code);
            // Any type other than 3 takes the bind endpoint, so type 4, or any other value, binds.
            request(type == 3 ? UrlUtil.UNBIND_PHONE : UrlUtil.BIND_PHONE, params, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // Type 3 returns an empty phone, telling the caller the number is gone.
                    intent.putExtra("phone", type == 3 ? "" : phone);
                    // The result code is 1, not RESULT_OK (-1), so callers check for 1.
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }

    /** Posts the request and runs onSuccess when the backend answers code 1; any other answer gets a toast. */
    private void request(String url, HashMap<String, String> params, final Runnable onSuccess) {
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected connected = HttpConnected.getInstance();
        connected.post(this, url, params).execute(new HttpConnectedCallback(connected, tag, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                // Stays 0 when the result isn't JSON or has no integer code, so a malformed answer
                // takes the failure toast.
                int code = 0;
                try {
                    code = new JSONObject(result).getInt("code");
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                if (code == 1) {
                    onSuccess.run();
                } else {
                    JUtils.Toast(R.string.request_unsuccessful_text);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }
}
