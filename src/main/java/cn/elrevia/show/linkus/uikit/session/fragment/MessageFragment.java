/*
 * Keeps two lists in step, the IMMessage list and the adapter's strings, fed by three paths: the
 * history query on view creation, the receive observer registered then and removed in
 * onDestroyView, and the messages this screen sends. setContainerId must be called before the
 * fragment is added, and its arguments must hold "account" and "type". The session is the SDK's
 * chatting account only between onResume and onPause.
 */
package cn.elrevia.show.linkus.uikit.session.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.fragment.TFragment;
import cn.elrevia.show.linkus.uikit.session.module.ModuleProxy;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one session and its input box: the history is loaded on open, new messages of
 * the session are added as they arrive, and the session's unread count is cleared while it is on
 * screen. Blank text is not sent.
 */
public class MessageFragment extends TFragment implements ModuleProxy {
    /**
     * Upper bound on how many messages loadHistory asks for when the view opens.
     */
    private static final int HISTORY_LIMIT = 100;

    public int containerId;
    public String sessionId;
    public SessionTypeEnum sessionType;
    /**
     * Same order and size as the adapter's rows; show and clearList always change both together.
     */
    public final List<IMMessage> messages = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public EditText messageEdit;

    /**
     * BaseMessageActivity reads this through getContainerId when placing the fragment, so it must
     * be set before then.
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_message_fragment, container, false);
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) root.findViewById(R.id.messageListView)).setAdapter(adapter);
        messageEdit = root.findViewById(R.id.editTextMessage);
        root.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEdit.getText().toString();
                // Whitespace-only input is dropped, but non-blank text is sent untrimmed.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The box is cleared only when sendMessage reports true, which this class's
                // sendMessage does every time.
                if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
                    messageEdit.setText("");
                }
            }
        });
        // True registers; onDestroyView passes false with the same observer object to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        loadHistory();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    private void loadHistory() {
        NIMClient.getService(MsgService.class).queryMessageList(sessionId, sessionType, 0, HISTORY_LIMIT).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> history) {
                // Both lists are emptied first, so the history replaces anything shown, including
                // a message sent or received before the query returned.
                messages.clear();
                adapter.clear();
                for (IMMessage message : history) {
                    show(message);
                }
            }

            // A failed or thrown query leaves the list as it was and tells the user nothing.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incoming) {
            for (IMMessage message : incoming) {
                // The observer hears every session, so a message is kept only if both its id and
                // its type match, which keeps out a team whose id equals a peer's account.
                if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
                    show(message);
                }
            }
        }
    };

    private void show(IMMessage message) {
        messages.add(message);
        // Text content first; without it the attachment's JSON; with neither an empty string, so
        // every message still takes one row.
        String text = message.getContent() != null ? message.getContent() : message.getAttachment() == null ? "" : message.getAttachment().toJson(false);
        adapter.add(text);
    }

    public void clearList() {
        messages.clear();
        adapter.clear();
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // The message is shown at once, before the SDK reports the send's outcome.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        show(message);
        return true;
    }

    /**
     * Neither panel call has anything to act on here, so both do nothing.
     */
    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }
}
