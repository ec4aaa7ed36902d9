/*
 * Holds the room state and member row that the live room screens share. roomId must be set before
 * showMembers, which builds the adapter that fetchMembers later refills from the IM member list.
 * joinMic wraps the RTC join so that subclasses pass only what to do once inside the call.
 * httpSendAnchorTop posts a room message through the server.
 */
package cn.elrevia.show.linkus.live;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.MyRecyclerViewAdapter;
import cn.elrevia.show.linkus.srsc.bean.BuyVipResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.RoomBroadcastCallback;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * What the live room screens share: their chat room, its member row, joining the link-mic call, and
 * telling the room of a VIP bought in it.
 */
public class LiveBaseActivity extends BaseActivity {
    /**
     * The IM chat room id; subclasses set it before calling showMembers or fetchMembers.
     */
    public String roomId;
    public TextView onlineText;
    /**
     * Refilled in place by fetchMembers; the member adapter is built over this same list.
     */
    public List<ChatRoomMember> members = new ArrayList<>();
    public MyRecyclerViewAdapter memberAdapter;

    /** The member row of the entered room, from the IM's member list. */
    public final void showMembers(RecyclerView memberView) {
        memberView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MyRecyclerViewAdapter(this, members, roomId, false, DemoCache.account);
        memberView.setAdapter(memberAdapter);
        // The first fetch runs right away; later ones come from the subclass, for example on
        // member notifications.
        fetchMembers();
    }

    /**
     * Needs memberAdapter and onlineText in place, so it may run only after showMembers.
     */
    public final void fetchMembers() {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> result) {
                // The list is cleared and refilled in place rather than replaced; then the adapter
                // redraws and the online text shows the new size, so 5 members show 5. On failure,
                // the row and the count keep their last values.
                members.clear();
                members.addAll(result);
                memberAdapter.notifyDataSetChanged();
                onlineText.setText(getString(R.string.watch_online_text, members.size()));
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** Joins the link-mic call of the style given (audio, else video), then runs onJoined: the host's side and the viewer's alike. */
    public final void joinMic(String meetingName, int style, final Runnable onJoined) {
        // RTC is enabled before every join. The audio style gives an audio call, and any other
        // value gives a video call.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().joinRoom2(meetingName, style == AVChatType.AUDIO.getValue() ? AVChatType.AUDIO : AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // onJoined runs only on success; failure and exception only show a toast, so the
                // caller's state stays as it was.
                onJoined.run();
            }

            @Override
            public void onFailed(int code) {
                JUtils.Toast(R.string.error_service);
            }

            @Override
            public void onException(Throwable exception) {
                JUtils.Toast(R.string.error_service);
            }
        });
    }

    /**
     * A VIP bought from inside the room is told to the room through the server, as a type "3" message
     * with the buyer's name and the VIP level.
     */
    public void httpSendAnchorTop(BuyVipResultBean response, String vipInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // type goes as the string "3", not a number, and the nickname comes from CatchUtil.
            jsonObject.put("type", "3");
            jsonObject.put("nickName", CatchUtil.getNickname(this));
            jsonObject.put("vip", vipInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // The whole JSON goes as one text field, together with the sender's account and this
        // room's id; the callback is given no listener.
        map.put("text", jsonObject.toString());
        map.put("accid", DemoCache.account);
        map.put("roomid", roomId);
        connected.createRequest(this, UrlUtil.COMMUNICATION, map).execute(new RoomBroadcastCallback(connected, TAG, null));
    }
}
