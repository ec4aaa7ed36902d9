/*
 * Runs the host's side of a live room in stages. The prepare layout takes a title, createLive
 * opens the room on the server and enters its IM chat room, and only then do the room layout,
 * member row and PK observer start. Link-mic requests arrive as custom notifications from onCreate
 * on, queue in two parallel lists and are accepted from a pop window; accepting joins the call and
 * answers the viewer through sendCommand. PK invitations and scores travel the same way between
 * two hosts, and both sides use pkConfirmListener. Award state lives in the chat room's extension
 * map, and endLive closes everything in order.
 */
package cn.elrevia.show.linkus.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.chatroom.fragment.ChatRoomMessageFragment;
import cn.elrevia.show.linkus.live.constant.PushLinkConstant;
import cn.elrevia.show.linkus.live.model.InteractionMember;
import cn.elrevia.show.linkus.srsc.activity.AnchorBroadcastActivity;
import cn.elrevia.show.linkus.srsc.bean.CreateLiveBean;
import cn.elrevia.show.linkus.srsc.bean.Filter;
import cn.elrevia.show.linkus.srsc.bean.PkDataBean;
import cn.elrevia.show.linkus.srsc.bean.PkMessageBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.CancelLiveOrChangePasswordCallback;
import cn.elrevia.show.linkus.srsc.dialog.AwardAnchorDialog;
import cn.elrevia.show.linkus.srsc.dialog.AwardStartDialog;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.AnchorPkPopWindow;
import cn.elrevia.show.linkus.srsc.view.BeautyPopWindow;
import cn.elrevia.show.linkus.srsc.view.LMAnchorPopWindow;
import cn.elrevia.show.linkus.srsc.view.PKSetPopupWindow;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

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
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.filter.FilterEffect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's live room: opens the room, then PK, link mic, awards, beauty filters and the end of
 * the live. Camera, push stream and link-mic call are the SDK stand-ins'.
 */
public class LiveActivity extends LiveBaseActivity implements View.OnClickListener {
    /** Commands of the link-mic notifications between a viewer and the host. */
    public static final int COMMAND_APPLY = 1;
    public static final int COMMAND_ACCEPT = 2;

    /**
     * Used as the log tag and passed along with this screen's HTTP requests.
     */
    public String tag = "LiveActivity";
    /** Types of the PK notifications: a host's invitation, and the score of both rooms. */
    public static final int PK_INVITE = 1;
    /**
     * PK_INVITE has the same value as COMMAND_APPLY; they never clash because link-mic reads its
     * number under the command key and PK under the type key.
     */
    public static final int PK_SCORE = 2;
    /** Progress of the game web page shown in the room. */
    public View webview_progress;
    /** The chat room entered when the live opened; its extension carries the award state. */
    public EnterChatRoomResultData roomInfo;
    /**
     * anchorId is this user's id from CatchUtil. chatRoomId is set once the server opens the room,
     * and PK invitations, link-mic and awards all use it. startTime and imgUrl are kept for the
     * summary screen at the end.
     */
    public String anchorId, chatRoomId, startTime, imgUrl;
    public View rootView, prepareLayout, roomLayout, lmView;
    public EditText titleEdt;
    public TextView pkScoreTv;
    public ChatRoomMessageFragment messageFragment;
    public FilterEffect filterEffect;
    /**
     * Index into VideoEffect.FilterType.values() of the chosen beauty filter; it is 0 until one is
     * picked, and it preselects the pop window.
     */
    public int filterPosition;
    public AnchorPkPopWindow anchorPkPopWindow;
    public PKSetPopupWindow pkSetPopupWindow;
    /**
     * Set only by showPkScore, on either side of the PK.
     */
    public String pkId;
    /** The IM account of the other host of the PK. */
    public String pkRival;
    /**
     * applyList and applyAccounts are parallel: index i of one belongs to index i of the other,
     * and acceptMic removes both at the same index.
     */
    public List<InteractionMember> applyList = new ArrayList<>();
    public List<String> applyAccounts = new ArrayList<>();
    /**
     * The viewer currently in the link-mic call; when it is not null, endLive leaves the call
     * first.
     */
    public String linkedAccount;

