package cn.elrevia.show.linkus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.elrevia.show.linkus.avchat.AVChatProfile;
import cn.elrevia.show.linkus.avchat.activity.AVChatActivity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class NimApplication$2 implements Observer {
    public NimApplication$2(NimApplication application) {
    }

    @Override
    public void onEvent(Object o) {
        AVChatData data = (AVChatData) o;
        Log.e("Extra", "Extra Message->" + data.getExtra());

        if (NimApplication.showIncomingCall) {
            // The profile is marked as chatting before the activity starts.
            AVChatProfile.InstanceHolder.INSTANCE.isAVChatting = true;
            Context context = DemoCache.context;
            AVChatActivity.sessionIdle = false;
            Intent intent = new Intent();
            intent.setClass(context, AVChatActivity.class);
            // NEW_TASK is required because DemoCache.context is the application context, not an
            // activity. SINGLE_TOP reuses an AVChatActivity that is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_CALL_CONFIG", data);
            intent.putExtra("KEY_IN_CALLING", true);
            intent.putExtra("source", 0);
            context.startActivity(intent);
        }

    }
}
