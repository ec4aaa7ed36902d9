/*
 * Builds its RecyclerView in code and feeds one adapter from two paths: the room observer for
 * incoming messages and MessagePanel.onMessageSend for this user's own. init registers the
 * observer, and onDestroy unregisters it only if init ran, since roomId stays null otherwise.
 * textOf picks each row's text by attachment type and falls back to the raw content.
 */
package cn.elrevia.show.linkus.chatroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.srsc.bean.GiftAttachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a live room: what arrives in the room, and what this user sends
 * (messagePanel.onMessageSend, messageAdapter.addMessage). Text messages carry the JSON that
 * InputPopupWindow builds; gifts come as GiftAttachment.
 */
public class ChatRoomMessageFragment extends Fragment {
    public String roomId;
    public RecyclerView messageListView;
    public MessageAdapter messageAdapter = new MessageAdapter();
    public MessagePanel messagePanel = new MessagePanel();

    /**
     * Messages whose session id differs from roomId are dropped, so init must have set roomId
     * before a batch arrives.
     */
    public Observer<List<ChatRoomMessage>> incomingObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                if (message.getSessionId().equals(roomId)) {
                    messageAdapter.addMessage(message);
                }
            }
        }
    };

    /** Starts listening to the room once it is entered. */
    public void init(String roomId) {
        this.roomId = roomId;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageListView = new RecyclerView(inflater.getContext());
        messageListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        messageListView.setAdapter(messageAdapter);
        return messageListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check pairs the unregistration with init: a fragment that was never initialised
        // never registered.
        if (roomId != null) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingObserver, false);
        }
    }

    /** The line that a message shows in the list. */
    public static String textOf(ChatRoomMessage message) {
        // Gift rows read nickName, giftName and giftNumber from the attachment's data; keys
        // missing from the data appear as null in the text.
        if (message.getAttachment() instanceof GiftAttachment) {
            JSONObject data = ((GiftAttachment) message.getAttachment()).getData();
            return data.getString("nickName") + " sent " + data.getString("giftName") + " x" + data.getString("giftNumber");
        }
        if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment notice = (ChatRoomNotificationAttachment) message.getAttachment();
            // Only the first target nickname is shown, or an empty string when there is none; any
            // notification type other than member-in is described as leaving.
            String nick = notice.getTargetNicks().isEmpty() ? "" : notice.getTargetNicks().get(0);
            return nick + (notice.getType() == NotificationType.ChatRoomMemberIn ? " entered the room" : " left the room");
        }
        String content = message.getContent();
        // Any exception while parsing or reading, including content that is not JSON, falls back
        // to showing the raw content.
        try {
            JSONObject json = JSON.parseObject(content);
            return json.getString("nickName") + ": " + json.getString("text");
        } catch (Exception e) {
            return content;
        }
    }

    public class MessagePanel {
        /** A message of this user goes into the list as it is sent. */
        public void onMessageSend(ChatRoomMessage message) {
            messageAdapter.addMessage(message);
        }
    }

    public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ChatRoomMessage> messages = new ArrayList<>();

        /**
         * Rows are only ever appended: notifyItemInserted gets the new last index, for example 4
         * after the fifth message, and the list scrolls there.
         */
        public void addMessage(ChatRoomMessage message) {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
            // messageListView is null until onCreateView runs, so messages added earlier are
            // stored without scrolling.
            if (messageListView != null) {
                messageListView.scrollToPosition(messages.size() - 1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a plain full-width TextView; the holder is an anonymous subclass because
            // RecyclerView.ViewHolder is abstract.
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(textOf(messages.get(position)));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
