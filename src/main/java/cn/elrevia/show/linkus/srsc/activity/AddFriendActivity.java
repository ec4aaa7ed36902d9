/*
 * Shows a target user's avatar, nickname and id, taken from the launching Intent, and sends a
 * friend verification request through the NIM FriendService when the top-right send text is
 * tapped. onCreate reads the extras "accId", "pic", "nick" and "uId" before initView binds them to
 * views. sendFriendRequest builds the message from the text field and shows a loading dialog,
 * which the callback dismisses on success, failure and exception alike. Only success finishes the
 * screen; the other outcomes show a toast and leave it open so the user can retry.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.umeng.analytics.MobclickAgent;

/**
 * 加好友页面
 */


public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The account id that AddFriendData targets; it is null if the "accId" extra is missing.
     */
    private String friendAccId; //好友的云信id
    private String headPic; //头像
    private String nick; //昵称
    private String userId; //用户id
    private RoundImageViewCorner headImage;
    private TextView nickNameView;
    private TextView idView;
    private EditText addFriendEdit;
    /**
     * Reported to the analytics agent as the page name in onResume and onPause.
     */
    private String pageName = AddFriendActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        Intent intent = getIntent();
        friendAccId = intent.getStringExtra("accId");
        headPic = intent.getStringExtra("pic");
        nick = intent.getStringExtra("nick");
        userId = intent.getStringExtra("uId");
        initView();
    }

    private void initView() {
        findViewById(R.id.top_iv).setOnClickListener(this);
        TextView centerTv = (TextView) findViewById(R.id.center_tv);
        centerTv.setText(R.string.add_friend_text);
        TextView rightTv = (TextView) findViewById(R.id.top_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.add_send_text);
        rightTv.setOnClickListener(this);
        headImage = (RoundImageViewCorner) findViewById(R.id.head_iv);
        nickNameView = (TextView) findViewById(R.id.nick_name_tv);
        idView = (TextView) findViewById(R.id.id_tv);
        addFriendEdit = (EditText) findViewById(R.id.add_friend_edit);
        nickNameView.setText(nick);
        idView.setText(userId);
        // Glide runs only for a non-empty URL; otherwise the view keeps the image set in the
        // layout. Because Glide is given the application context, the load isn't tied to this
        // activity's lifecycle.
        if (!TextUtils.isEmpty(headPic)) {
            Glide.with(NimApplication.appContext)
                    .load(headPic)
                    .apply(new RequestOptions().placeholder(R.drawable.image_default_head).error(R.drawable.image_default_head))
                    .into(headImage);
        }
    }

    private void sendFriendRequest() {
        String message;
        // An empty field sends the default as_a_friend_text; otherwise the i_am_text string is
        // prefixed, so typing "Tom" sends that prefix followed by "Tom".
        if (TextUtils.isEmpty(addFriendEdit.getText().toString())) {
            message = getString(R.string.as_a_friend_text);
        } else {
            message = getString(R.string.i_am_text) + addFriendEdit.getText().toString();
        }
        // VERIFY_REQUEST asks the other user to accept instead of adding the friend directly.
        VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发起好友验证请求
        AddFriendData data = new AddFriendData(friendAccId, verifyType, message);
        // Each of the three callback branches dismisses this dialog.
        LoadingDialog.showDialogWithText(AddFriendActivity.this,"");
        NIMClient.getService(FriendService.class).addFriend(data)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        onSendSuccess();
                    }

                    @Override
                    public void onFailed(int i) {
                        // The NIM error code in i is ignored; every failure code shows the same
                        // service error.
                        LoadingDialog.dismissDialog();
                        JUtils.Toast(R.string.error_service);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LoadingDialog.dismissDialog();
                        JUtils.Toast(R.string.network_exception);
                    }
                });
    }

    /**
     * Shows the toast and dismisses the loading dialog before closing the screen.
     */
    private void onSendSuccess() {
        JUtils.Toast(R.string.send_friend_success);
        LoadingDialog.dismissDialog();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without sending; the send text issues a new request on every tap,
        // including repeated taps.
        switch (v.getId()) {
            case R.id.top_iv:
                finish();
                break;
            case R.id.top_right_tv:
                sendFriendRequest();
                break;

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(AddFriendActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(AddFriendActivity.this);
    }
}
