/*
 * Lets the user submit a promotional invite code. The submit button checks that the field is not
 * empty, shows a loading dialog and posts the code to the add-invite-code endpoint.
 * InviteCodeListener parses the reply, maps the server code to a toast and finishes the activity
 * only on success. The back button finishes the activity, and onResume and onPause report the page
 * to Umeng.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.AddInviteCodeCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EditCodeActivity extends BaseActivity implements View.OnClickListener {

    public EditText codeEdit;
    public TextView submitButton;
    /**
     * The class name serves as both the log tag and the analytics page name.
     */
    public String tag = EditCodeActivity.class.getName();

    public static void start(Context context) {
        Intent intent = new Intent(context, EditCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        findViewById(R.id.btn_back).setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.text_submit);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        submitButton.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.add_promo_invite_code));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_submit) {
            String inviteCode = codeEdit.getText().toString();
            // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces passes
            // this check and is sent as typed.
            if (TextUtils.isEmpty(inviteCode)) {
                JUtils.Toast(getString(R.string.empty_text));
                return;
            }
            inviteCode = codeEdit.getText().toString();
            LoadingDialog.showDialogWithText(this, "");
            HttpConnected connected = HttpConnected.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("inviteCode", inviteCode);
            // InviteCodeListener maps the returned code to a message and decides whether the
            // screen closes.
            connected.post(this, UrlUtil.ADD_INVITE_CODE_URL, params)
                    .execute(new AddInviteCodeCallback(connected, tag, new InviteCodeListener(this)));
        } else if (id == R.id.btn_back) {
            finish();
        }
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

    public static class InviteCodeListener implements CompleteDataListener {
       public final EditCodeActivity activity;

       public InviteCodeListener(EditCodeActivity activity) {
          this.activity = activity;
       }

       @Override
       public void dataListener(String data) {
          PraiseBean bean;
          try {
             // A parse exception is logged under the activity tag and leaves bean null.
             bean = new Gson().fromJson(data, PraiseBean.class);
          } catch (Exception e) {
             LogUtils.logError(this.activity.tag, e.toString());
             bean = null;
          }

          int code;
          // A null bean becomes code 0, which falls through to the generic service error.
          if(bean == null) {
             code = 0;
          } else {
             code = bean.getCode();
          }

          // Only code 1 finishes the activity. Codes 20055 and 20057 show the invalid_invite_code
          // and filled_invite_code strings and leave the screen open so the code can be edited.
          // Any other value, including the 0 from a failed parse, shows the generic service error.
          if(code == 1) {
             JUtils.Toast(R.string.set_success);
             this.activity.finish();
          } else if(code == 20055) {
             JUtils.Toast(R.string.invalid_invite_code);
          } else if(code == 20057) {
             JUtils.Toast(R.string.filled_invite_code);
          } else {
             JUtils.Toast(R.string.error_service);
          }

       }

       @Override
       public void error() {
          // A network failure only shows a toast, and the screen stays open for another attempt.
          JUtils.Toast(R.string.network_exception);
       }
    }
}
