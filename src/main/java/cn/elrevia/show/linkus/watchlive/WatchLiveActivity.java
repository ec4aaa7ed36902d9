/*
 * Runs the viewer's side of a live room in steps that depend on each other: onCreate wires the
 * views and asks for the room, onRoomInfo checks that it is live and sets roomId, then starts the
 * player, enters the chat room and loads the gifts. Entering the room registers the message and
 * custom-notification observers, which feed gift animations, member refreshes, award and
 * red-packet updates and link-mic accepts. Until roomId is set every button but close is inert.
 * onDestroy undoes what was reached: the observers, the chat room, a joined link-mic meeting and
 * the player.
 */
package cn.elrevia.show.linkus.watchlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.chatroom.fragment.ChatRoomMessageFragment;
import cn.elrevia.show.linkus.groupchat.module.custom.DefaultCustomAttachment;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.live.LiveBaseActivity;
import cn.elrevia.show.linkus.live.constant.PushLinkConstant;
import cn.elrevia.show.linkus.srsc.activity.ContributionListActivity;
import cn.elrevia.show.linkus.srsc.activity.LiveEndActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.MyRecyclerViewAdapter;
import cn.elrevia.show.linkus.srsc.bean.ChannelBean;
import cn.elrevia.show.linkus.srsc.bean.ChatRoomAnnouncement;
import cn.elrevia.show.linkus.srsc.bean.GiftAttachment;
import cn.elrevia.show.linkus.srsc.bean.GiftListBean;
import cn.elrevia.show.linkus.srsc.bean.GiftRecBean;
import cn.elrevia.show.linkus.srsc.bean.ReceiveNumBean;
import cn.elrevia.show.linkus.srsc.classed.GiftMangerList;
import cn.elrevia.show.linkus.srsc.connected.GiftListCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.AwardAudienceDialog;
import cn.elrevia.show.linkus.srsc.dialog.OpenRedWarsDialog;
import cn.elrevia.show.linkus.srsc.dialog.ReportDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.GiftPopupWindow;
import cn.elrevia.show.linkus.srsc.view.InputPopupWindow;
import cn.elrevia.show.linkus.srsc.view.LMAudienceWindow;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.vip.VipSeatsPopWindow;
import cn.elrevia.show.linkus.widget.media.IjkVideoView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A viewer's live room of an anchor: the room is looked up by the anchor's id, its stream plays, its
 * chat room is entered (members, messages, gifts), and the viewer chats, sends gifts and opens
 * the cards of the anchor and the members.
 */
public class WatchLiveActivity extends LiveBaseActivity implements VideoPlayer.VideoPlayerProxy, View.OnClickListener {
    /** Progress of the game web page shown in the room. */
    public View webview_progress;
    /**
     * Set from the "anchorId" extra that starIntent puts; it keys the room lookup and goes to the
     * report, gift, seats and end screens.
     */
    public String anchorId;
    /**
     * The chat room's name from the room info; null until that arrives.
     */
    public String roomName;
    /**
     * Null until a live room arrives; applyMic and onMicNotification read its chat room's creator,
     * and both are reached only after onRoomInfo accepted it.
     */
    public ChannelBean channel;
    /**
     * Null when the room has no announcement or it fails to parse; getFormChatRoomId then gives
     * null.
     */
    public ChatRoomAnnouncement announcement;
    /**
     * Stays null until the gift list arrives and parses; the gift window is handed whatever it
     * holds when opened.
     */
    public GiftListBean giftListBean;
    public View rootView;
    public TextView roomNameText;
    public IjkVideoView videoView;
    /**
     * Null when the room info carries no stream result, and every lifecycle call checks for that.
     */
    public VideoPlayer videoPlayer;
    public ChatRoomMessageFragment messageFragment;
    /**
     * Takes incoming gifts through its queue and handler, and draws into the four containers it
     * was built with.
     */
    public GiftMangerList giftMangerList;
    /** The anchor's award as the room's info carries it, and its dialog once the viewer opened it. */
    public Map<String, Object> awardInfo;
    public AwardAudienceDialog awardDialog;
    /** The link-mic call that the anchor accepted this viewer into. */
    public String linkedMeeting;

