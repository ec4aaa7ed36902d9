/*
 * Shows a paged list of moments with a header row for a cover image, an avatar and a nickname, in
 * one of two modes. Type 0 takes a parcelable user record from the "bundle" extra and requests
 * with the fixed id "1"; type 1 takes the nick, headImg and uid extras that start sets and
 * requests that uid. loadMoments fetches the page held in the shared page counter, and the
 * refreshing flag decides whether the result replaces the list or is appended to it. Adapter
 * comment clicks open a popup whose submit goes through sendComment, which appends the comment the
 * server confirmed and redraws the list.
 */
package cn.elrevia.show.linkus.moments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.adapter.MomentAdapter;
import cn.elrevia.show.linkus.srsc.activity.SendMomentActivity;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.view.MomentPopupWindow;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.srsc.view.XListView;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MomentActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = MomentActivity.class.getSimpleName();

    /**
     * Set only when the "bundle" extra is present, yet every type 0 path dereferences it
     * unchecked, so a type 0 launch must supply that extra.
     */
    public UserInfoBean userInfo;
    public XListView listView;
    public MomentAdapter adapter;
    public List<MomentListBean.DataBean> moments;
    /**
     * Lets loadMoments show the loading dialog on the first fetch only.
     */
    public boolean firstLoad = true;
    /**
     * One-based page number. Load-more raises it before fetching, and a failed load-more lowers it
     * again.
     */
    public int page = 1;
    public LinearLayout allLayout;
    public MomentPopupWindow popupWindow;
    /**
     * When true, the next successful response clears the list before adding rows; when false, rows
     * are appended.
     */
    public boolean refreshing = false;
    public String uid;
    public String nick;
    public String headImg;
    /**
     * Defaults to 0 when the extra is absent; start always passes 1.
     */
    public int type = 0;

    public ImageView bagImage;
    public RoundImageViewCorner headImage;
    public TextView nickNameView;
    public RelativeLayout topLayout;
    public LinearLayout hintLayout;
    public SwipeRefreshLayout swipeLayout;

    /**
     * Opens this screen in type 1 mode for a single user, identified by uid and shown with the
     * given nick and avatar.
     */
    public static void start(Context context, String nick, String headImg, String uid) {
        Intent intent = new Intent(context, MomentActivity.class);
        intent.putExtra("nick", nick);
        intent.putExtra("headImg", headImg);
        intent.putExtra("type", 1);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moments);

        moments = new ArrayList<>();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            userInfo = bundle.getParcelable("userInfoBean");
        }

        nick = intent.getStringExtra("nick");
        headImg = intent.getStringExtra("headImg");
        uid = intent.getStringExtra("uid");
        type = intent.getIntExtra("type", 0);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(swipeLayout);

        allLayout = (LinearLayout) findViewById(R.id.all_ll);
        hintLayout = (LinearLayout) findViewById(R.id.hint_ll);

        ImageView topLeftIv = (ImageView) findViewById(R.id.top_left_iv);
        topLeftIv.setOnClickListener(this);
        findViewById(R.id.top_right_iv).setOnClickListener(this);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout_rl);
        topLayout.setBackgroundColor(getResources().getColor(R.color.link_transparent_color));
        topLeftIv.setBackgroundColor(getResources().getColor(R.color.link_transparent_color));

        TextView topTextView = findViewById(R.id.top_title_tv);
        // Compares the viewed user with the cached signed-in id. On a match the title is the
        // generic moments text, otherwise the passed nick.
        String userId = userInfo == null ? uid : userInfo.getData().getUser_id();
        if (CatchUtil.getUserId(this).equals(userId)) {
            topTextView.setText(getString(R.string.moments_text));
        } else {
            topTextView.setText(nick);
        }

        listView = (XListView) findViewById(R.id.x_list_view);
        // Pull-to-refresh comes from swipeLayout, so the list's own refresh gesture is turned off
        // and its onRefresh callback is left empty.
        listView.setPullRefreshEnable(false);

        View headView = View.inflate(this, R.layout.head_circle, null);
        listView.addHeaderView(headView);

        bagImage = headView.findViewById(R.id.moment_bag_iv);
        headImage = headView.findViewById(R.id.head_iv);
        nickNameView = headView.findViewById(R.id.nick_name_tv);
        headImage.setOnClickListener(this);

        adapter = new MomentAdapter(this, moments);

        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        // A type of 1 means a comment on the moment at groupPosition. Any other type is a reply to
        // comment itemPosition inside that moment, so the hint becomes the reply text plus
        // "@name:".
        adapter.commentListener = new MomentAdapter.CommentListener() {
            @Override
            public void onCommentClick(final int groupPosition, final int type, final int itemPosition) {
                popupWindow = new MomentPopupWindow(MomentActivity.this, allLayout);
                if (type == 1) {
                    popupWindow.getEditText().setHint(getString(R.string.comment_dot_text));
                } else {
                    String name = moments.get(groupPosition).getComment().get(itemPosition).getNickName();
                    String hitText = getString(R.string.reply_text) + "@" + name + ":";
                    popupWindow.getEditText().setHint(hitText);
                }
                popupWindow.setCommentListener(new MomentPopupWindow.CommentListener() {
                    @Override
                    public void commentListener(EditText editText) {
                        if (type == 1) {
                            sendComment(groupPosition, type, editText.getText().toString(), itemPosition);
                        } else {
                            sendComment(groupPosition, type, editText.getText().toString(), itemPosition);
                        }
                    }
                });
            }
        };

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                // Re-enables load-more, because an earlier empty page may have switched it off.
                listView.setPullLoadEnable(true);
                loadMoments();
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Appends the next page. If the fetch fails, loadMoments rolls page back so that
                // the same page is requested again.
                refreshing = false;
                page++;
                loadMoments();
            }
        });

        // Fills the header from userInfo in type 0 and from the extras in type 1. Empty URLs leave
        // the header images untouched.
        if (type == 0) {
            loadImage(userInfo.getData().getImg(), headImage, R.mipmap.head_image_ico);
            loadImage(userInfo.getData().getImg(), bagImage, R.mipmap.show_bag_default_ico);
            nickNameView.setText(String.format("%s", userInfo.getData().getNick_name()));
        } else {
            loadImage(headImg, headImage, R.mipmap.head_image_ico);
            loadImage(headImg, bagImage, R.mipmap.show_bag_default_ico);
            nickNameView.setText(String.format("%s", nick));
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top bar stays transparent only while the header row sits exactly at the top.
                // Once any later row is first visible the bar turns white. While the header is
                // first but partly scrolled, the colour is left as it was.
                if (firstVisibleItem == 0) { //滑动到顶部
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        topLayout.setBackgroundColor(getResources().getColor(R.color.link_transparent_color));
                        return;
                    }
                } else {
                    topLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        // The initial fetch runs with page 1 and refreshing false, which appends into the
        // still-empty list.
        loadMoments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the send-moment screen launched from top_right_iv. A result of 2 from
        // it reloads from page 1 so the new post appears.
        if (requestCode == 1 && resultCode == 2) {
            refreshing = true;
            page = 1;
            listView.setPullLoadEnable(true);
            loadMoments();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns result code 2 to the caller, the same code this screen treats as a reload
        // signal.
        setResult(2, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:

                // Only type 0 reacts to an avatar click, opening a type 1 feed for its own user.
                // In type 1 the computed values go unused and nothing happens.
                String name = type == 0 ? userInfo.getData().getNick_name() : nick;
                String imgUrl = type == 0 ? userInfo.getData().getImg() : headImg;
                String userId = type == 0 ? userInfo.getData().getUser_id() : uid;

                if (type == 0) {
                    start(this, name, imgUrl, userId);
                }

                break;
            case R.id.top_left_iv:
                setResult(2, new Intent());
                finish();
                break;
            case R.id.top_right_iv:
                Intent intent = new Intent();
                intent.setClass(this, SendMomentActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    public final void sendComment(final int groupPosition, final int type, final String comment, final int itemPosition) {

        // The server target is the moment's id for a top-level comment, and the targeted comment's
        // id for a reply.
        String commentId = type == 1 ? moments.get(groupPosition).getId() : moments.get(groupPosition).getComment().get(itemPosition).getId();

        HttpConnected.getInstance().replyMoment(TAG, this, commentId, comment, type, new DataListener() {
            @Override
            public void dataListener(String result) {

                // A parse failure is only logged. A null bean returns before the popup is
                // dismissed, so the popup stays open.
                ResultBean resultBean = null;
                try {
                    resultBean = new Gson().fromJson(result, ResultBean.class);
                } catch (Exception exception) {
                    LogUtils.logError(TAG, exception.toString());
                }

                if (resultBean == null) {
                    return;
                }

                if (resultBean.getCode() == 1) { //操作成功
                    popupWindow.onDismiss();
                    List<MomentListBean.DataBean.CommentBean> commentBeans = moments.get(groupPosition).getComment();
                    MomentListBean.DataBean.CommentBean newComment = new MomentListBean.DataBean.CommentBean();
                    // The parameter type shadows the field, so MomentActivity.this.type selects
                    // the display name. Type 0 uses the user record, type 1 uses the cached
                    // nickname.
                    String name = MomentActivity.this.type == 0 ? userInfo.getData().getNick_name() : CatchUtil.getNickname(MomentActivity.this);
                    if (type == 1) {
                        newComment.setComment_msg(comment);
                        newComment.setUser_id(CatchUtil.getUserId(MomentActivity.this));
                        newComment.setNickName(name);
                        // pid "0" is set for a comment on the moment. The reply branch sets "1"
                        // and also records the nickname being replied to.
                        newComment.setPid("0");
                        // The server's data field becomes the new comment's id, so later replies
                        // to it can target it.
                        newComment.setId(resultBean.getData());
                    } else {
                        newComment.setComment_msg(comment);
                        newComment.setUser_id(CatchUtil.getUserId(MomentActivity.this));
                        newComment.setNickName(name);
                        newComment.setPid("1");
                        newComment.setCommentNickName(commentBeans.get(itemPosition).getNickName());
                        newComment.setId(resultBean.getData());
                    }
                    // Updates the list locally instead of refetching, keeping scroll position and
                    // the other loaded pages.
                    commentBeans.add(newComment);

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void loadMoments() {

        if (firstLoad) {
            firstLoad = false;
            LoadingDialog.showDialogWithText(this, "");
        }

        // The id argument is "1" in type 0 and the viewed uid otherwise, together with the current
        // page as a string.
        HttpConnected.getInstance().fetchFriendList(TAG, this, type == 0 ? "1" : uid, String.valueOf(page), type, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {

                // Both spinners are stopped before the outcome is known, so success and failure
                // alike end the loading state.
                listView.stopLoadMore();
                swipeLayout.setRefreshing(false);

                MomentListBean momentListBean = null;
                try {
                    momentListBean = new Gson().fromJson(result, MomentListBean.class);
                } catch (Exception exception) {
                    LogUtils.logError(TAG, exception.toString());
                }

                // An unparseable response yields code 0 and falls into the failure branch.
                int code = momentListBean == null ? 0 : momentListBean.getCode();

                if (code == 1) {
                    if (refreshing) {
                        // Cleared only here, after a successful response, so a failed refresh
                        // keeps the old rows visible.
                        moments.clear();
                    }
                    List<MomentListBean.DataBean> dataBeans = momentListBean.getData();
                    if (dataBeans != null && dataBeans.size() > 0) {
                        // Drops incoming items already in the list, as judged by the bean's
                        // equals, so overlapping pages do not show a moment twice.
                        dataBeans.removeAll(moments);
                        moments.addAll(dataBeans);

                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging by disabling load-more. The swipe-refresh and
                        // send-moment reload paths turn it back on.
                        listView.setPullLoadEnable(false);
                    }

                    // The hint layout is the empty-state view, shown only when no moments are
                    // loaded at all.
                    if (moments.size() > 0) {
                        hintLayout.setVisibility(View.GONE);
                    } else {
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For a failed load-more, page 3 is rolled back to 2, so the next load-more
                    // asks for 3 again. A refresh is already at page 1 and needs no rollback.
                    if (!refreshing && page > 1) {
                        page--;
                    }
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                if (!refreshing && page > 1) {
                    page--;
                }
                listView.stopLoadMore();
                swipeLayout.setRefreshing(false);
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    public final void loadImage(String url, ImageView imageView, int defaultImage) {
        // Glide loads into imageView only for a non-empty URL, with the default image as
        // placeholder. Otherwise the view keeps its layout image.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions().placeholder(defaultImage).centerCrop();
            Glide.with(this).load(url).apply(options).into(imageView);
        }
    }
}
