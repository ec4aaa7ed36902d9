/*
 * Publishes one local image together with a caption in two network steps: the image file is
 * uploaded, then the returned picture id is posted with the text. onCreate reads the image path
 * from the intent, previews it, and wires the finish button only when that path names an existing
 * file. Tapping finish requires non-empty text, uploads picFile and parses the reply as
 * UpFileBean. On code 1 it posts picId, address and socialMsg to SEND_PICTURE_CHAT. A success code
 * in that second reply sets result code 1 and closes the screen, while the other outcomes leave
 * the screen open, mostly with a toast.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.SendPictureBean;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.SendPictureChatCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

/**
 * 聊吧，发布图片界面，要把图片和文字一同发布
 */
public class SendPictureChatActivity extends BaseActivity implements View.OnClickListener{

    public String tag = SendPictureChatActivity.class.getSimpleName();
    public ImageView bigImage;
    public EditText contentEdit;
    public TextView sendButton;
    /**
     * Set only when the path extra is non-empty; it is the file sent by the upload.
     */
    public File picFile;
    public String path;
    /**
     * Starts from the "headPicId" extra and is replaced by the id returned from the upload before
     * the post uses it.
     */
    public String uploadedPicId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_picture_chat);
        findViewById(R.id.left_return_lly).setOnClickListener(this);
        bigImage = findViewById(R.id.big_iv);
        contentEdit = findViewById(R.id.say_picture_edt);
        sendButton = findViewById(R.id.top_right_tv);
        TextView titleTv = findViewById(R.id.left_title_tv);
        titleTv.setText("");

        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        uploadedPicId = intent.getStringExtra("headPicId");
        if (!TextUtils.isEmpty(path)) {
            picFile = new File(path);
            // When the path is not a regular file, setup stops here. The finish button then gets
            // no text, is not made visible by this code and has no click handler, so nothing can
            // be sent.
            if (!picFile.isFile()) {
                return;
            }
            Glide.with(NimApplication.appContext).load(picFile.getPath()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(bigImage);
            sendButton.setText(getString(R.string.finish_text));
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_return_lly:
                finish();
                break;
            case R.id.top_right_tv:
                // 先上传图片，再发布
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    JUtils.Toast("Please fill out the content");
                } else {
                    File file = picFile;
                    // The loading dialog covers the upload request.
                    LoadingDialog.showDialogWithText(this, "");
                    HttpConnected.getInstance().uploadFile(tag, SendPictureChatActivity.this, file, new CompleteDataListener() {
                        @Override
                        public void dataListener(String aliyluser) {
                            // A parse failure is logged and leaves upfile null, which the next
                            // line maps to code 0 and so to the generic service error.
                            UpFileBean upfile = null;
                            try {
                                Gson gson = new Gson();
                                upfile = gson.fromJson(aliyluser, UpFileBean.class);
                            } catch (Exception e) {
                                LogUtils.logError(tag, e.toString());
                            }
                            int code = upfile == null ? 0 : upfile.getCode();
                            // Only upload code 1, with the picture id in data, leads to the post
                            // request.
                            if (code == 1) {
                                uploadedPicId = upfile.getData();
                                SendPictureChatActivity activity = SendPictureChatActivity.this;
                                // Disabled while the post is in flight so repeated taps cannot
                                // post twice. Both reply callbacks below re-enable it.
                                activity.sendButton.setEnabled(false);
                                LoadingDialog.showDialogWithText(activity, "");
                                HttpConnected connected = HttpConnected.getInstance();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("picId", activity.uploadedPicId);
                                // The address parameter is always sent as this fixed value.
                                map.put("address", "UST");
                                map.put("socialMsg", activity.contentEdit.getText().toString());
                                // The reply to the post reaches the inner listener through
                                // SendPictureChatCallback, using either dataListener or error.
                                connected.postRequest(activity, UrlUtil.SEND_PICTURE_CHAT, map).execute(new SendPictureChatCallback(connected, activity.tag, new CompleteDataListener() {
                                    @Override
                                    public void dataListener(String aliyluser) {
                                        activity.sendButton.setEnabled(true);
                                        SendPictureBean sendPictureBean = null;
                                        try {
                                            Gson gson11 = new Gson();
                                            sendPictureBean = gson11.fromJson(aliyluser, SendPictureBean.class);
                                        } catch (Exception e) {
                                            LogUtils.logError(activity.tag, e.toString());
                                        }
                                        // An unparseable post reply ends here without a toast,
                                        // with the button already re-enabled.
                                        if (sendPictureBean == null) {
                                            return;
                                        }
                                        if (sendPictureBean.getCode() == 1) {
                                            JUtils.Toast(activity.getString(R.string.release_success_text));
                                            // On success the caller gets result code 1 with an
                                            // empty intent, and the screen closes.
                                            activity.setResult(1, new Intent());
                                            activity.finish();
                                        } else {
                                            JUtils.Toast(R.string.error_service);
                                        }
                                    }

                                    @Override
                                    public void error() {
                                        activity.sendButton.setEnabled(true);
                                        JUtils.Toast(R.string.network_exception);
                                    }
                                }));
                            } else if (code == 110002) {
                                JUtils.Toast(getString(R.string.than_5_million_text));
                            } else if (code == 110007) {
                                JUtils.Toast(getString(R.string.image_yellow));
                            } else {
                                JUtils.Toast(R.string.error_service);
                            }
                        }

                        @Override
                        public void error() {
                            // An upload request failure shows the service error, and the post is
                            // never attempted.
                            JUtils.Toast(R.string.error_service);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume to record time spent on this page under the tag name.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
}
