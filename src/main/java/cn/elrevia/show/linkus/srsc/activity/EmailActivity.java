/*
 * Collects an email address and sends it to the update-email endpoint. onCreate reads an int
 * "code" extra that only changes the button label. The next button requires non-empty text that
 * passes JUtils.isEmail before posting, and EmailUpdateListener closes the screen on a success
 * reply. onActivityResult passes a "phone" extra from request 1 back to this screen's caller with
 * result code 1. Page visits are reported to Umeng.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.RegisterBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.UpdateEmailCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EmailActivity extends BaseActivity implements View.OnClickListener {

    public EditText emailEdit;
    public TextView nextText;
    public String tag  =  "EmailActivity";
    /**
     * Set from the "code" extra and defaults to 0; only the value 2 has an effect, changing the
     * button label to the complete text.
     */
    public int code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        code =getIntent().getIntExtra("code",0);
        findViewById(R.id.btn_back).setOnClickListener(this);
        nextText = findViewById(R.id.next_tv);
        emailEdit=findViewById(R.id.email_edt);
        nextText.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.email_text));
        if(code ==2)nextText.setText(getString(R.string.complete_text));
    }

    /**
     * Reads the field's current text; the empty check, the format check and the request each call
     * it again, and all see the text as it was at the click.
     */
    public final String readText(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.next_tv:
                // Empty input gets the prompt message first, so isEmail is only reached for
                // non-empty text.
                if (TextUtils.isEmpty(readText(emailEdit))) {
                    JUtils.Toast(getString(R.string.your_email_address));
                } else if (!JUtils.isEmail(readText(emailEdit))) {
                    JUtils.Toast(getString(R.string.a_valid_email_address));
                } else {
                    LoadingDialog.showDialogWithText(this, "");
                    HttpConnected connected = HttpConnected.getInstance();
                    HashMap<String, String> params = new HashMap<>();
                    // The address is sent exactly as typed, with no trimming.
                    params.put("email", readText(emailEdit));
                    connected.post(this, UrlUtil.UPDATE_EMAIL_URL, params)
                            .execute(new UpdateEmailCallback(connected, tag, new EmailUpdateListener(this)));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 answered with result 1 and a non-empty "phone" extra is passed on: this
        // screen sets result 1 with that phone and finishes, handing the value one screen further
        // back. Anything else goes to the superclass and the screen stays open.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                String phone= data.getStringExtra("phone");
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    setResult(1, intent);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class EmailUpdateListener implements CompleteDataListener {
       public final EmailActivity activity;

       public EmailUpdateListener(EmailActivity activity) {
          this.activity = activity;
       }

       @Override
       public void dataListener(String data) {
          RegisterBean bean;
          try {
             bean = new Gson().fromJson(data, RegisterBean.class);
          } catch (Exception e) {
             // A parse failure is printed as a stack trace rather than logged through LogUtils,
             // and bean stays null.
             e.printStackTrace();
             bean = null;
          }

          int code;
          if(bean == null) {
             code = 0;
          } else {
             code = bean.getCode();
          }

          // Code 1 shows the success toast and closes the screen; a null bean or any other code
          // shows the service error and keeps the screen open.
          if(code == 1) {
             JUtils.Toast(R.string.refresh_succeed);
             this.activity.finish();
          } else {
             JUtils.Toast(R.string.error_service);
          }

       }

       @Override
       public void error() {
          JUtils.Toast(R.string.network_exception);
       }
    }
}
