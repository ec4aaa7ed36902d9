/*
 * Shows a small action menu about one user in one room and reports back to the caller. start packs
 * the type, room, user and admin state into the intent and opens the screen for a result with
 * request code 1. onCreate reads them back and picks labels: type 1 shows the admin toggle and the
 * admin list, and any other type shows a report entry. Every exit path goes through onFinish,
 * which returns result code 2. The admin toggle finishes only after the server confirms and
 * manageState has been flipped.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.dialog.MuteDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

/**
 * 管理 菜单界面
 *
 */
public class ManageDialogActivity extends BaseActivity implements View.OnClickListener {
    public int currentType; // 1 管理列表
    public String roomId; // roomId
    public String uid; // 点击的用户uid
    public String manageState; // 管理状态(0:非管理 2 管理) 如果是其他值，默认表示非管理状态
    public TextView manageTextView;
    public String TAG = "ManageDialogActivity";

    /**
     * Request code 1 lets the calling Activity match the result code 2 that onFinish sets.
     */
    public static void start(Activity activity, int type, String roomId, String uid, String manage, String accid) {
        Intent intent = new Intent(activity, ManageDialogActivity.class);
        intent.putExtra("currentType", type);
        intent.putExtra("roomId", roomId);
        intent.putExtra("uid", uid);
        intent.putExtra("manage", manage);
        intent.putExtra("accid", accid);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_dialog_layout);

        Intent intent = getIntent();
        currentType = intent.getIntExtra("currentType", 0);
        roomId = intent.getStringExtra("roomId");
        uid = intent.getStringExtra("uid");
        manageState = intent.getStringExtra("manage");
        intent.getStringExtra("accid");

        findViewById(R.id.parents_head_dialog_all_ll).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        manageTextView = (TextView) findViewById(R.id.set_mange_tv);
        findViewById(R.id.banned_post_tv).setOnClickListener(this); // 禁言
        TextView manageListTextView = (TextView) findViewById(R.id.mange_list_tv);
        manageListTextView.setOnClickListener(this);
        manageTextView.setOnClickListener(this);
        // The same view is the admin-list entry for type 1 and the report entry otherwise; onClick
        // branches on currentType the same way.
        manageListTextView.setText(currentType == 1 ? R.string.manage_list_text : R.string.report_text);
        if (currentType == 1) { // 管理列表
            manageTextView.setVisibility(View.VISIBLE);
            // Only the exact string "2" counts as administrator; null or any other value shows the
            // set-admin label.
            int manageStateId = "2".equals(manageState) ? R.string.cancel_the_administrator_text : R.string.set_manage_text;
            manageTextView.setText(manageStateId);
        } else {
            manageTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);  //手动统计页面
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parents_head_dialog_all_ll:
            case R.id.cancel_tv:
                onFinish();
                break;
            case R.id.set_mange_tv:
                // Sends "2" while the user is an administrator and "1" otherwise; the result
                // handling in requestManageChange decides the new local state.
                if ("2".equals(manageState)) {
                    requestManageChange("2");
                } else {
                    requestManageChange("1");
                }
                break;
            case R.id.mange_list_tv:
                if (currentType == 1) { // 管理列表
                    // Both branches start the next screen and then close this menu through
                    // onFinish, so the caller still gets result code 2.
                    Intent intent = new Intent(this, MangeListActivity.class);
                    intent.putExtra("roomId", roomId);
                    startActivity(intent);
                    onFinish();

                } else {
                    // 举报
                    Intent intent = new Intent(this, ReportDialogActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("type_accusation", "3");
                    startActivity(intent);
                    onFinish();
                }
                break;
            case R.id.banned_post_tv: // 禁言
                new MuteDialog(this, roomId, uid);
                // This shows the static MuteDialog.muteDialog, so the constructor call on the line
                // above must come first.
                MuteDialog.muteDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 返回结果并关闭
     */
    public final void onFinish() {
        // setResult comes before finish so the caller receives code 2 with an empty intent.
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }

    /**
     * 设置、取消管理
     */

    public final void requestManageChange(final String manageSate) {
        // A loading dialog is shown before the request; the listener below then maps the server's
        // code to an outcome.
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected.getInstance().setRoomOption(TAG, this, uid, roomId, manageSate, new DataListener() {
            @Override
            public void dataListener(String json) {
                ResultBean result = null;
                try {
                    result = new Gson().fromJson(json, ResultBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                // A body that fails to parse leaves result null, which maps to code 0 and the
                // generic service-error toast. Code 1 flips manageState and closes the menu; for
                // example, "2" becomes "0" and the label becomes set_manage_text. Codes 40020 and
                // 40014 show their own messages and keep the menu open.
                int code = result == null ? 0 : result.getCode();
                if (code == 1) {
                    if ("2".equals(manageState)) { // 取消管理
                        manageState = "0"; // 非管理
                        updateManageText(ManageDialogActivity.this, manageState);
                    } else {
                        manageState = "2";
                        updateManageText(ManageDialogActivity.this, manageState);
                    }
                    onFinish();
                } else if (code == 40020) {
                    JUtils.Toast(getString(R.string.administrator_has_limit_text));
                } else if (code == 40014) {
                    JUtils.Toast(getString(R.string.an_administrator));
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }
        });
    }

    /**
     * 根据不同状态更改文字
     */

    public static void updateManageText(ManageDialogActivity activity, String manageSate) {
        // Static helper that reads the activity's manageTextView, so onCreate must have run first;
        // it applies the same "2" rule as onCreate.
        activity.manageTextView.setText("2".equals(manageSate) ? R.string.cancel_the_administrator_text : R.string.set_manage_text);
    }
}
