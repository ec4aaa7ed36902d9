/*
 * Builds the feed screen and loads its pages. A swipe refresh reloads page 1, scrolling to the end
 * asks for page + 1, and loadMoments merges each reply into the moments list. That list is the
 * same object the adapter shows, so every change is followed by notifyDataSetChanged. A tap on a
 * moment's comment action opens a popup and keeps it in popupWindow. sendComment posts the text,
 * then closes that popup and adds the new comment to the moment in place.
 */
package cn.elrevia.show.linkus.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.MomentActivity;
import cn.elrevia.show.linkus.moments.adapter.MomentAdapter;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.view.MomentPopupWindow;
import cn.elrevia.show.linkus.srsc.view.XListView;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments tab of the main screen: the feed of the people the user follows, as MomentActivity's
 * type 0 lists it, under the user's own head, which opens the user's moments. The top right icon
 * posts a moment, which shows once MainActivity reloads page 1.
 */
public class MomentsFragment extends Fragment {
    /**
     * Serves as both the log tag and the request tag handed to HttpConnected.
     */
    public static final String TAG = MomentsFragment.class.getSimpleName();

    public XListView listView;
    public MomentAdapter adapter;
    /**
     * This is the list the adapter was built on. Replacing the field instead of mutating it would
     * leave the adapter showing the old list.
     */
    public List<MomentListBean.DataBean> moments = new ArrayList<>();
    public MomentPopupWindow popupWindow;
    public LinearLayout hintLayout;
    public SwipeRefreshLayout swipeLayout;
    /**
     * The last page that loaded successfully, starting at 1. Load-more asks for the page after
     * this one.
     */
    public int page = 1;

