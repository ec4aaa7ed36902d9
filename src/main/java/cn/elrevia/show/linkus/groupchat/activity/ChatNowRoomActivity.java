/*
 * Hosts a ChatNowRoomFragment declared in the layout and hands it the room id and the member id
 * and image lists carried by the launching intent. launch packs the extras; onCreate reads them
 * and attachFragment passes them to joinRoom, retrying every 500 ms until the fragment can be
 * found. Between onStart and onDestroy the shared NimApplication.showIncomingCall flag is false.
 * Back opens a confirmation whose confirm action ends the call, and resume/pause report page
 * analytics.
 */
package cn.elrevia.show.linkus.groupchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.groupchat.fragment.tab.ChatNowRoomFragment;
import cn.elrevia.show.linkus.groupchat.helper.VideoListener;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.uikit.common.activity.UI;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatNowRoomActivity extends UI implements VideoListener {
    public static final String TAG = ChatNowRoomActivity.class.getSimpleName();

    public String roomId;
    public List<String> allIds;
    public List<String> allImgs;

    public ChatNowRoomFragment fragment;

    /**
     * CLEAR_TOP removes activities above an existing instance of this activity in the task. The
     * keys "ROOM_ID", "All_ID" and "All_IMG" must match those read in onCreate.
     */
    public static void launch(Context context, String roomId, String account, boolean isVideoCall, ArrayList<String> allIds, ArrayList<String> allImgs) {
        Intent intent = new Intent();
        intent.setClass(context, ChatNowRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra("SEND_ID", account);
        intent.putExtra("EXTRA_MODE", isVideoCall);
        intent.putStringArrayListExtra("All_ID", allIds);
        intent.putStringArrayListExtra("All_IMG", allImgs);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_now_room_activity);

        roomId = getIntent().getStringExtra("ROOM_ID");
        getIntent().getStringExtra("SEND_ID");
        allIds = getIntent().getStringArrayListExtra("All_ID");
        allImgs = getIntent().getStringArrayListExtra("All_IMG");

        attachFragment(roomId);

    }

    /**
     * Static entry point that the delayed retry uses to attempt the attach again.
     */
    public static void retryAttach(ChatNowRoomActivity activity, String roomId) {
        activity.attachFragment(roomId);
    }

    /**
     * allIds and allImgs must already be read from the intent, because they are passed to
     * joinRoom. The retry has no limit, so a fragment that never appears means a new attempt every
     * 500 ms.
     */
    public final void attachFragment(String roomId) {
        FragmentManager fm = getSupportFragmentManager();
        fragment = (ChatNowRoomFragment) fm.findFragmentById(R.id.chat_now_rooms_fragment);
        if (fragment != null) {
            fragment.joinRoom(roomId,allIds,allImgs);
        } else {
            // 片段尚未就绪，稍后重试
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryAttach(ChatNowRoomActivity.this, roomId);
                }
            }, 500);

        }
    }

    @Override
    public void onDestroy() {
        // Restores the incoming-call flag that onStart cleared.
        NimApplication.showIncomingCall = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Shows a confirmation whose confirm action dismisses it and ends the call. Back is
        // consumed here.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            final HintDialog dialog = new HintDialog(this);
            dialog.contextTv.setText(getString(R.string.audio_and_video_calls_text));
            // If the fragment is null, confirming only dismisses the dialog.
            dialog.enterListener = new HintDialog.EnterTv() {
                @Override
                public void enter() {
                    dialog.dialog.dismiss();
                    if (fragment != null) {
                        if(fragment.joinedAccounts != null && fragment.joinedAccounts.size()>0){
                            fragment.endCall();
                        } else {
                            fragment.endCall();
                        }
                    }
                }
            };
            return true;
        }

        // Other keys go on to default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracked under the same TAG that onResume starts.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        // The flag is cleared before the base onStart runs.
        NimApplication.showIncomingCall = false;
        super.onStart();
    }

    /**
     * User events reported through VideoListener are ignored.
     */
    @Override
    public void onUserEvent(String account) {

    }

    @Override
    public void onUserValues(Map<String, Integer> values) {

    }
}
