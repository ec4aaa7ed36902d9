/*
 * Builds and immediately shows a bottom text-entry popup for a chat room, then sends the typed
 * text as a chat room message. Construction inflates the layout, shows the popup anchored to the
 * given view and raises the keyboard after a short delay. Tapping send checks for empty text,
 * wraps the text with grade and nickname into a JSON string, sends it through the chat room
 * service and hands the same message to the fragment's message panel. The edit text, room id and
 * fragment are shared by these steps, and onDismiss closes both the popup and the keyboard.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.chatroom.fragment.ChatRoomMessageFragment;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Timer;
import java.util.TimerTask;

public class InputPopupWindow implements View.OnClickListener {

    public Context mContext;
    public PopupWindow popupWindow;
    public View mView;

    public EditText mEditText;
    public String text;
    public String TAG = "InputPopupWindow";
    public String mRoomId;
    public ChatRoomMessageFragment mMessageFragment;

    /**
     * Showing happens inside construction, with mView as the anchor for showAtLocation, so mView
     * must already be attached to a window when this runs.
     */
    public InputPopupWindow(Context mContext, View mView, String roomId, ChatRoomMessageFragment messageFragment) {
        this.mContext = mContext;
        this.mView = mView;
        this.mRoomId = roomId;
        this.mMessageFragment = messageFragment;
        intiView();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void intiView() {
        View view = View.inflate(mContext, R.layout.video_chat_layout, null);


        mEditText = view.findViewById(R.id.chat_edt);
        view.findViewById(R.id.chat_send_tv).setOnClickListener(this);
        // The last argument makes the popup focusable so the EditText can take keyboard input; the
        // transparent background together with outside-touchable lets a tap outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);


        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindow.isShowing();
        showKeyboard(mEditText);
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard(EditText et) {
        // Focus is taken at once, but the keyboard request is delayed 200 ms on a Timer rather
        // than issued immediately after the popup is shown.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);
            }
        }, 200);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; showKeyboard
        // passes 0, so a keyboard raised there is hidden.
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private String getString(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send_tv:
                onSend();
                break;
        }
    }

    public void onDismiss() {
        if (popupWindow != null && mEditText != null) {
            popupWindow.dismiss();
            hideKeyboard(mEditText);
        }
    }

    private void onSend() {
        // Only null or zero-length text counts as empty here; text made of spaces alone passes
        // through and is sent.
        if (TextUtils.isEmpty(getString(mEditText))) {
            JUtils.Toast(mContext.getString(R.string.enter_the_content_text));
        } else {
            httpSend();
        }
    }

    private void httpSend() {
        // The message body is a JSON string rather than the raw text; typing "hi" gives a body
        // holding type "1" and text "hi" plus level and nickName read from CatchUtil.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "1");
        jsonObject.put("text", getString(mEditText));
        jsonObject.put("level", CatchUtil.getGrade(mContext));
        jsonObject.put("nickName", CatchUtil.getNickname(mContext));
        ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(mRoomId, jsonObject.toString());
        sendMessage(textMessage);
    }

    private void sendMessage(ChatRoomMessage message) {
        // The false argument marks this as a first send, not a resend; the outcome arrives
        // asynchronously through the callback.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void Void) {
                        LogUtils.logError(TAG, Void + "===");
                        // The input is cleared only on success, so after a failure the typed text
                        // stays in place for another try.
                        mEditText.setText("");
                    }

                    @Override
                    public void onFailed(int code) {
                        // One specific failure code gets the banned-user toast, shown through
                        // DemoCache's context; any other code shows the generic service error.
                        if (code == 13004) {
                            Toast.makeText(DemoCache.context, mContext.getString(R.string.the_user_is_banned), Toast.LENGTH_SHORT).show();
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
        // The message is passed to the fragment's panel right after the send starts, without
        // waiting for the callback, so this happens even when the send later fails.
        mMessageFragment.messagePanel.onMessageSend(message);
    }

}
