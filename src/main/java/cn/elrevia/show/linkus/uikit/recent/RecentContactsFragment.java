/*
 * Shows the recent private chats in a ListView through TAdapter, with this fragment as the
 * delegate that supplies a single holder type. onCreateView builds the list, loads the SDK's
 * current recent contacts, and then subscribes to recent contact changes and user info changes.
 * onDestroyView drops both subscriptions. Every batch of changes goes through update, which merges
 * them into items, re-sorts by time and pushes the total unread count to ReminderManager.
 */
package cn.elrevia.show.linkus.uikit.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.main.fragment.HomeFragment;
import cn.elrevia.show.linkus.main.reminder.ReminderManager;
import cn.elrevia.show.linkus.main.reminder.ReminderSettings;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.uikit.common.adapter.TAdapter;
import cn.elrevia.show.linkus.uikit.common.adapter.TAdapterDelegate;
import cn.elrevia.show.linkus.uikit.common.adapter.TViewHolder;
import cn.elrevia.show.linkus.uikit.common.fragment.TFragment;
import cn.elrevia.show.linkus.uikit.uinfo.UserInfoHelper;
import cn.elrevia.show.linkus.uikit.uinfo.UserInfoObservable;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The recent private chats of the logged-in account, newest first: the peer, the last message and
 * the unread count. A tap opens the chat. The IM's recent contact changes refresh the list, and its
 * unread total is the messages badge.
 */
public class RecentContactsFragment extends TFragment implements HomeFragment.TopScrollable, TAdapterDelegate {
    public ListView listView;
    public TAdapter adapter;
    public final List<RecentContact> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_contacts, container, false);
        listView = view.findViewById(R.id.recent_contact_list);
        // The adapter wraps items directly, so any change to items only needs
        // notifyDataSetChanged.
        adapter = new TAdapter(getActivity(), items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the clicked position indexes items directly.
                SessionHelper.startP2PSession(getActivity(), items.get(position).getContactId());
            }
        });
        // The adapter must exist before this first load, because update notifies it; the load
        // comes from the SDK's synchronous query.
        update(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        // Observers are registered after the first load; onDestroyView passes the same field
        // instances to unregister them.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        UserInfoHelper.registerObserver(userInfoObserver);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        UserInfoHelper.unregisterObserver(userInfoObserver);
    }

    public final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            update(contacts);
        }
    };

    /** A peer's name arrives after the row first shows its account. */
    public final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Only names change here, so redrawing the rows is enough.
            adapter.notifyDataSetChanged();
        }
    };

    /** Each changed contact replaces the row of its peer. */
    private void update(List<RecentContact> contacts) {
        int unread = 0;
        for (RecentContact contact : contacts) {
            // Null entries and every session that is not P2P are skipped.
            if (contact == null || contact.getSessionType() != SessionTypeEnum.P2P) {
                continue;
            }
            // Walking backwards lets rows be removed without skipping the next one, and it clears
            // any earlier row for the same peer before the new one is appended.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).getContactId().equals(contact.getContactId())) {
                    items.remove(i);
                }
            }
            items.add(contact);
        }
        // Sorted newest first by time: with rows A at 5 and B at 3, a change to B at 9 gives B
        // then A.
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        // The total counts every row, not just the changed ones: rows with 2 and 3 unread set the
        // badge to 5.
        for (RecentContact contact : items) {
            unread += contact.getUnreadCount();
        }
        adapter.notifyDataSetChanged();
        ReminderManager.getInstance().updateUnreadNum(unread);
    }

    @Override
    public void setTop() {
        // Scrolls back to the first row, which is the newest chat.
        listView.setSelection(0);
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return RecentContactViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Static and public so TAdapter can create it through its no-argument constructor.
     */
    public static class RecentContactViewHolder extends TViewHolder {
        public TextView nickView;
        public TextView contentView;
        public TextView unreadView;

        @Override
        public int getResId() {
            return R.layout.recent_contact_item;
        }

        @Override
        public void inflate() {
            nickView = view.findViewById(R.id.nick_name_tv);
            contentView = view.findViewById(R.id.content_tv);
            unreadView = view.findViewById(R.id.unread_tv);
        }

        @Override
        public void refresh(Object item) {
            RecentContact contact = (RecentContact) item;
            // The title comes from UserInfoHelper, so it can change once user info arrives;
            // userInfoObserver then redraws it.
            nickView.setText(UserInfoHelper.getUserTitleName(contact.getContactId(), SessionTypeEnum.P2P));
            contentView.setText(contact.getContent());
            // The badge is hidden when nothing is unread, but its text is still set.
            unreadView.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            unreadView.setText(String.valueOf(ReminderSettings.formatUnread(contact.getUnreadCount())));
        }
    }
}
