/*
 * Shows the chat settings for one peer account passed in the "ACCID" extra. It displays the peer's
 * avatar, name and signature from the local user info cache, plus a message-notification toggle
 * backed by the NIM FriendService. Tapping the info row opens the peer's profile. Confirming the
 * clear-history dialog deletes the peer-to-peer history, returns result 1 to the caller and closes
 * the screen. The messageNotify flag and its icon change only in the SDK's success callback, so
 * they follow the confirmed state rather than the tap.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import shared.code.outline.helper.Outline;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.cache.NimUserInfoCache;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.umeng.analytics.MobclickAgent;

public class ChatInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Peer account id from the intent; if it is null or empty, only the back button gets a click
     * handler and the detail views stay blank.
     */
    public String accId;

    public String pageName = ChatInfoActivity.class.getName();
    /**
     * Whether notifications are on for accId; it starts true, but onCreate replaces it with the
     * SDK value whenever accId is non-empty.
     */
    public boolean messageNotify = true;
    public ImageView messageIv;
    public RoundImageViewCorner avatarIv;
    public TextView nickNameTv, signatureTv;

    /**
     * Started for a result with request code 1, so the caller can learn through result code 1 that
     * the history was cleared.
     */
    public static void start(Activity context, String extra) {
        Intent intent = new Intent(context, ChatInfoActivity.class);
        intent.putExtra("ACCID", extra);
        context.startActivityForResult(intent, 1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info);
        accId = getIntent().getStringExtra("ACCID");
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.chat_setting_text));
        avatarIv = (RoundImageViewCorner) findViewById(R.id.head_iv);
        messageIv = (ImageView) findViewById(R.id.message_iv);
        nickNameTv = (TextView) findViewById(R.id.nick_name_tv);
        signatureTv = (TextView) findViewById(R.id.signature_tv);
        if (!TextUtils.isEmpty(accId)) {
            // User info comes from the cache only; when it is missing, the message toggle, info
            // row and clear row are never wired, so only back responds.
            NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(accId);
            LogUtils.logError(pageName, userInfo == null ? null : userInfo.getExtensionMap() + "getExtensionMap");
            // Read before the null check, so the flag reflects the SDK even when no user info is
            // cached.
            messageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(accId);
            if (userInfo != null) {
                messageIv.setOnClickListener(this);
                findViewById(R.id.info_ll).setOnClickListener(this);
                findViewById(R.id.clear_rl).setOnClickListener(this);
                String userHead = userInfo.getAvatar();
                // Without an avatar URL nothing is loaded and the view keeps whatever image its
                // layout gives it.
                if (!TextUtils.isEmpty(userHead)) {
                    // Loaded through the application context, so Glide ties the request to the
                    // application's lifecycle rather than this activity's.
                    RequestBuilder<Drawable> builder = Glide.with(getApplication()).load(userHead);
                    Outline.loadInto(((RequestOptions) Outline.newRequestOptions()).placeholder(R.mipmap.head_image_ico), R.mipmap.head_image_ico,
                            builder, avatarIv);
                }
                nickNameTv.setText(userInfo.getName());
                signatureTv.setText(userInfo.getSignature());
                // Open icon when notifications are on, closed icon when the peer is muted.
                messageIv.setImageResource(messageNotify ? R.mipmap.link_message_open_ico : R.mipmap.link_message_close_ico);
            }
        }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.message_iv:
                // The requested state is the opposite of the current flag; the field itself is
                // left alone here, so a failed call leaves both flag and icon as they were.
                boolean messageNotify = !this.messageNotify;
                NIMClient.getService(FriendService.class).setMessageNotify(accId, messageNotify).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        refreshNotifyIcon();
                    }

                    @Override
                    public void onFailed(int i) {
                        // Code 408 is treated as no network and gets its own toast; any other
                        // failure code shows the generic service error.
                        if (i == 408) {
                            Toast.makeText(ChatInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JUtils.Toast(R.string.error_service);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Reached when the request throws instead of returning a failure code.
                        JUtils.Toast(R.string.network_exception);
                    }

                    private void refreshNotifyIcon() {
                        // the server accepted the change, so flip the local flag and its icon
                        ChatInfoActivity.this.messageNotify = !ChatInfoActivity.this.messageNotify;
                        messageIv.setImageResource(ChatInfoActivity.this.messageNotify ? R.mipmap.link_message_open_ico : R.mipmap.link_message_close_ico);
                    }
                });
                break;
            case R.id.info_ll:
                NewProfileDetailsActivity.start(this, accId, 1);
                break;
            case R.id.clear_rl://清空聊天记录
                // The dialog text is set here; the history is cleared only inside the enter
                // callback below.
                HintDialog hintDialog = new HintDialog(this);
                hintDialog.contextTv.setText(getString(R.string.delete_chat_logs));
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        hintDialog.dialog.dismiss();
                        // Clears the peer-to-peer chat history with accId.
                        NIMClient.getService(MsgService.class).clearChattingHistory(accId, SessionTypeEnum.P2P);
                        Intent intent = new Intent();
                        // Result code 1 with an empty intent tells a caller that used start that
                        // the history is gone.
                        setResult(1, intent);
                        finish();
                    }
                };
                break;
        }
    }
}
