/*
 * Shows a bottom popup listing the comments on one short video, identified by sid, and lets the
 * user post, like and delete comments. The constructor inflates the layout, wires up the adapter
 * and listeners, and requests page 1 right away; show() then displays the popup over mView. Every
 * server call goes through an HttpConnected callback that parses JSON with Gson and treats code 1
 * as success. On success the callback edits the comments list, which the adapter shares, and
 * refreshes the count. commentCount is reported to the CommentCountChangeListener when the popup
 * closes and after each deletion.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.SmallVideoCommentList;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.SmallVideoCommentListCallback;
import cn.elrevia.show.linkus.srsc.connected.SmallVideoStarCommentCallback;
import cn.elrevia.show.linkus.srsc.connected.SmallVideoPostCommentCallback;
import cn.elrevia.show.linkus.srsc.connected.SmallVideoDeleteCommentCallback;
import cn.elrevia.show.linkus.srsc.dialog.DouyinCommentDialog;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class DouyinCommentPopWindow implements View.OnClickListener, DouyinCommentDialog.OnSendListener {
    public String TAG = "DouyinCommentPopWindow";
    public TextView text_total_comment;
    public RecyclerView recyclerView;
    public Context context;
    public PopupWindow popupWindow;
    public ImageView iv_dismiss;
    public String sid;
    public CommentAdapter commentAdapter;
    /**
     * This is the same list instance the adapter holds, so changes made here appear after
     * notifyDataSetChanged.
     */
    public List<SmallVideoCommentList.DataBean> comments;
    public View emptyView;
    public View mView;
    /**
     * The next page to request, starting at 1. loadMore raises it before the request, and the
     * error path lowers it again.
     */
    public int page = 1;
    public int pageSize = 10;

    public DouyinCommentDialog douyinCommentDialog;
    public TextView tv_msg;
    public ImageView comment_send;
    /**
     * The comment total shown in the header. It is set from the server when a page has items and
     * adjusted by one locally on each post and delete.
     */
    public int commentCount;
    public CommentCountChangeListener listener;

    public void setCommentCountChangeListener(CommentCountChangeListener listener) {
        this.listener = listener;
    }

    public interface CommentCountChangeListener {
        void getCommentCount(int count);
    }

    public DouyinCommentPopWindow(Context context, View view, String sId) {
        this.mView = view;
        this.context = context;
        this.sid = sId;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View douyinCommentView = View.inflate(context, R.layout.pop_douyin_comment, null);
        recyclerView = douyinCommentView.findViewById(R.id.recyclerView);
        text_total_comment = douyinCommentView.findViewById(R.id.text_total_comment);
        iv_dismiss = douyinCommentView.findViewById(R.id.iv_dismiss);
        tv_msg = douyinCommentView.findViewById(R.id.tv_msg);
        tv_msg.setOnClickListener(this);
        comment_send = douyinCommentView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The last argument makes the popup focusable, so it takes focus and key input.
        popupWindow = new PopupWindow(douyinCommentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Stops the popup from resizing or moving when the soft keyboard opens.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Together with the background drawable, this lets a touch outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal and hands the latest total back to the listener.
                if (commentCount >= 0 && listener != null) {
                    listener.getCommentCount(commentCount);
                }
            }
        });

        //RecyclerView 初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(R.layout.item_douyin_comment, comments);
        recyclerView.setAdapter(commentAdapter);
        setEvent();

        // Starts the page 1 request while the view is still being built, before the load-more
        // listener is attached.
        commentsList();
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the current user's own comments offer deletion. Returning false leaves the
                // long press unconsumed.
                if (CatchUtil.getUserId(context).equals(comments.get(position).getUser_id())) {
                    deletePreComment(comments.get(position).getId(), position);
                }
                return false;
            }
        });
    }

    private void refresh() {
        page = 1;
        commentsList();
    }

    /**
     * Raises page before fetching so commentsList sends the next page number; if the request
     * fails, error() steps it back.
     */
    private void loadMore() {
        page = page + 1;
        commentsList();
    }

    /**
     * Fetches one page of comments for sid using the current page and pageSize. With code 1, page
     * 1 replaces the list and later pages are appended. A page shorter than pageSize ends
     * load-more. With pageSize 10, a reply of 7 items calls loadMoreEnd, while a reply of 10 items
     * calls loadMoreComplete so the next scroll asks for page + 1.
     */
    private void commentsList() {
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("sId", sid);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        connected.postRequest(context, UrlUtil.SMALL_VIDEO_COMMENT_LIST, params).execute(new SmallVideoCommentListCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String json) {
                Log.e("-->", json);
                SmallVideoCommentList commentList = null;
                try {
                    commentList = new Gson().fromJson(json, SmallVideoCommentList.class);
                } catch (Exception ignored) {

                }
                // If the JSON cannot be parsed, the list and load state are left as they are.
                if (commentList == null) {
                    return;
                }
                if (commentList.getCode() == 1) {
                    if (page == 1) {
                        comments.clear();
                    }
                    if (commentList.getData() != null && commentList.getData().size() > 0) {
                        comments.addAll(commentList.getData());
                        commentAdapter.notifyDataSetChanged();
                        // The total comes from the server only when the page has items; an empty
                        // page keeps the previous count.
                        commentCount = commentList.getCommentNum();
                        setTotal(commentCount);
                        if (commentList.getData().size() < pageSize) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                    } else {
                        commentAdapter.loadMoreEnd();
                    }

                    // The empty view is set only when the list holds no items after this response.
                    if (comments.size() == 0) {
                        commentAdapter.setEmptyView(getEmptyView());
                    }
                } else {
                    commentAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error() {
                // Marking the load complete, rather than ended, leaves load-more open so it can be
                // triggered again. The page number goes back so the same page is requested again.
                if (page > 1) {
                    page = page - 1;
                }
                commentAdapter.loadMoreComplete();
            }
        }));
    }

    /**
     * Posts msg as a new comment on sid. On success it closes the input dialog and adds a local
     * copy at the top of the list instead of reloading. The copy uses the cached user's id, name
     * and avatar, plus the new comment id returned in the response data.
     */
    private void comment(final String msg) {
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("sId", sid);
        params.put("commentMsg", msg);
        connected.postRequest(context, UrlUtil.COMMENT_SMALL_VIDEO, params).execute(new SmallVideoPostCommentCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String json) {
                Log.e("-->", json);
                PraiseBean bean = null;
                try {
                    bean = new Gson().fromJson(json, PraiseBean.class);
                } catch (Exception ignored) {
                }
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    if (douyinCommentDialog != null) {
                        douyinCommentDialog.hideKeyboard(douyinCommentDialog.messageEdt);
                        DouyinCommentDialog.dialog.dismiss();
                    }
                    SmallVideoCommentList.DataBean dataBean = new SmallVideoCommentList.DataBean();
                    dataBean.setUser_id(CatchUtil.getUserId(context));
                    dataBean.setNickName(CatchUtil.getNickname(context));
                    dataBean.setId(bean.getData() + "");
                    dataBean.setIcon(CatchUtil.getHeadPic(context));
                    dataBean.setComment_msg(msg);
                    // Stored as seconds since the epoch in a numeric string, so convert can parse
                    // it with Long.valueOf.
                    dataBean.setCreate_time(System.currentTimeMillis() / 1000L + "");
                    dataBean.setIsLike(0);
                    dataBean.setLike_num(0);
                    comments.add(0, dataBean);
                    commentAdapter.notifyDataSetChanged();
                    // Keeps the header in step without another request. The listener hears this
                    // total only when the popup is dismissed.
                    commentCount = commentCount + 1;
                    setTotal(commentCount);
                }
            }

            @Override
            public void error() {

            }
        }));
    }

    /**
     * Sets up a confirmation HintDialog for deleting the comment at position. Confirming closes
     * the dialog and calls deleteComment with the same id and position.
     */
    @SuppressLint("CheckResult")
    private void deletePreComment(final String commentId, final int position) {
        final HintDialog hintDialog = new HintDialog(context);
        hintDialog.contextTv.setText(context.getString(R.string.delete_this_comment));
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                hintDialog.dialog.dismiss();
                deleteComment(commentId, position);
            }
        };
    }

    /**
     * Deletes the comment on the server behind a loading dialog, which both the success and error
     * paths close. On code 1 the item at position is removed, the total drops by one and the
     * listener is told at once. Any other code shows a failure toast, and a failed request shows a
     * service error toast.
     */
    private void deleteComment(String commentId, final int position) {
        LoadingDialog.showDialogWithText(context, "");
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        connected.postRequest(context, UrlUtil.DELETE_COMMENT, params).execute(new SmallVideoDeleteCommentCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String json) {
                LoadingDialog.dismissDialog();
                Log.e("-->", json);
                PraiseBean bean = null;
                try {
                    bean = new Gson().fromJson(json, PraiseBean.class);
                } catch (Exception ignored) {
                }
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    comments.remove(position);
                    commentAdapter.notifyDataSetChanged();
                    commentCount = commentCount - 1;
                    setTotal(commentCount);
                    if (listener != null) {
                        listener.getCommentCount(commentCount);
                    }
                } else {
                    JUtils.Toast(context.getString(R.string.failure));
                }
            }

            @Override
            public void error() {
                LoadingDialog.dismissDialog();
                JUtils.Toast(context.getString(R.string.error_service));
            }
        }));
    }

    /**
     * Picks the label by count, with the number placed in front. 0 or 1 uses comment_text, and
     * anything above 1 uses text_comments, so 2 shows as "2" followed by text_comments.
     */
    @SuppressLint("SetTextI18n")
    private void setTotal(int commentCount) {
        if (commentCount <= 1) {
            text_total_comment.setText(commentCount + context.getString(R.string.comment_text));
        } else {
            text_total_comment.setText(commentCount + context.getString(R.string.text_comments));
        }
    }

    private void setEvent() {
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        iv_dismiss.setOnClickListener(this);

    }

    /**
     * Inflated on first use and then reused, so repeated empty results share one view.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.hint_layout, null);
        }
        return emptyView;
    }

    /**
     * Binds each comment row: avatar, name, relative time, text and like count, with the like icon
     * chosen by isLike.
     */
    public class CommentAdapter extends BaseQuickAdapter<SmallVideoCommentList.DataBean, BaseViewHolder> {

        public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<SmallVideoCommentList.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(final BaseViewHolder helper, final SmallVideoCommentList.DataBean item) {
            RoundImageViewCorner iv_head = helper.getView(R.id.iv_head);
            TextView text_name = helper.getView(R.id.text_name);
            TextView text_time = helper.getView(R.id.text_time);
            TextView text_content = helper.getView(R.id.text_content);
            TextView text_likes = helper.getView(R.id.text_likes);
            setImage(item.getIcon(), R.drawable.image_default_head, iv_head);
            text_name.setText(item.getNickName());
            try {
                // create_time must hold a whole number for Long.valueOf. Only the ParseException
                // from formatting is caught, and in that case the time is left blank.
                text_time.setText(GetTime.formatRecentTime(Long.valueOf(item.getCreate_time())+""));
            } catch (ParseException e) {
                text_time.setText("");
                e.printStackTrace();
            }
            text_content.setText(item.getComment_msg());
            text_likes.setText(item.getLike_num() + "");
            if (item.getIsLike() == 0) {
                setDrawableTop(R.drawable.picture_praise_nor_ico, text_likes);
            } else {
                setDrawableTop(R.drawable.picture_praise_press_ico, text_likes);
            }
            text_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at bind time, so it follows
                    // rows that moved after an insert or removal.
                    int position = helper.getLayoutPosition();
                    starComment(position, (TextView) v);
                }
            });

            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the commenter's profile, using the adapter's own mContext.
                    NewProfileDetailsActivity.start(mContext, item.getUser_id(), 0);
                }
            });
        }

        private void setImage(String path, int defaultRes, ImageView iv) {
            RequestOptions requestOptions = new RequestOptions();
            // The default avatar shows while the image loads and if loading fails; loaded images
            // are center-cropped.
            requestOptions.placeholder(defaultRes).error(defaultRes).centerCrop();
            Glide.with(mContext).load(path).apply(requestOptions).into(iv);
        }

    }

    /**
     * Toggles the like on the comment at position. The button stays disabled until a response
     * arrives, so repeated taps cannot send overlapping requests. The response data gives the new
     * state. A value of 1 means liked: isLike becomes 1 and the count goes up, for example from 5
     * to 6, with the pressed icon. Any other value sets isLike to 0 and lowers the count by one.
     */
    private void starComment(final int position, final TextView textView) {
        textView.setEnabled(false);
        HttpConnected connected = HttpConnected.getInstance();
        String commentId = comments.get(position).getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", commentId);
        connected.postRequest(context, UrlUtil.STAR_COMMENT, params).execute(new SmallVideoStarCommentCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String json) {
                Log.e("-->", json);
                textView.setEnabled(true);
                PraiseBean bean = null;
                try {
                    bean = new Gson().fromJson(json, PraiseBean.class);
                } catch (Exception ignored) {
                }
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    if (bean.getData() == 1) {
                        comments.get(position).setIsLike(1);
                        comments.get(position).setLike_num(comments.get(position).getLike_num() + 1);
                        setDrawableTop(R.drawable.picture_praise_press_ico, textView);
                        textView.setText("" + comments.get(position).getLike_num());
                    } else {
                        comments.get(position).setIsLike(0);
                        comments.get(position).setLike_num(comments.get(position).getLike_num() - 1);
                        setDrawableTop(R.drawable.picture_praise_nor_ico, textView);
                        textView.setText("" + comments.get(position).getLike_num());
                    }
                }
            }

            @Override
            public void error() {
                textView.setEnabled(true);
            }
        }));
    }

    private void setDrawableTop(int drawableId, TextView textView) {
        // setCompoundDrawables draws using the bounds already set on the drawable, so the bounds
        // are set here from its minimum size.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Anchored to mView's window at the bottom center. The isShowing check stops a second
            // call from showing the popup twice.
            popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                popupWindow.dismiss();
                break;
            case R.id.tv_msg:
                // The input dialog is created once and reused, with this class as its send
                // listener, which routes the typed text to comment().
                if (douyinCommentDialog == null) {
                    douyinCommentDialog = new DouyinCommentDialog(context);
                    douyinCommentDialog.sendListener = this;
                }
                DouyinCommentDialog.dialog.show();
                EditText messageEdt = douyinCommentDialog.messageEdt;
                messageEdt.setFocusable(true);
                messageEdt.setFocusableInTouchMode(true);
                messageEdt.requestFocus();
                // The keyboard request runs 200 ms later on a Timer thread, after the dialog is
                // shown and the field has focus.
                new Timer().schedule(new DouyinCommentDialog.ShowKeyboardTask(douyinCommentDialog, messageEdt), 200L);
                break;
        }
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called by the input dialog with the typed text.
     */
    @Override
    public void send(String commentContent) {
        comment(commentContent);
    }
}