    public static MomentsFragment newInstance() {
        return new MomentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_moments, container, false);
        ((TextView) view.findViewById(R.id.top_title_tv)).setText(R.string.moments_text);
        view.findViewById(R.id.top_right_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity, so that MainActivity's onActivityResult gets request 1
                // as it does from its own entry, and reloads this tab.
                getActivity().startActivityForResult(new Intent(getActivity(), SendMomentActivity.class).putExtra("type", 0), 1);
            }
        });
        hintLayout = view.findViewById(R.id.hint_ll);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always reloads page 1, which clears the list, so any pages loaded later
                // are dropped until the user scrolls again.
                loadMoments(1);
            }
        });

        listView = view.findViewById(R.id.x_list_view);
        // The list's own pull-to-refresh is off because the SwipeRefreshLayout handles refreshing;
        // that is why the list listener's onRefresh further down is empty.
        listView.setPullRefreshEnable(false);
        View headView = View.inflate(getActivity(), R.layout.head_circle, null);
        // The nickname and picture are read once, when the view is created. A later change shows
        // only after the view is rebuilt, and the header click below passes these same captured
        // values.
        final String nick = CatchUtil.getNickname(getActivity());
        final String headImg = CatchUtil.getHeadPic(getActivity());
        ((TextView) headView.findViewById(R.id.nick_name_tv)).setText(nick);
        ImageView headImage = headView.findViewById(R.id.head_iv);
        // When no picture is cached, Glide is skipped and the ImageView keeps whatever the
        // head_circle layout gives it.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(this).load(headImg).apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).centerCrop()).into(headImage);
        }
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentActivity.start(getActivity(), nick, headImg, CatchUtil.getUserId(getActivity()));
            }
        });
        listView.addHeaderView(headView);

        // The adapter holds a reference to moments, so every change to that list needs a
        // notifyDataSetChanged to show.
        adapter = new MomentAdapter(getActivity(), moments);
        listView.setAdapter(adapter);
        // The adapter only asks for comments on a moment (type 1).
        adapter.commentListener = new MomentAdapter.CommentListener() {
            @Override
            public void onCommentClick(final int position, int type, int parentPosition) {
                // A new popup is made on each tap, and the field keeps only the latest one, which
                // sendComment later dismisses.
                popupWindow = new MomentPopupWindow(getActivity(), view);
                popupWindow.getEditText().setHint(getString(R.string.comment_dot_text));
                popupWindow.setCommentListener(new MomentPopupWindow.CommentListener() {
                    @Override
                    public void commentListener(EditText editText) {
                        sendComment(position, editText.getText().toString());
                    }
                });
            }
        };
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last successful one. page itself moves forward only
                // when that reply succeeds.
                loadMoments(page + 1);
            }
        });
        // Runs on every view creation, so returning to a recreated view reloads page 1.
        loadMoments(1);
        return view;
    }

    /** Page 1 replaces the list; a later page appends what is not shown yet, and an empty one ends paging. */
    public final void loadMoments(final int p) {
        HttpConnected.getInstance().fetchFriendList(TAG, getActivity(), "1", String.valueOf(p), 0, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                // Both loading indicators stop before the reply is parsed, so they stop even when
                // parsing fails or the code is not 1.
                listView.stopLoadMore();
                swipeLayout.setRefreshing(false);
                MomentListBean momentListBean = null;
                try {
                    momentListBean = new Gson().fromJson(result, MomentListBean.class);
                } catch (Exception exception) {
                    LogUtils.logError(TAG, exception.toString());
                }
                // A failed parse or any code other than 1 leaves moments, page and load-more
                // untouched, so a failed load-more can be retried for the same page.
                if (momentListBean == null || momentListBean.getCode() != 1) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                // page is set only after success. For example, if page 3 fails while page is 2,
                // the next scroll asks for 3 again.
                page = p;
                if (p == 1) {
                    moments.clear();
                }
                List<MomentListBean.DataBean> dataBeans = momentListBean.getData();
                // An empty or missing page turns load-more off. This also happens on page 1, so an
                // empty feed cannot be paged until a refresh returns items.
                listView.setPullLoadEnable(dataBeans != null && dataBeans.size() > 0);
                if (dataBeans != null) {
                    // removeAll drops entries that equal ones already shown, as DataBean.equals
                    // decides. This keeps overlapping pages from adding the same moment twice.
                    dataBeans.removeAll(moments);
                    moments.addAll(dataBeans);
                }
                adapter.notifyDataSetChanged();
                // The hint is checked after merging, so it shows only when the whole list is
                // empty, not when a single page is.
                hintLayout.setVisibility(moments.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void error() {
                listView.stopLoadMore();
                swipeLayout.setRefreshing(false);
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /** Posts a comment on the moment and appends it locally, as a top-level comment of the user. */
    public final void sendComment(final int position, final String comment) {
        // The moment id is read at request time. The reply is matched back to the moment by the
        // same position, and no failure branch is handled here.
        HttpConnected.getInstance().replyMoment(TAG, getActivity(), moments.get(position).getId(), comment, 1, new DataListener() {
            @Override
            public void dataListener(String result) {
                ResultBean resultBean = null;
                try {
                    resultBean = new Gson().fromJson(result, ResultBean.class);
                } catch (Exception exception) {
                    LogUtils.logError(TAG, exception.toString());
                }
                if (resultBean != null && resultBean.getCode() == 1) {
                    // This closes the popup most recently opened in onCommentClick. It happens
                    // only on success, so after a failure the popup stays open with its text.
                    popupWindow.onDismiss();
                    MomentListBean.DataBean.CommentBean newComment = new MomentListBean.DataBean.CommentBean();
                    newComment.setComment_msg(comment);
                    newComment.setUser_id(CatchUtil.getUserId(getActivity()));
                    newComment.setNickName(CatchUtil.getNickname(getActivity()));
                    newComment.setPid("0");
                    // The reply's data is used as the new comment's id, so the local copy carries
                    // the id the server assigned.
                    newComment.setId(resultBean.getData());
                    // The comment is added locally instead of reloading the page, so the moment's
                    // other fields keep their current values until the next load.
                    moments.get(position).getComment().add(newComment);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