    /**
     * Registered only once entering the chat room succeeds and removed in onDestroy; every custom
     * notification goes to onMicNotification, which filters them.
     */
    private final Observer<CustomNotification> micObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            onMicNotification(notification);
        }
    };

    /**
     * A non-Activity context has no task to start into, so Android needs FLAG_ACTIVITY_NEW_TASK
     * there or startActivity throws.
     */
    public static void starIntent(Context context, String anchorId) {
        Intent intent = new Intent(context, WatchLiveActivity.class);
        intent.putExtra("anchorId", anchorId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_live);
        anchorId = getIntent().getStringExtra("anchorId");
        rootView = findViewById(R.id.watch_root_fl);
        webview_progress = findViewById(R.id.webview_progress);
        roomNameText = findViewById(R.id.watch_room_name_tv);
        onlineText = findViewById(R.id.watch_online_tv);
        videoView = findViewById(R.id.watch_video_view);
        findViewById(R.id.watch_anchor_head_iv).setOnClickListener(this);
        findViewById(R.id.watch_close_iv).setOnClickListener(this);
        findViewById(R.id.watch_chat_tv).setOnClickListener(this);
        findViewById(R.id.watch_gift_tv).setOnClickListener(this);
        findViewById(R.id.watch_vip_seats_tv).setOnClickListener(this);
        findViewById(R.id.watch_lm_tv).setOnClickListener(this);
        findViewById(R.id.watch_award_tv).setOnClickListener(this);
        findViewById(R.id.watch_contribution_tv).setOnClickListener(this);

        messageFragment = new ChatRoomMessageFragment();
        // commitNow adds the fragment synchronously, so it exists before the entry callback calls
        // messageFragment.init.
        getSupportFragmentManager().beginTransaction().add(R.id.watch_message_fl, messageFragment).commitNow();
        giftMangerList = new GiftMangerList(this, (LinearLayout) findViewById(R.id.watch_enter_ll),
                (LinearLayout) findViewById(R.id.watch_message_ll), (LinearLayout) findViewById(R.id.watch_gift_ll),
                (FrameLayout) findViewById(R.id.watch_animation_fl));

        // If the lookup fails only a toast shows; roomId stays unset, so only the close button
        // keeps working.
        HttpConnected.getInstance().fetchChatRoom(TAG, this, anchorId, new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                onRoomInfo(response);
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /** The room of the anchor: a room that is not live is told and left. */
    public final void onRoomInfo(String response) {
        try {
            // A parse failure leaves channel null, which the check below treats as not live.
            channel = new Gson().fromJson(response, ChannelBean.class);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        // Only status 1 with a chat room goes on; any other status, or a missing chat room, toasts
        // and finishes.
        if (channel == null || channel.getStatus() != 1 || channel.getChatroom() == null) {
            JUtils.Toast(getString(R.string.watch_not_live_text));
            finish();
            return;
        }
        // Setting roomId here unlocks onClick's buttons and is what enterRoom, loadGifts and
        // onDestroy use.
        roomId = channel.getChatroom().getRoomid();
        roomName = channel.getChatroom().getName();
        roomNameText.setText(roomName);
        Object notice = channel.getChatroom().getAnnouncement();
        if (notice != null) {
            try {
                Gson gson = new Gson();
                // The announcement may come as a JSON string or as an already parsed object; the
                // latter is turned back into a JSON tree and read from that.
                announcement = notice instanceof String ? gson.fromJson((String) notice, ChatRoomAnnouncement.class)
                        : gson.fromJson(gson.toJsonTree(notice), ChatRoomAnnouncement.class);
            } catch (Exception e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
        // With no stream result no player is made, yet the chat room is still entered.
        if (channel.getResult() != null) {
            videoPlayer = new VideoPlayer(videoView, channel.getResult().getRtmppullurl(), this);
            videoPlayer.openVideo();
        }
        // Both need roomId, set above, and each sends its own request.
        enterRoom();
        loadGifts();
    }

    public final void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The nick, avatar, level and vip come from the user's stored profile; the badge falls
        // back to "0" when none is stored.
        data.setNick(CatchUtil.getNickname(this));
        data.setAvatar(CatchUtil.getHeadPic(this));
        Map<String, Object> extension = new HashMap<>();
        extension.put("level", CatchUtil.getGrade(this));
        extension.put("vip", CatchUtil.getVip(this));
        extension.put("badge", CatchUtil.getPreferences(this).getString("linkus_badge", "0"));
        data.setExtension(extension);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Observers are added only after entry succeeds, so no room message arrives before
                // the room is joined.
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingObserver, true);
                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(micObserver, true);
                // The joined room's extension carries any award already running.
                onAwardInfo(result.getRoomInfo().getExtension());
                // The message fragment and the member row start only now, once the room is joined.
                messageFragment.init(roomId);
                showMembers((RecyclerView) findViewById(R.id.watch_member_rv));
            }

            @Override
            public void onFailed(int code) {
                // On failure or exception only a toast shows, and no observers are added.
                JUtils.Toast(R.string.error_service);
            }

            @Override
            public void onException(Throwable exception) {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /** The gifts of the room, with this user's balance. */
    public final void loadGifts() {
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        connected.buildRequest(this, UrlUtil.GIFT_LIST_URL, map).execute(new GiftListCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                try {
                    // A parse failure keeps the previous value, which is null on the first load.
                    giftListBean = new Gson().fromJson(response, GiftListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }

    /** Others' gifts go to the gift animations; members coming and going renew the member row. */
    public Observer<List<ChatRoomMessage>> incomingObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                // Messages of any other chat room are skipped.
                if (!message.getSessionId().equals(roomId)) {
                    continue;
                }
                if (message.getAttachment() instanceof GiftAttachment) {
                    // The gift's data is wrapped in a JSON object with "type" 5 and read as a
                    // GiftRecBean, the shape the gift queue holds; message 6 goes to the list's
                    // handler only after the add.
                    JSONObject json = new JSONObject();
                    json.put("type", 5);
                    json.put("data", ((GiftAttachment) message.getAttachment()).getData());
                    giftMangerList.getGiftQueue().add(new Gson().fromJson(json.toJSONString(), GiftRecBean.class));
                    giftMangerList.getHandler().sendEmptyMessage(6);
                } else if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    ChatRoomNotificationAttachment notice = (ChatRoomNotificationAttachment) message.getAttachment();
                    if (notice.getType() == NotificationType.ChatRoomInfoUpdated) {
                        // An updated room info may carry award changes, which onAwardInfo reads
                        // from its extension.
                        onAwardInfo(notice.getExtension());
                    } else if (notice.getType() == NotificationType.ChatRoomClose) {
                        // The anchor ended the live: the room, named for its anchor, shows its end.
                        LiveEndActivity.start(WatchLiveActivity.this, null, roomName, anchorId, roomId);
                        finish();
                    } else {
                        // Any other chat room notification, such as a member entering or leaving,
                        // refetches the member list.
                        fetchMembers();
                    }
                } else if (message.getAttachment() instanceof DefaultCustomAttachment) {
                    // A custom attachment's raw JSON goes to the red-packet check.
                    onRedPacket(((DefaultCustomAttachment) message.getAttachment()).dataJson);
                }
            }
        }
    };

    /** A red packet that the app's server announces in the room opens for grabbing. */
    public final void onRedPacket(String dataJson) {
        ReceiveNumBean.DataBean data = null;
        try {
            // Bad JSON leaves data null, and nothing opens.
            data = new Gson().fromJson(dataJson, ReceiveNumBean.DataBean.class);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        // Opens only when have_red_packet is 1 and the packet info is present; the dialog takes
        // the packet's id and nick_name.
        if (data != null && data.getHave_red_packet() == 1 && data.getRed_packet_info() != null) {
            new OpenRedWarsDialog(this, data.getRed_packet_info().getId(), data.getRed_packet_info().getNick_name());
        }
    }

    /** An award of the anchor shows its entry; an open award dialog follows the draw. */
    public final void onAwardInfo(Map<String, Object> info) {
        // Info without a status key is ignored, so an update that lacks it keeps the last award
        // and its visible entry.
        if (info == null || info.get(PushLinkConstant.status) == null) {
            return;
        }
        awardInfo = info;
        findViewById(R.id.watch_award_tv).setVisibility(View.VISIBLE);
        // Only a dialog already opened is pushed the new info; one not yet made reads awardInfo
        // when first opened.
        if (awardDialog != null) {
            awardDialog.pendingDraw = true;
            awardDialog.bindActivityInfo(info);
        }
    }

    /** 1 while the room is in a PK, from the room's announcement. */
    public int getState() {
        // 0 also when no announcement was parsed.
        return announcement == null ? 0 : announcement.state;
    }

    /** The chat room of the PK rival, from the room's announcement. */
    public String getFormChatRoomId() {
        return announcement == null ? null : announcement.getFormChatRoomId();
    }

    @Override
    public void onClick(View v) {
        // Until onRoomInfo sets roomId every button but close returns here, so a tap on gifts
        // while the lookup is pending does nothing.
        if (TextUtils.isEmpty(roomId) && v.getId() != R.id.watch_close_iv) {
            return;
        }
        switch (v.getId()) {
            case R.id.watch_close_iv:
                finish();
                break;
            case R.id.watch_anchor_head_iv:
                // The anchor's head opens the report dialog for the anchor, with this user's
                // account.
                new ReportDialog(this, anchorId, roomId, 0, false, DemoCache.account);
                break;
            case R.id.watch_chat_tv:
                new InputPopupWindow(this, rootView, roomId, messageFragment);
                break;
            case R.id.watch_gift_tv:
                // giftListBean is passed as it is, null if the list has not arrived yet.
                new GiftPopupWindow(this, rootView, anchorId, roomId, messageFragment, roomName, giftListBean, false, false, true);
                break;
            case R.id.watch_vip_seats_tv:
                new VipSeatsPopWindow(this, v, roomId, anchorId);
                break;
            case R.id.watch_contribution_tv:
                ContributionListActivity.start(this, roomId, "1");
                break;
            case R.id.watch_award_tv:
                // The dialog is made once and reused, so onAwardInfo can update it even while it
                // is hidden.
                if (awardDialog == null) {
                    awardDialog = new AwardAudienceDialog(this, awardInfo, false, anchorId);
                    // Later room infos bring the winners.
                    awardDialog.firstLoad = false;
                }
                awardDialog.show();
                break;
            case R.id.watch_lm_tv:
                // A live room's link mic has no fee of its own.
                LMAudienceWindow lmWindow = new LMAudienceWindow(this, rootView, 0, null, roomName, "0", "0");
                lmWindow.setOnClickListeners(new LMAudienceWindow.OnClickListeners() {
                    @Override
                    public void onClickListeners(int choice) {
                        // Choice 0 asks for audio, 2 sends nothing, and any other choice asks for
                        // video.
                        if (choice != 2) {
                            applyMic(choice == 0 ? AVChatType.AUDIO : AVChatType.VIDEO);
                        }
                    }
                });
                lmWindow.show();
                break;
            default:
                break;
        }
    }

    /** Asks the anchor for a link mic of the type picked, as the anchor's LiveActivity reads it. */
    public final void applyMic(AVChatType type) {
        // The content holds the apply command, the call type's value, and this viewer's nick,
        // avatar and level.
        Map<String, Object> content = new HashMap<>();
        content.put(PushLinkConstant.command, LiveActivity.COMMAND_APPLY);
        content.put(PushLinkConstant.style, type.getValue());
        content.put(PushLinkConstant.nick, CatchUtil.getNickname(this));
        content.put(PushLinkConstant.avatar, CatchUtil.getHeadPic(this));
        content.put(PushLinkConstant.level, CatchUtil.getGrade(this));
        // Sent to the chat room's creator, which needs channel set; the button works only after
        // onRoomInfo, so it is.
        LiveActivity.sendCommand(channel.getChatroom().getCreator(), content);
    }

    /** The anchor's accept names its call and type: this viewer joins it as the anchor did. */
    public final void onMicNotification(CustomNotification notification) {
        // Every custom notification lands here; only an accept command sent by this room's creator
        // goes on.
        JSONObject json = JSONObject.parseObject(notification.getContent());
        if (json.getIntValue(PushLinkConstant.command) != LiveActivity.COMMAND_ACCEPT || !notification.getFromAccount().equals(channel.getChatroom().getCreator())) {
            return;
        }
        // Final because the Runnable below reads it.
        final String meetingName = json.getString(PushLinkConstant.meetingName);
        // The Runnable records the meeting for onDestroy to leave and relabels the link-mic
        // button.
        joinMic(meetingName, json.getIntValue(PushLinkConstant.style), new Runnable() {
            @Override
            public void run() {
                linkedMeeting = meetingName;
                ((TextView) findViewById(R.id.watch_lm_tv)).setText(R.string.watch_linked_text);
            }
        });
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
    }

    @Override
    public void onErrorListener(IMediaPlayer player, int what, int extra) {
        // Playback errors are only logged; the room stays open.
        LogUtils.logError(TAG, "play error " + what);
    }

    @Override
    public void onInfo(IMediaPlayer player, int what, int extra) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player follows the activity's resume and pause when one was made.
        if (videoPlayer != null) videoPlayer.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) videoPlayer.onActivityPause();
    }

    @Override
    public void onDestroy() {
        // roomId is set only after a live room was found, so a room never reached is neither
        // unobserved nor exited.
        if (roomId != null) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingObserver, false);
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(micObserver, false);
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        if (linkedMeeting != null) {
            // A joined link-mic meeting is left by the name saved in onMicNotification.
            AVChatManager.getInstance().leaveRoom2(linkedMeeting, null);
        }
        if (videoPlayer != null) videoPlayer.resetVideo();
        super.onDestroy();
    }
}
