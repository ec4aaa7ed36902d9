/*
 * Lets the user send feedback text and an optional phone number to the feedback endpoint. onCreate
 * binds the two inputs and the back and confirm buttons; onClick requires non-empty feedback, then
 * posts "info" and "phone" through FeedbackCallback to FeedbackReplyListener. The listener parses
 * the reply with Gson and, on code 1, closes the screen with a success toast, while any other
 * outcome leaves it open with an error toast. Analytics page start and end are paired in onResume
 * and onPause under pageName.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import generated.outline.shared.helpers.OutlineHelper;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.FeedbackCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as the analytics page name, the page name given to the callback and the log tag in
     * the listener.
     */
    public String pageName = "FeedbackActivity";
    public EditText feedbackEdit, phoneEdit;

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session started in onResume with the same pageName.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.left_tv).setOnClickListener(this);
        TextView title = findViewById(R.id.title_tv);
        feedbackEdit = findViewById(R.id.feedback_edt);
        phoneEdit = findViewById(R.id.phone_edt);
        title.setText(getString(R.string.feedback_a_text));
        findViewById(R.id.enter_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.enter_tv:
                String feedback = readText(feedbackEdit);
                // Only the feedback text is required; whitespace-only text passes because isEmpty
                // checks length only.
                if (TextUtils.isEmpty(feedback)) {
                    JUtils.Toast(getString(R.string.can_not_be_empty));
                } else {
                    // Phone is optional, so a blank field is sent as an empty string under
                    // "phone".
                    String phone = !TextUtils.isEmpty(readText(phoneEdit)) ? readText(phoneEdit) : "";
                    LoadingDialog.showDialogWithText(this, "");
                    HttpConnected connected = HttpConnected.getInstance();
                    FeedbackReplyListener listener = new FeedbackReplyListener(this);
                    HashMap map = OutlineHelper.hashMapOf("info", feedback, "phone", phone);
                    // The reply reaches listener through FeedbackCallback together with the shared
                    // HttpConnected instance and pageName.
                    connected.post(this, UrlUtil.FEEDBACK, map).execute(new FeedbackCallback(connected, pageName, listener));
                }
                break;
        }
    }


    public final String readText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Static nested listener that keeps the activity in a field to read pageName, fetch strings
     * and close the screen.
     */
    public static class FeedbackReplyListener implements CompleteDataListener {
        public FeedbackReplyListener(FeedbackActivity activity) {
            this.activity = activity;
        }

        public final FeedbackActivity activity;

        @Override
        public void dataListener(String jsonData) {
            ResultBean bean = null;
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonData, ResultBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }
            // A thrown or null parse gives code 0, so only an explicit code 1 from the server
            // counts as success.
            int code = bean == null ? 0 : bean.getCode();
            if (code == 1) {
                // Success closes the screen and then shows the toast; every other code keeps the
                // text so it can be sent again.
                this.activity.finish();
                JUtils.Toast(this.activity.getString(R.string.feedback_success));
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