    /**
     * Registered in onCreate and removed in onDestroy, so link-mic requests queue even before the
     * live opens.
     */
    private final Observer<CustomNotification> micObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            onMicNotification(notification);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        anchorId = CatchUtil.getUserId(this);
        rootView = findViewById(R.id.live_root);
        webview_progress = findViewById(R.id.webview_progress);
        prepareLayout = findViewById(R.id.live_prepare_ll);
        roomLayout = findViewById(R.id.live_room_ll);
        lmView = findViewById(R.id.live_lm_view);
        titleEdt = findViewById(R.id.live_title_edt);
        pkScoreTv = findViewById(R.id.live_pk_score_tv);
        // onlineText is LiveBaseActivity's field, where fetchMembers writes the member count.
        onlineText = findViewById(R.id.live_online_tv);
        messageFragment = new ChatRoomMessageFragment();
        // commitNow attaches the fragment at once, so messageFragment.init can run later in
        // createLive without a pending transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.live_message_fl, messageFragment).commitNow();
        findViewById(R.id.live_start_tv).setOnClickListener(this);
        findViewById(R.id.live_pk_tv).setOnClickListener(this);
        findViewById(R.id.live_lm_tv).setOnClickListener(this);
        findViewById(R.id.live_award_tv).setOnClickListener(this);
        findViewById(R.id.live_beauty_tv).setOnClickListener(this);
        findViewById(R.id.live_end_tv).setOnClickListener(this);
        filterEffect = new FilterEffect();
        filterEffect.filterInitWithoutGLContext(this);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(micObserver, true);
    }

    @Override
    public void onDestroy() {
        // onDestroy removes every observer this screen adds, so none of them keeps firing into a
        // finished activity.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(micObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(pkObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(memberObserver, false);
        filterEffect.filterUnInit();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_start_tv:
                createLive();
                break;
            case R.id.live_pk_tv:
                showPkList();
                break;
            case R.id.live_lm_tv:
                // A new pop window is built on each tap and fed the current applyList; the
                // position it reports indexes both applyList and applyAccounts.
                LMAnchorPopWindow lmAnchorPopWindow = new LMAnchorPopWindow(this, rootView);
                lmAnchorPopWindow.setOnClickListener(new LMAnchorPopWindow.OnClickListener() {
                    @Override
                    public void onClickListener(int postion) {
                        acceptMic(postion);
                    }
                });
                lmAnchorPopWindow.notifyRecycler(applyList);
                lmAnchorPopWindow.show();
                break;
            case R.id.live_award_tv:
                // Reads the status last stored in the room's extension and needs roomInfo, which
                // is set only once the chat room is entered. No status, or 10002 (ended), opens
                // AwardStartDialog for a new award; any other value, such as 10001 (drawing),
                // opens AwardAnchorDialog.
                Map<String, Object> extension = roomInfo.getRoomInfo().getExtension();
                Object status = extension == null ? null : extension.get(PushLinkConstant.status);
                if (status != null && !Integer.valueOf(10002).equals(status)) {
                    new AwardAnchorDialog(this, anchorId).show();
                } else {
                    new AwardStartDialog(this, anchorId).dialog.show();
                }
                break;
            case R.id.live_beauty_tv:
                // Filters are listed in FilterType.values() order, so a picked position maps back
                // to the same enum constant in onFilterSelected.
                List<Filter> filters = new ArrayList<>();
                for (VideoEffect.FilterType type : VideoEffect.FilterType.values()) {
                    Filter filter = new Filter();
                    filter.setTitle(type.name());
                    filter.setImageId(R.mipmap.head_image_ico);
                    filters.add(filter);
                }
                BeautyPopWindow beautyPopWindow = new BeautyPopWindow(this, rootView, filters, filterPosition);
                beautyPopWindow.setOnFilterSelectedListener(new BeautyPopWindow.OnFilterListener() {
                    @Override
                    public void onFilterSelected(int position) {
                        filterPosition = position;
                        filterEffect.setFilterType(VideoEffect.FilterType.values()[position]);
                    }
                });
                beautyPopWindow.show();
                break;
            case R.id.live_end_tv:
                final HintDialog hintDialog = new HintDialog(this);
                hintDialog.contextTv.setText(getString(R.string.live_end_confirm));
                // Confirming closes the dialog first and then starts endLive, which itself waits
                // for the member count.
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        hintDialog.dialog.dismiss();
                        endLive();
                    }
                };
                break;
            default:
                break;
        }
    }

    /** Opens the room on the server, then enters its chat room. */
    public final void createLive() {
        // The title is sent trimmed; an empty title goes as an empty string.
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("title", titleEdt.getText().toString().trim());
        connected.buildRequest(this, UrlUtil.CREATE_LIVE, map).execute(connected.newResponseCallback(tag, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                CreateLiveBean bean = null;
                try {
                    bean = new Gson().fromJson(result, CreateLiveBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // A reply that fails to parse and a reply whose code is not 1 are handled alike: a
                // toast, and no room is entered.
                if (bean == null || bean.getCode() != 1) {
                    JUtils.Toast(R.string.cannot_open_live);
                    return;
                }
                // roomId is LiveBaseActivity's copy, read by showMembers and fetchMembers, so it
                // has to be set here before showMembers runs.
                roomId = chatRoomId = bean.getData().getChat().getChat_room_id();
                startTime = String.valueOf(bean.getData().getChat().getCreate_time());
                imgUrl = bean.getData().getStudio().getPic_id();
                NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(chatRoomId))
                        .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                            @Override
                            public void onSuccess(EnterChatRoomResultData param) {
                                // roomInfo is stored first because the award button and
                                // doUpdateRoomInfo read its extension.
                                roomInfo = param;
                                prepareLayout.setVisibility(View.GONE);
                                roomLayout.setVisibility(View.VISIBLE);
                                messageFragment.init(chatRoomId);
                                // showMembers creates the adapter that fetchMembers updates, so it
                                // runs before memberObserver can trigger a fetch.
                                showMembers((RecyclerView) findViewById(R.id.live_member_rv));
                                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(memberObserver, true);
                                // PK notifications are observed only from here on, once a room id
                                // exists to put into invitations.
                                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(pkObserver, true);
                            }

                            @Override
                            public void onFailed(int code) {
                                // Entering failed: the layouts are left unchanged, so the prepare
                                // layout stays on screen.
                                JUtils.Toast(R.string.cannot_open_live);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                JUtils.Toast(R.string.cannot_open_live);
                            }
                        });
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }

    /** The other live hosts; the one picked gets the PK settings chosen here as an invitation. */
    public final void showPkList() {
        // Picking a host only stores its account in pkRival and opens the PK settings; nothing is
        // sent until they are confirmed.
        anchorPkPopWindow = new AnchorPkPopWindow(this, rootView);
        anchorPkPopWindow.setOnClickListener(new AnchorPkPopWindow.OnClickListener() {
            @Override
            public void onClickListener(PkDataBean.DataBean item) {
                pkRival = item.getAccid();
                pkSetPopupWindow = new PKSetPopupWindow(LiveActivity.this, rootView);
                pkSetPopupWindow.setOnConfirmListener(pkConfirmListener);
                pkSetPopupWindow.show();
            }
        });
    }

    /**
     * Confirmed settings without a PK id are this host's invitation. The invited host confirms
     * them as they are, which starts the PK on the server, and tells the inviter the PK and score.
     */
    public final PKSetPopupWindow.OnConfirmListener pkConfirmListener = new PKSetPopupWindow.OnConfirmListener() {
        @Override
        public void clickConfirm(String title, String mins, String pkId, String end, String create_time, String receiveGoldNum, String receiveSilverNum, String otherReceiveGoldNum, String otherReceiveSilverNum) {
            pkSetPopupWindow.dismiss();
            Map<String, Object> content = new HashMap<>();
            // An empty pkId means this host is inviting: the message carries this room's id and
            // the chosen title and minutes.
            if (TextUtils.isEmpty(pkId)) {
                content.put(PushLinkConstant.type, PK_INVITE);
                content.put(PushLinkConstant.roomid, chatRoomId);
                content.put(PushLinkConstant.title, title);
                content.put(PushLinkConstant.time, mins);
            } else {
                // With a pkId, the invited side shows its own score and sends the other host the
                // same numbers swapped. For example, own gold 30 and rival gold 10 show here as 30
                // then 10; the message carries receiveGoldNum 10 and formGold 30, which the
                // inviter shows as 10 then 30.
                showPkScore(pkId, receiveGoldNum, otherReceiveGoldNum);
                content.put(PushLinkConstant.type, PK_SCORE);
                content.put(PushLinkConstant.pkId, pkId);
                content.put(PushLinkConstant.receiveGoldNum, otherReceiveGoldNum);
                content.put("formGold", receiveGoldNum);
            }
            // Either way the message goes to pkRival, which was set when this host picked a rival
            // or received an invitation.
            sendCommand(pkRival, content);
        }
    };

    private final Observer<CustomNotification> pkObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            onPkNotification(notification);
        }
    };

    /**
     * Another host's invitation opens its settings, to confirm as they are. The score comes from
     * the invited host as the PK starts and from the server after each gift in either room.
     */
    public final void onPkNotification(CustomNotification notification) {
        // The content is read twice: as a JSONObject for pkId, title and time, and as
        // PkMessageBean for the type, the gold numbers and the sender's room id. Any parse failure
        // is logged and the notification dropped; a type other than 1 or 2 does nothing.
        try {
            JSONObject json = new JSONObject(notification.getContent());
            PkMessageBean message = new Gson().fromJson(notification.getContent(), PkMessageBean.class);
            if (message.getType() == PK_INVITE) {
                // The sender becomes pkRival so that the score message sent on confirmation goes
                // back to it.
                pkRival = notification.getFromAccount();
                pkSetPopupWindow = new PKSetPopupWindow(this, rootView);
                pkSetPopupWindow.setData(anchorId, chatRoomId, message.getFormChatRoomId(), json.optString(PushLinkConstant.title), json.optString(PushLinkConstant.time), true);
                pkSetPopupWindow.setOnConfirmListener(pkConfirmListener);
                pkSetPopupWindow.show();
            } else if (message.getType() == PK_SCORE) {
                // getReceiveGoldNum is this host's own gold and getFormGold the sender's, which
                // matches the swap made in pkConfirmListener.
                showPkScore(json.optString(PushLinkConstant.pkId), message.getReceiveGoldNum(), message.getFormGold());
            }
        } catch (Exception e) {
            LogUtils.logError(tag, e.toString());
        }
    }

    /** This room's gold first, the other host's after it. */
    public final void showPkScore(String pkId, String gold, String rivalGold) {
        this.pkId = pkId;
        // The two values fill the string's arguments in order; for example gold "30" and rivalGold
        // "10" show 30 first, then 10.
        pkScoreTv.setText(getString(R.string.live_pk_score, gold, rivalGold));
        pkScoreTv.setVisibility(View.VISIBLE);
    }

    /** Members coming and going renew the member row; the message list shows them and the messages. */
    private final Observer<List<ChatRoomMessage>> memberObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Every chat room message passes here, but only notification attachments of this room
            // trigger a refresh, one fetch for each such message in the batch.
            for (ChatRoomMessage message : messages) {
                if (message.getSessionId().equals(chatRoomId) && message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    fetchMembers();
                }
            }
        }
    };

    /** A viewer's link-mic request joins the list the host accepts from. */
    public final void onMicNotification(CustomNotification notification) {
        try {
            JSONObject json = new JSONObject(notification.getContent());
            // optInt gives 0 when command is missing, so PK and other notifications are skipped. A
            // second request from an account already queued is dropped, so each viewer appears at
            // most once.
            if (json.optInt(PushLinkConstant.command) != COMMAND_APPLY || applyAccounts.contains(notification.getFromAccount())) {
                return;
            }
            InteractionMember member = new InteractionMember();
            member.name = json.optString(PushLinkConstant.nick);
            member.avatar = json.optString(PushLinkConstant.avatar);
            member.level = json.optString(PushLinkConstant.level);
            // Any style other than the audio value is queued as video.
            member.avChatType = json.optInt(PushLinkConstant.style) == AVChatType.AUDIO.getValue() ? AVChatType.AUDIO.getValue() : AVChatType.VIDEO.getValue();
            // The account and the member are appended together so their indexes stay equal.
            applyAccounts.add(notification.getFromAccount());
            applyList.add(member);
        } catch (JSONException e) {
            LogUtils.logError(tag, e.toString());
        }
    }

    /** Joins the link-mic call named after the room and tells the viewer to join it too. */
    public final void acceptMic(int position) {
        // Both lists drop the entry at position before joining, so the request leaves the queue
        // whether or not the join then succeeds.
        final String account = applyAccounts.remove(position);
        final InteractionMember member = applyList.remove(position);
        // The call is named after the chat room id, and the viewer is sent that id as meetingName
        // so both sides join the same call.
        joinMic(chatRoomId, member.getAvChatType(), new Runnable() {
            @Override
            public void run() {
                // This runs only after joining: linkedAccount is set, the video view is shown for
                // a video call and hidden for audio, and then the viewer is told to join with the
                // same style.
                linkedAccount = account;
                lmView.setVisibility(member.getAvChatType() == AVChatType.VIDEO.getValue() ? View.VISIBLE : View.GONE);
                Map<String, Object> content = new HashMap<>();
                content.put(PushLinkConstant.command, COMMAND_ACCEPT);
                content.put(PushLinkConstant.meetingName, chatRoomId);
                content.put(PushLinkConstant.style, member.getAvChatType());
                sendCommand(account, content);
            }
        });
    }

    /** Sends a command to another host's or viewer's screen: link mic, or the PK's invitation and score. */
    public static void sendCommand(String account, Map<String, Object> content) {
        // The method is static and keeps no state: JSONObject turns the map into the content of a
        // one-to-one custom notification to account, and the outcome of the send is not awaited.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(new JSONObject(content).toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Publishes the award state in the chat room's extension, which the viewers' award dialog
     * reads: 10000 started, 10001 drawing (with the winner), 10002 ended.
     */
    public final void doUpdateRoomInfo(int status, Object activityStartInfo, String drawUserInfo, int drawNum, AwardStartDialog.ActivityStartListener listener) {
        // A new map copies the current extension so that keys other than the four below survive; a
        // null extension starts the map empty.
        Map<String, Object> extension = new HashMap<>();
        if (roomInfo.getRoomInfo().getExtension() != null) {
            extension.putAll(roomInfo.getRoomInfo().getExtension());
        }
        extension.put(PushLinkConstant.status, status);
        extension.put(PushLinkConstant.activityStartInfo, activityStartInfo);
        extension.put(PushLinkConstant.drawUserInfo, drawUserInfo);
        extension.put(PushLinkConstant.draw_num, drawNum);
        // The local roomInfo is updated too, so the award button sees the new status without a
        // refetch.
        roomInfo.getRoomInfo().setExtension(extension);
        // The same map goes both as the room info's extension and as the call's last argument.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(chatRoomId, roomInfo.getRoomInfo(), true, extension);
        // listener runs right after the request is sent; it does not wait for the server's answer.
        if (listener != null) {
            listener.onStarted();
        }
    }

    /** Closes the room on the server, leaves the chat room and shows what the live brought. */
    public final void endLive() {
        // The member count is fetched first; both failure callbacks are empty, so if the fetch
        // fails the live is not ended and nothing is shown.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(chatRoomId).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> members) {
                // One member is taken off the count, floored at 0: 5 members give "4", and an
                // empty list gives "0".
                final String viewers = String.valueOf(Math.max(0, members.size() - 1));
                LoadingDialog.showDialogWithText(LiveActivity.this, "");
                HttpConnected connected = HttpConnected.getInstance();
                connected.buildRequest(LiveActivity.this, UrlUtil.cancelLive, new HashMap<String, String>()).execute(new CancelLiveOrChangePasswordCallback(connected, tag, new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        // The link-mic call is left only when a viewer was linked. The chat room
                        // is then left before the summary screen opens and this screen finishes.
                        if (linkedAccount != null) {
                            AVChatManager.getInstance().leaveRoom2(chatRoomId, null);
                        }
                        NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
                        AnchorBroadcastActivity.launch(LiveActivity.this, imgUrl, startTime, viewers, "1");
                        finish();
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                }));
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
