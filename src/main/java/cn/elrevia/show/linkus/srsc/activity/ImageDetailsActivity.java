/*
 * Shows the detail page for one social post: an author header with images and text, a horizontal
 * strip of likers, a horizontal strip of commenters, a paged list of full comments under the
 * header, and an input bar for commenting or replying. onCreate wires the views and then sends
 * four independent requests: post details, likes page 1, commenter page 1 and full comments page
 * 1. Each response is parsed with Gson in its own listener, which fills a shared list in place and
 * notifies the adapter that holds that same list. The like strip and its pop window share
 * likePopList, likePage and replaceLikes, and the comment strip and its pop window share
 * commentPopList, commentPopPage and replaceComments, so a page loaded from either place shows in
 * both. Like toggles change likeCount and likeState locally, and these are handed back to the
 * caller when the page closes.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.widgets.MultiImageView;
import cn.elrevia.show.linkus.preview.GPreviewBuilder;
import cn.elrevia.show.linkus.preview.PicPreviewFragment;
import cn.elrevia.show.linkus.srsc.baseadapter.CommentSocailAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.ImageDetailsBaseAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.ImageDetailsCommentRecyclerViewAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.ImageDetailsRecyclerViewAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.LikesSocailAdapter;
import cn.elrevia.show.linkus.srsc.bean.CommentDetailsListBean;
import cn.elrevia.show.linkus.srsc.bean.ImageCommentListBean;
import cn.elrevia.show.linkus.srsc.bean.ImageDetailsBean;
import cn.elrevia.show.linkus.srsc.bean.ImageLikeListBean;
import cn.elrevia.show.linkus.srsc.bean.PicPreviewBean;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.CommentDetailsListCallback;
import cn.elrevia.show.linkus.srsc.connected.ReplyCommentCallback;
import cn.elrevia.show.linkus.srsc.connected.ImageLikeListCallback;
import cn.elrevia.show.linkus.srsc.connected.ImageCommentListCallback;
import cn.elrevia.show.linkus.srsc.connected.PublishCommentCallback;
import cn.elrevia.show.linkus.srsc.connected.ImageDetailsCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.LikesMorePopWindow;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.srsc.view.XListView;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener, and onClick dispatches on the view id. The details
 * listener attaches most of the header listeners only after a successful load.
 */
public class ImageDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The class name serves as the log tag, as the tag passed to every request and callback, and
     * as the analytics page name in onPause/onResume.
     */
    private String logTag = ImageDetailsActivity.class.getName();
    /**
     * Read from the "uid" extra and sent with the details and list requests. The details listener
     * also compares it with the logged-in user id to decide whether to show the add-friend button.
     */
    private String userId;// 当前用户id
    private String socialId; // 社交id
    /**
     * Stays null until a details response parses. The head and add-friend click handlers check it,
     * so taps before it loads do nothing.
     */
    private ImageDetailsBean detailsBean;
    /**
     * Backs baseAdapter and the full comment list. Server pages are appended, and locally posted
     * comments are inserted at index 0.
     */
    private List<CommentDetailsListBean.DataBean> commentList;
    /**
     * Public so the static insertNewComment can notify it after inserting a local comment.
     */
    public ImageDetailsBaseAdapter baseAdapter;

    /**
     * The horizontal strip adapter and the likes pop window adapter both receive this same list
     * instance, so it is only ever cleared and refilled, never reassigned.
     */
    private List<ImageLikeListBean.DataBean> likePopList; // 点赞弹框列表
    private List<ImageCommentListBean.DataBean> commentPopList; // 评论弹框列表

    private LikesMorePopWindow likesPopWindow;
    private LikesSocailAdapter likesSocialAdapter;
    private LikesMorePopWindow commentPopWindow;
    private CommentSocailAdapter commentSocialAdapter;

    /**
     * Shared by the strip's scroll paging and the pop window's load-more listener. A reload resets
     * it to 1, and each page request increments it first.
     */
    private int likePage = 1; // 默认从第一页获取
    /**
     * Starts at 0, so the like strip cannot page before the first likes response sets it.
     */
    private int likePageBound; // 已加载点赞条数+1，用于判断横向列表能否继续分页
    private int likeItemCount;
    private int commentDetailsPage = 1; // 默认从第一页获取
    private int commentPopPage = 1; // 默认从第一页获取
    /**
     * Unlike likePageBound, this starts at 10, so the strip's bound > 0 check passes before the
     * first response. Each successful loadComments overwrites it.
     */
    private int commentPageBound = 10; // 已加载评论条数+1，用于判断横向列表能否继续分页
    private int commentItemCount;

    /**
     * When true, the next successful response clears its list before appending, which is used for
     * page-1 reloads. Paging sets it to false so that results are appended.
     */
    private boolean replaceLikes = true;
    private boolean replaceComments = true;
    private boolean replaceCommentDetails = true;

    /**
     * Seeded from the details response and then adjusted locally on post, reply and delete,
     * without refetching the details.
     */
    private int commentCount;
    /**
     * Seeded from the details response and incremented or decremented by the like toggle.
     * updatePraiseIcon and the likes pop window title both read it.
     */
    private int likeCount;
    /**
     * The "position" extra, defaulting to 0, is returned unchanged in the result intent so the
     * caller can find the row to update.
     */
    private int listPosition;
    /**
     * "1" means liked. The toggle sets "2" after an unlike; otherwise the value is whatever the
     * server sent.
     */
    private String likeState;
    /**
     * Set only after a toggle response with code 1; onFinish sets a result only when this is true.
     */
    private boolean likeChanged = false;
    /**
     * The send button's branch follows this mode. Tapping a comment row sets it to 2, and tapping
     * the comment count, or losing the replied comment, sets it back to 1.
     */
    private int replyMode = 1; // 1,Comment;2,reply
    /**
     * This is the list position reported by baseAdapter. The comment for the row at position 2 is
     * commentList.get(0), at position 5 commentList.get(3), and so on.
     */
    private int replyPosition; // 需要减去2

    private RoundImageViewCorner headIv;
    private TextView nickNameTv;
    private TextView timeTv;
    private TextView addFriendTv;
    private MultiImageView multiImageView;
    private TextView contentTv;
    private TextView localTv;
    private TextView praiseNumberTv;
    private TextView commentNumberTv;
    private RecyclerView praiseRv;
    private RecyclerView commentRv;
    private LinearLayout likeContainer;
    private LinearLayout commentContainer;
    private TextView containerLine;
    private ImageView praiseRightIv;
    private ImageView commentRightIv;

    private SwipeRefreshLayout swipeRefreshLayout;
    private XListView listView;
    private EditText sendEdt;
    private TextView sendTv;
    private LinearLayout bottomLl;
    private ImageDetailsRecyclerViewAdapter likeAdapter;
    private StaggeredGridLayoutManager likeLayoutManager;
    private ImageDetailsCommentRecyclerViewAdapter commentAdapter;
    private StaggeredGridLayoutManager commentLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_image_details2);
        // These lists are created before the adapters because every adapter keeps a reference to
        // the same instance that the load methods later clear and refill.
        likePopList = new ArrayList<>();
        commentPopList = new ArrayList<>();
        commentList = new ArrayList<>();
        /*
         * intent
         */
        Intent intent = getIntent();
        userId = intent.getStringExtra("uid");
        socialId = intent.getStringExtra("id");
        // Defaults to 0 when the caller passed no position.
        listPosition = intent.getIntExtra("position", 0);
        /*
         * Title
         */
        findViewById(R.id.back_iv).setOnClickListener(this);
        // Used as the anchor view when the likes and comments pop windows are created.
        bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        /*
         * 设置刷新器样式
         */
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(swipeRefreshLayout);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.picture_details_text);
        sendEdt = (EditText) findViewById(R.id.send_edt);
        sendTv = (TextView) findViewById(R.id.send_tv);
        listView = (XListView) findViewById(R.id.list_view);

        // The post header is inflated separately and added as a list header, so it scrolls
        // together with the comment rows. Its child views must be looked up through this view, not
        // through the activity.
        View view = View.inflate(this, R.layout.image_details_head_layout, null);
        praiseRightIv = (ImageView) view.findViewById(R.id.praise_right_iv);
        commentRightIv = (ImageView) view.findViewById(R.id.comment_right_iv);
        praiseRightIv.setOnClickListener(this);
        commentRightIv.setOnClickListener(this);
        headIv = (RoundImageViewCorner) view.findViewById(R.id.head_iv);
        nickNameTv = (TextView) view.findViewById(R.id.nick_name_tv);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        addFriendTv = (TextView) view.findViewById(R.id.add_friend_tv);
        multiImageView = (MultiImageView) view.findViewById(R.id.multiImageView);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        localTv = (TextView) view.findViewById(R.id.local_tv);
        praiseNumberTv = (TextView) view.findViewById(R.id.praise_number_tv);
        commentNumberTv = (TextView) view.findViewById(R.id.comment_number_tv);
        praiseRv = (RecyclerView) view.findViewById(R.id.praise_rv);
        commentRv = (RecyclerView) view.findViewById(R.id.comment_rv);
        listView.addHeaderView(view);
        likeContainer = (LinearLayout) view.findViewById(R.id.container_like);
        commentContainer = (LinearLayout) view.findViewById(R.id.container_comment);
        containerLine = (TextView) view.findViewById(R.id.container_line);

        // Each strip is a single-row horizontal StaggeredGridLayoutManager.
        // findLastVisibleItemPositions therefore returns one entry per span, which here is one
        // entry.
        likeAdapter = new ImageDetailsRecyclerViewAdapter(ImageDetailsActivity.this,likePopList);
        likeLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        praiseRv.setLayoutManager(likeLayoutManager);
        praiseRv.setAdapter(likeAdapter);

        commentAdapter = new ImageDetailsCommentRecyclerViewAdapter(ImageDetailsActivity.this,commentPopList);
        commentLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        commentRv.setLayoutManager(commentLayoutManager);
        commentRv.setAdapter(commentAdapter);

        // baseAdapter also handles item clicks. Its two callbacks, set below, report deletions and
        // the tapped row back to the activity.
        baseAdapter = new ImageDetailsBaseAdapter(commentList, this);
        listView.setAdapter(baseAdapter);
        // Pull-to-refresh in the XListView is turned off because the surrounding
        // SwipeRefreshLayout handles refresh. Only the footer load-more is used.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(baseAdapter);

        // Keeps the header's comment count in step after baseAdapter deletes a comment. The
        // server-side delete and the list removal are not done here.
        baseAdapter.deleteListener = new ImageDetailsBaseAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                commentCount--;
                // The singular or plural label is picked from the deleted row's position, not from
                // the new count. Only position 1 gets comment_text, while position 0 or 5 gets
                // text_comments.
                if (position>0&&position<2){
                    commentNumberTv.setText(commentCount + getString(R.string.comment_text));
                } else {
                    commentNumberTv.setText(commentCount + getString(R.string.text_comments));
                }
            }
        };

        baseAdapter.positionListener = new ImageDetailsBaseAdapter.PositionListener() {
            @Override
            public void onPositionSelected(int position) {
                // 点击条目时切换为回复模式
                replyPosition = position;
                // Switching to reply mode, focusing and clearing the input happen before the hint
                // is set, so the user sees an empty field with "@nickname" as its hint.
                replyMode = 2;
                focusInput();
                sendEdt.setText("");
                // Converts the list position to a commentList index. Tapping position 3 shows "@"
                // plus commentList.get(1)'s nickname.
                sendEdt.setHint("@"+commentList.get(position-2).getNickName());
            }
        };

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page counter is incremented before the request and is not rolled back if
                // that request fails.
                commentDetailsPage++;
                replaceCommentDetails = false; // 加载分页数据
                loadCommentDetails();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-load stays off while page 1 reloads. The success listener of
                // loadCommentDetails turns it back on and then off again if the page is short.
                listView.setPullLoadEnable(false);
                replaceCommentDetails = true; // 重新加载数据
                commentDetailsPage = 1; // 获取第一页数据
                loadCommentDetails();
            }
        });

        praiseRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 取各列最后可见位置中的最大值
                int[] lastPositions = likeLayoutManager.findLastVisibleItemPositions(null);
                Arrays.sort(lastPositions);
                int lastVisibleItemPositio = lastPositions[lastPositions.length - 1]+1;
                likeItemCount = likeAdapter.getItemCount();
                // Paging is checked only when scrolling stops, not on every scroll frame.
                if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动且滑动到了末尾
                    if (lastVisibleItemPositio == likeItemCount && likePageBound > 0 && lastVisibleItemPositio < likePageBound) {
                        /*
                         * 执行分页加载
                         */
                        replaceLikes = false;
                        // Counter and flag are set before loadLikes because that method reads
                        // likePage into the request, and its listener reads replaceLikes.
                        likePage++;
                        loadLikes();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        commentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 取各列最后可见位置中的最大值
                int[] lastPositions = commentLayoutManager.findLastVisibleItemPositions(null);
                Arrays.sort(lastPositions);
                int lastVisibleItemPosition = lastPositions[lastPositions.length - 1]+1;
                commentItemCount = commentAdapter.getItemCount();
                if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                    // Follows the same end-of-strip rule as the likes strip, using
                    // commentPageBound: with 10 commenters loaded the bound is 11, so reaching
                    // item 10 requests the next page.
                    if (lastVisibleItemPosition == commentItemCount && commentPageBound > 0 && lastVisibleItemPosition < commentPageBound) {
                        /*
                         * 执行分页加载
                         */
                        commentPopPage++;
                        replaceComments = false; // 加载分页数据
                        loadComments();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        /*
         * 请求详情数据
         */
        HttpConnected connected = HttpConnected.getInstance();
        // Fills the post header. Nothing in this listener runs when parsing fails or the code is
        // not 1, so the header stays empty and its click listeners stay unattached.
        DataListener detailsListener = new DataListener() {
            @Override
            public void dataListener(String data) {

                try {
                    // A parse failure is logged, and detailsBean keeps its earlier value, which is
                    // null on the first load, so the null check below returns.
                    detailsBean = new Gson().fromJson(data, ImageDetailsBean.class);
                } catch (Exception e) {
                    LogUtils.logError(logTag, ""+ e.toString());
                }
                if (detailsBean==null) {
                    return;
                }
                if (detailsBean.getCode()==1){
                    if (detailsBean!=null) {
                        /*
                         * 监听
                         */
                        sendTv.setOnClickListener(ImageDetailsActivity.this);
                        addFriendTv.setOnClickListener(ImageDetailsActivity.this);
                        headIv.setOnClickListener(ImageDetailsActivity.this);
                        praiseNumberTv.setOnClickListener(ImageDetailsActivity.this);
                        commentNumberTv.setOnClickListener(ImageDetailsActivity.this);


                        ImageDetailsBean.DataBean dataBean = detailsBean.getData();
                        /*
                         * 填充数据
                         */
                        String face = dataBean.getIcon();
                        if (!TextUtils.isEmpty(face)){
                            // The avatar loads through the application context, with the same head
                            // icon used as placeholder and on error. Nothing is loaded when the
                            // icon URL is empty, so the view keeps its layout default.
                            Glide.with(NimApplication.appContext)
                                    .load(face)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico))
                                    .into(headIv);
                        }
                        final List<String> imgUrl = dataBean.getImgUrl();
                        final List<String> imgThumbUrl = dataBean.getImgThumbUrl();
                        // Images are shown only when both URL lists are non-empty. The grid shows
                        // thumbnails, and the full-size URLs are used only for the preview.
                        if (imgUrl != null && imgUrl.size() > 0 && imgThumbUrl != null && imgThumbUrl.size() > 0) {
                            multiImageView.setList(imgThumbUrl);
                            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // 调用预览大图
                                    List<PicPreviewBean> picPreviewBeans = new ArrayList<>();
                                    // Builds one preview entry per full-size URL, pairing index i
                                    // with thumbnail i and the on-screen rectangle of grid image
                                    // i. This needs the thumbnail list and the grid to have at
                                    // least as many entries as imgUrl.
                                    for (int i = 0; i < imgUrl.size(); i++) {
                                        Rect rect = new Rect();
                                        multiImageView.getImageView(i).getGlobalVisibleRect(rect);
                                        PicPreviewBean picPreviewBean = new PicPreviewBean();
                                        picPreviewBean.setmBounds(rect);
                                        picPreviewBean.setUrl(imgUrl.get(i));
                                        picPreviewBean.setSmallUrl(imgThumbUrl.get(i));
                                        picPreviewBeans.add(picPreviewBean);
                                    }
                                    GPreviewBuilder builder = new GPreviewBuilder(ImageDetailsActivity.this);
                                    // The preview receives every image plus the tapped index, so
                                    // it opens on the tapped image and can move to the others.
                                    builder.intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(picPreviewBeans));
                                    builder.intent.putExtra("position", position);
                                    builder.intent.putExtra("className", PicPreviewFragment.class);
                                    builder.setSingleFling(true);
                                    builder.setDrag(true);
                                    builder.intent.putExtra("type", GPreviewBuilder.IndicatorType.Dot);
                                    builder.start();
                                }
                            });
                        }

                        nickNameTv.setText(dataBean.getNick_name());
                        // A create time that cannot be parsed is printed to the stack trace, and
                        // the time view keeps its previous text.
                        try {
                            timeTv.setText("" + GetTime.formatRelativeTime(dataBean.getCreate_time()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // 0否,1是
                        if (dataBean.getIsFriend() == 1) {
                            addFriendTv.setVisibility(View.GONE);
                        } else {
                            // This local variable holds the logged-in user and shadows the field,
                            // which is why the comparison qualifies the field with
                            // ImageDetailsActivity.this. Viewing your own post hides the
                            // add-friend button.
                            String userId = CatchUtil.getUserId(ImageDetailsActivity.this);
                            if (userId.equals(ImageDetailsActivity.this.userId)) {
                                addFriendTv.setVisibility(View.GONE);
                            } else {
                                addFriendTv.setVisibility(View.VISIBLE);
                            }
                        }
                        contentTv.setText(dataBean.getSocial_msg());
                        localTv.setText(dataBean.getAddress());
                        // The address text is set but the view is hidden right after.
                        localTv.setVisibility(View.GONE);
                        String likesNum = dataBean.getLikesNum();
                        likeState = dataBean.getIsLike();
                        likeState = dataBean.getIsLike();
                        // likesNum and commentNum are expected to be decimal integer strings,
                        // because Integer.valueOf throws NumberFormatException on anything else.
                        likeCount = Integer.valueOf(likesNum);

                        commentCount = Integer.valueOf(dataBean.getCommentNum());
                        // likeCount must be assigned before this call, because updatePraiseIcon
                        // prints likeCount next to the icon.
                        updatePraiseIcon(likeState);
                        // Zero or one comment uses comment_text, and two or more use
                        // text_comments.
                        if(Integer.valueOf(dataBean.getCommentNum())<2){
                            commentNumberTv.setText(commentCount + ImageDetailsActivity.this.getString(R.string.comment_text));
                        } else {
                            commentNumberTv.setText(commentCount + ImageDetailsActivity.this.getString(R.string.text_comments));
                        }
                    }
                }


            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("socialId", socialId);
        // The details request runs without waiting for anything. The likes, commenters and
        // comments requests below are sent right after it, so their responses may arrive in any
        // order.
        connected.buildRequest(this, UrlUtil.IMAGE_DETAILS, map).execute(new ImageDetailsCallback(connected, logTag, detailsListener));
        /*
         * 请求点赞列表数据
         */
        replaceLikes = true;
        likePage = 1;
        loadLikes();
        /*
         * 请求评论列表数据
         */
        refreshComments();
        // The spinner is shown by hand for the first load. The comment details listener stops it
        // on both success and error.
        swipeRefreshLayout.setRefreshing(true);
        listView.setPullLoadEnable(false);
        replaceCommentDetails = true;
        commentDetailsPage = 1;
        loadCommentDetails();
    }
    /**
     * 展示隐藏点赞区间的刷新
     */
    public static void updateSectionVisibility(ImageDetailsActivity activity){
        // 展示隐藏点赞列表
        if (activity.likePopList.size()==0){
            activity.likeContainer.setVisibility(View.GONE);
        } else {
            activity.likeContainer.setVisibility(View.VISIBLE);
        }
        // 展示隐藏评论列表
        if (activity.commentPopList.size()==0){
            activity.commentContainer.setVisibility(View.GONE);
        } else {
            activity.commentContainer.setVisibility(View.VISIBLE);
        }
        /*
         *  分隔线展示隐藏
         */
        if (activity.likePopList.size()==0&&activity.commentPopList.size()==0){
            activity.containerLine.setVisibility(View.GONE);
        } else {
            activity.containerLine.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Adds the just-posted comment or reply to the top of the list without refetching. replyMode
     * is stored as the pid, "0" for a comment and "1" for a reply, and repliedName is the nickname
     * of the comment being answered.
     */
    public static void insertNewComment(ImageDetailsActivity imageDetailsActivity, ResultBean resultBean, String replyMode, String repliedName) {
            /*
             * 本地插入评论列表
             */
        CommentDetailsListBean.DataBean dataBean = new CommentDetailsListBean.DataBean();
        // The server's response data is used as the new comment's id.
        dataBean.setId(resultBean.getData());
        dataBean.setUser_id(CatchUtil.getUserId(imageDetailsActivity)); // userId
        // The text is read from the input here, before it is cleared a few lines below. Calling
        // this after clearing sendEdt would store an empty comment.
        dataBean.setComment_msg(imageDetailsActivity.getEditText(imageDetailsActivity.sendEdt)); // 评论内容
        dataBean.setPid(replyMode);
        dataBean.setNickName(CatchUtil.getNickname(imageDetailsActivity)); // 昵称
        dataBean.setCommentNickName(repliedName); // 被回复者昵称
        dataBean.setIcon(CatchUtil.getHeadPic(imageDetailsActivity));
        // The create time is stored as epoch seconds in a string, for example 1700000000 rather
        // than milliseconds.
        dataBean.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000)); //当前时间
        // Inserting at index 0 puts the newest comment at the top, right under the header.
        imageDetailsActivity.commentList.add(0, dataBean);
        imageDetailsActivity.sendEdt.setText("");
        imageDetailsActivity.commentCount++;
        // The label is chosen from the list size after the insert: the first comment on an empty
        // list (size 1) gets comment_text.
        if (imageDetailsActivity.commentList.size()<2){
            imageDetailsActivity.commentNumberTv.setText(imageDetailsActivity.commentCount + imageDetailsActivity.getString(R.string.comment_text));
        } else {
            imageDetailsActivity.commentNumberTv.setText(imageDetailsActivity.commentCount + imageDetailsActivity.getString(R.string.text_comments));
        }
        imageDetailsActivity.baseAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the commenter strip from page 1, replacing its contents. It is called on the first
     * load and after every successful post or reply.
     */
    public void refreshComments() {
        replaceComments = true;
        commentPopPage = 1; // 获取第一页数据
        loadComments();
    }

    /**
     * 请求第page评论列表
     */
    private void loadComments() {
        // Requests page commentPopPage of the commenter list. The listener appends or replaces
        // according to replaceComments and updates both the strip adapter and, if the pop window
        // has been created, its adapter.
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener commentsListener = new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                ImageCommentListBean bean = null;
                try {
                    bean = new Gson().fromJson(data, ImageCommentListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(logTag, "" + e.toString());
                }
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    // Clearing happens only after a successful parse with code 1, so a failed
                    // reload leaves the old entries visible.
                    if (replaceComments) {
                        // 清空数据后重新填充
                        commentPopList.clear();
                    }
                    List<ImageCommentListBean.DataBean> data1 = bean.getData();
                    if (data1 != null && data1.size() > 0) {
                        commentPopList.addAll(data1);
                        // One past the current size keeps strip paging open. For example, 20
                        // entries give a bound of 21, so reaching item 20 triggers the next page.
                        commentPageBound = commentPopList.size()+1;
                        if (commentPopWindow != null && commentPopWindow.getRecyclerView() != null) {
                            // A page with fewer than 10 entries is treated as the last, which ends
                            // the pop window's load-more; a full page of 10 leaves it open.
                            if (data1.size() < 10) {
                                commentSocialAdapter.loadMoreEnd(true);
                            } else {
                                commentSocialAdapter.loadMoreEnd(false);
                            }
                        }
                    } else {
                        if (commentPopWindow != null && commentPopWindow.getRecyclerView() != null) {
                            commentSocialAdapter.loadMoreEnd(true);
                        }
                        // Setting the bound equal to the size makes the strip's check lastVisible
                        // < bound fail at the end, which stops paging.
                        commentPageBound = commentPopList.size(); // 没有更多数据时不再分页
                    }
                    commentAdapter.notifyDataSetChanged();
                    if (commentPopWindow != null && commentPopWindow.getRecyclerView() != null) {
                        commentSocialAdapter.loadMoreComplete();
                        commentSocialAdapter.notifyDataSetChanged();
                    }
                } else {
                    // When the code is not 1, the page counter is stepped back only if the pop
                    // window exists, so its next load-more asks for the same page again. Page 1 is
                    // never decremented.
                    if (commentPopWindow != null && commentPopWindow.getRecyclerView() != null) {
                        commentSocialAdapter.loadMoreComplete();
                        if (commentPopPage!=1){
                            commentPopPage--;
                        }
                    }
                }
                updateSectionVisibility(ImageDetailsActivity.this);
            }

            @Override
            public void error() {
                if (commentPopWindow != null && commentPopWindow.getRecyclerView() != null) {
                    commentSocialAdapter.loadMoreEnd(true);
                    commentSocialAdapter.loadMoreComplete();
                    if (commentPopPage!=1){
                        commentPopPage--;
                    }
                }
                updateSectionVisibility(ImageDetailsActivity.this);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("socialId", socialId);
        map.put("page", String.valueOf(commentPopPage));
        connected.buildRequest(this, UrlUtil.IMAGE_COMMENT_LIST, map).execute(new ImageCommentListCallback(connected, logTag, commentsListener));
    }

    /**
     * Requests page commentDetailsPage of the full comments, 10 per page. The listener replaces or
     * appends according to replaceCommentDetails, and turns footer paging off when a page is short
     * or empty.
     */
    private void loadCommentDetails() {
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener commentDetailsListener = new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                // Runs before parsing, so any response, even one that cannot be parsed, stops the
                // footer spinner and the swipe spinner and re-enables pull-load.
                listView.setPullLoadEnable(true);
                listView.stopLoadMore();
                swipeRefreshLayout.setRefreshing(false);
                CommentDetailsListBean commentListBeans = null;
                try {
                    commentListBeans = new Gson().fromJson(data, CommentDetailsListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(logTag, "" + e.toString());
                }
                if (commentListBeans == null) {
                    return;
                }
                if (commentListBeans.getCode() == 1) {
                    if (replaceCommentDetails) {
                        // 清空数据后重新填充
                        commentList.clear();
                    }
                    List<CommentDetailsListBean.DataBean> data1 = commentListBeans.getData();
                    if (data1 != null && data1.size() > 0) {
                        commentList.addAll(data1);
                        baseAdapter.notifyDataSetChanged();
                        // A page of fewer than 10 entries means no more pages, so the footer
                        // load-more is disabled. For example, 7 entries on page 1 disable it right
                        // away.
                        if (data1.size() < 10) {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page also disables pull-load. When the replace flag is set, the
                        // list was already cleared above, but the adapter is not notified on this
                        // path.
                        listView.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void error() {
                // On error only the spinners stop; the pull-load setting and the page counter stay
                // as they were.
                listView.stopLoadMore();
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("socialId", socialId);
        map.put("page", String.valueOf(commentDetailsPage));
        // The page size of 10 matches the < 10 check in the listener that decides the last page.
        map.put("pageSize", "10");
        connected.buildRequest(this, UrlUtil.COMMENT_DETAILS_LIST, map).execute(new CommentDetailsListCallback(connected, logTag, commentDetailsListener));
    }

    /**
     * 请求点赞列表
     */
    private void loadLikes() {
        // Follows the same flow as loadComments, applied to likePopList, likePage, replaceLikes
        // and likePageBound, with the likes pop window in place of the comments one.
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener likesListener = new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                ImageLikeListBean bean = null;
                try {
                    bean = new Gson().fromJson(data, ImageLikeListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(logTag, "" + e.toString());
                }
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    // The list is cleared only after a successful response, so a failed reload
                    // keeps the current likers.
                    if (replaceLikes) {
                        // 清空数据后重新填充
                        likePopList.clear();
                    }
                    List<ImageLikeListBean.DataBean> data1 = bean.getData();
                    if (data1 != null && data1.size() > 0) {
                        likePopList.addAll(data1);
                        // One past the size keeps strip paging open, for example 10 likers give a
                        // bound of 11. The empty-page branch sets it to the size, which closes
                        // paging.
                        likePageBound = likePopList.size()+1;
                        if (likesPopWindow != null && likesPopWindow.getRecyclerView() != null) {
                            // Fewer than 10 likers in a page marks the pop window's list as
                            // complete.
                            if (data1.size() < 10) {
                                likesSocialAdapter.loadMoreEnd(true);
                            } else {
                                likesSocialAdapter.loadMoreEnd(false);
                            }
                        }
                    } else {
                        if (likesPopWindow != null && likesPopWindow.getRecyclerView() != null) {
                            likesSocialAdapter.loadMoreEnd(true);
                        }
                        likePageBound = likePopList.size(); // 没有更多数据时不再分页
                    }
                    likeAdapter.notifyDataSetChanged();
                    if (likesPopWindow != null && likesPopWindow.getRecyclerView() != null) {
                        likesSocialAdapter.loadMoreComplete();
                        likesSocialAdapter.notifyDataSetChanged();
                    }
                } else {
                    // When the code is not 1, likePage is stepped back only if the pop window
                    // exists, and page 1 is never decremented.
                    if (likesPopWindow != null && likesPopWindow.getRecyclerView() != null) {
                        likesSocialAdapter.loadMoreComplete();
                        if (likePage!=1){
                            likePage--;
                        }
                    }
                }
                updateSectionVisibility(ImageDetailsActivity.this);
            }

            @Override
            public void error() {
                // On error the pop window's load-more is ended and the page is stepped back, but
                // only when the pop window has been created.
                if (likesPopWindow != null && likesPopWindow.getRecyclerView() != null) {
                    likesSocialAdapter.loadMoreEnd(true);
                    likesSocialAdapter.loadMoreComplete();
                    if (likePage!=1){
                        likePage--;
                    }
                }
                updateSectionVisibility(ImageDetailsActivity.this);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("socialId", socialId);
        map.put("page", String.valueOf(likePage));
        // The request carries the page number read at call time, so callers must update likePage
        // before calling.
        connected.buildRequest(this, UrlUtil.IMAGE_LIKE_LIST, map).execute(new ImageLikeListCallback(connected, logTag, likesListener));
    }

    /**
     * 根据点赞状态切换点赞图标，并刷新点赞数
     * "1" 表示已点赞，其它表示未点赞
     */
    private void updatePraiseIcon(String state) {
        // The icon is chosen from the state argument, but the number comes from the likeCount
        // field, so callers update likeCount first.
        Drawable drawable;

        if ("1".equals(state)){
            drawable = getResources().getDrawable(R.drawable.picture_praise_press_ico);
        }else {
            drawable = getResources().getDrawable(R.drawable.picture_praise_nor_ico);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        praiseNumberTv.setCompoundDrawables(null, drawable, null, null);
        // Zero or one like uses like_text, and two or more use text_likes. For example, 1 gives
        // "1" + like_text.
        if (likeCount<2){
            praiseNumberTv.setText(likeCount + getString(R.string.like_text));
        } else {
            praiseNumberTv.setText(likeCount + getString(R.string.text_likes));
        }
    }

    /**
     * 聚焦输入框
     */
    private void focusInput() {
        // The view is made focusable in touch mode before requestFocus, then the soft keyboard is
        // asked to show for the same view.
        sendEdt.setFocusable(true);
        sendEdt.setFocusableInTouchMode(true);
        sendEdt.requestFocus();
        sendEdt.findFocus();
        InputMethodManager inputManager2 = (InputMethodManager) sendEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager2.showSoftInput(sendEdt, 0);
    }

    /**
     * 获取输入框的文本
     *
     * @return
     */
    private String getEditText(EditText editText) {
        // Returns the raw input text, which can be an empty string. The send handler checks it
        // with TextUtils.isEmpty, so whitespace-only text passes that check.
        return editText.getText().toString();
    }

    /**
     * 关闭当前界面，点赞状态变化时传递数据到出处界面
     */
    private void onFinish() {
        // A result is set only when a like toggle succeeded. Otherwise the caller receives no
        // result data from this activity.
        if(likeChanged){
            Intent intent = new Intent();
            intent.putExtra("int",likeCount);
            intent.putExtra("position",listPosition);
            intent.putExtra("like",likeState);
            // Result code 1 carries the new like count under "int", the caller's row under
            // "position", and the like state under "like".
            setResult(1,intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each case is closed by a break placed after its braced block.
        switch (v.getId()) {
            case R.id.back_iv: {
                onFinish();
            }
            break;
            case R.id.head_iv: {
                // 跳转info详情activity
                if (detailsBean!=null) {
                    Intent intent = new Intent(ImageDetailsActivity.this, NewProfileDetailsActivity.class);
                    intent.putExtra("uid", detailsBean.getData().getUser_id());
                    // SINGLE_TOP reuses the profile activity if it is already on top of the stack
                    // instead of stacking a copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
            break;
            case R.id.add_friend_tv: {
                // 好友验证
                if (detailsBean!=null) {
                    // Passes the author's IM account id, avatar, nickname and user id to the
                    // add-friend screen.
                    Intent addFriendIntent = new Intent(ImageDetailsActivity.this, AddFriendActivity.class);
                    addFriendIntent.putExtra("accId", detailsBean.getData().getIm_id());
                    addFriendIntent.putExtra("pic", detailsBean.getData().getIcon());
                    addFriendIntent.putExtra("nick", detailsBean.getData().getNick_name());
                    addFriendIntent.putExtra("uId", detailsBean.getData().getUser_id());
                    startActivity(addFriendIntent);
                }
            }
            break;
            case R.id.praise_number_tv: {
                // 禁用按钮，防止请求返回前多次点击
                praiseNumberTv.setEnabled(false);
                // bindSocialAccount is the toggle request here: it sends userId and socialId, and
                // its response data reports the new state.
                HttpConnected.getInstance().bindSocialAccount(logTag, ImageDetailsActivity.this, userId, socialId, new CompleteDataListener() {
                    @Override
                    public void dataListener(String data) {
                        // 解除禁用
                        praiseNumberTv.setEnabled(true);
                        PraiseBean praiseBean = null;
                        try {
                            praiseBean = new Gson().fromJson(data, PraiseBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(logTag, "" + e.toString());
                        }
                        if (praiseBean == null) {
                            return;
                        }
                        if (praiseBean.getCode() == 1) {
                            // After a successful toggle the like strip reloads from page 1,
                            // replacing its contents so that the change shows up in the strip.
                            likePage = 1;
                            replaceLikes = true;
                            // 重载点赞界面数据
                            loadLikes();
                            // A data value of 1 means the post is now liked. Any other value is
                            // treated as an unlike, which stores state "2".
                            if (praiseBean.getData() == 1) {
                                /*
                                 * 数据更新
                                 */
                                likeCount++;
                                // likeCount is incremented before this call so that the label
                                // shows the new count. The decrement branch follows the same
                                // order.
                                updatePraiseIcon("1");
                                likeState = "1";
                                likeChanged = true;
                            } else {
                                /*
                                 * 数据更新
                                 */
                                likeCount--;
                                likeState = "2";
                                updatePraiseIcon("2");
                                likeChanged = true;
                            }
                        }

                    }

                    @Override
                    public void error() {
                        // 解除禁用
                        praiseNumberTv.setEnabled(true);
                    }
                });
            }
            break;
            case R.id.comment_number_tv: {
                // Tapping the comment count returns to plain comment mode, clears any draft and
                // restores the default hint.
                replyMode = 1;
                sendEdt.setText("");
                sendEdt.setHint(R.string.comment_dot_text);
                focusInput();
            }
            break;
            case R.id.send_tv: {
                // 发表评论或回复
                if (TextUtils.isEmpty(getEditText(sendEdt))) {
                    JUtils.Toast(getString(R.string.enter_a_comment_text));
                } else {
                    // Mode 1 posts a new comment to the post. Any other value posts a reply to the
                    // comment at replyPosition.
                    if (replyMode == 1) {
                        /*
                         * Comment
                         */
                        HttpConnected connected = HttpConnected.getInstance();
                        // On code 1 the commenter strip reloads and the new comment is inserted
                        // locally with pid "0". Both steps run before the toast and before the
                        // keyboard is hidden.
                        DataListener publishListener = new DataListener() {
                            @Override
                            public void dataListener(String data) {
                                ResultBean resultBean = null;
                                try {
                                    resultBean = new Gson().fromJson(data, ResultBean.class);
                                } catch (Exception e) {
                                    LogUtils.logError(logTag, "" + e.toString());
                                }
                                if (resultBean == null) {
                                    return;
                                }
                                if (resultBean.getCode() == 1) {
                                    // 对弹框列表进行刷新
                                    refreshComments();
                                    insertNewComment(ImageDetailsActivity.this, resultBean, "0", "");
                                    JUtils.Toast(getString(R.string.on_success_text));
                                    // The keyboard is hidden only on success, so a failed post
                                    // leaves the draft and keyboard in place.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(sendEdt.getWindowToken(), 0);
                                } else {
                                    JUtils.Toast(getString(R.string.on_failure_text));
                                }
                            }
                        };
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", userId);
                        map.put("socialId", socialId);
                        // The text is read when the request is built; insertNewComment later reads
                        // the field again to build the local entry.
                        map.put("commentMsg", getEditText(sendEdt));
                        connected.buildRequest(this, UrlUtil.PUBLISH_COMMENT, map).execute(new PublishCommentCallback(connected, logTag, publishListener));

                    } else {

                        // Checks that the target comment still exists: replyPosition 4 needs at
                        // least 3 comments. Otherwise the draft is cleared and the bar returns to
                        // comment mode.
                        if (commentList.size()>replyPosition-2) {
                            /*
                         * Reply
                         */
                            HttpConnected connected = HttpConnected.getInstance();
                            DataListener replyListener = new DataListener() {
                                @Override
                                public void dataListener(String data) {
                                    ResultBean bean = null;
                                    try {
                                        bean = new Gson().fromJson(data, ResultBean.class);
                                    } catch (Exception e) {
                                        LogUtils.logError(logTag, "" + e.toString());
                                    }
                                    if (bean == null) {
                                        return;
                                    }
                                    if (bean.getCode() == 1) {
                                        // 对弹框列表进行刷新
                                        refreshComments();
                                        // The replied-to nickname is read again at response time,
                                        // using the same replyPosition offset of 2.
                                        insertNewComment(ImageDetailsActivity.this, bean, "1", commentList.get(replyPosition - 2).getNickName());
                                        JUtils.Toast(getString(R.string.on_success_text));
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(sendEdt.getWindowToken(), 0);
                                    } else {
                                        JUtils.Toast(getString(R.string.on_failure_text));
                                    }
                                }
                            };
                            HashMap<String, String> map = new HashMap<>();
                            // A reply request carries only the target comment's id and the text,
                            // without userId or socialId.
                            map.put("commentId", commentList.get(replyPosition - 2).getId());
                            map.put("commentMsg", "" + getEditText(sendEdt));
                            connected.buildRequest(this, UrlUtil.REPLY_COMMENT, map).execute(new ReplyCommentCallback(connected, logTag, replyListener));

                        } else {
                            // 找不到被回复的评论时恢复为评论模式
                            sendEdt.setText("");
                            replyMode = 1;
                            sendEdt.setHint(R.string.comment_dot_text);
                        }
                    }
                }
            }
            break;
            case R.id.praise_right_iv: {
                // 点赞右边弹出更多点赞列表
                if (likePopList!=null&&likePopList.size()>0){
                    // Each pop window is created once and reused. Its list, layout manager and
                    // adapter are replaced on every open, and the opening is skipped while the
                    // list is empty.
                    if (likesPopWindow==null){
                        // 调用pop
                        likesPopWindow = new LikesMorePopWindow(ImageDetailsActivity.this,bottomLl);
                    }

                    likesPopWindow.getRecyclerView().setLayoutManager(new LinearLayoutManager(ImageDetailsActivity.this));
                    // A new adapter is created over the shared likePopList, and loadLikes updates
                    // whichever adapter was created last.
                    likesSocialAdapter = new LikesSocailAdapter(R.layout.item_likes_socail, likePopList);
                    likesPopWindow.getRecyclerView().setAdapter(likesSocialAdapter);
                    // Unlike the header label, the pop window title picks the plural from the list
                    // size and prints likeCount. For example, 1 liker loaded with likeCount 5
                    // gives "5" + like_text.
                    if(likePopList.size()>=2){
                        likesPopWindow.getText_likes().setText(likeCount + ImageDetailsActivity.this.getString(R.string.text_likes));
                    } else {
                        likesPopWindow.getText_likes().setText(likeCount + ImageDetailsActivity.this.getString(R.string.like_text));
                    }
                    likesSocialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // Load-more from the pop window shares likePage and replaceLikes with
                            // the strip, so pages loaded here also show in the strip.
                            replaceLikes = false;
                            likePage++;
                            loadLikes();
                        }
                    });
                    likesPopWindow.show();
                }
            }
            break;
            case R.id.comment_right_iv: {
                // 评论右边弹出更多评论列表
                if (commentPopList!=null&&commentPopList.size()>0){
                    if (commentPopWindow==null){
                        // 调用pop
                        commentPopWindow = new LikesMorePopWindow(ImageDetailsActivity.this,bottomLl);
                    }

                    // Comments follow the same pattern as the likes pop window, reusing
                    // LikesMorePopWindow and the item_likes_socail layout with
                    // CommentSocailAdapter over commentPopList.
                    commentPopWindow.getRecyclerView().setLayoutManager(new LinearLayoutManager(ImageDetailsActivity.this));
                    commentSocialAdapter = new CommentSocailAdapter(R.layout.item_likes_socail, commentPopList);
                    commentPopWindow.getRecyclerView().setAdapter(commentSocialAdapter);
                    if(commentPopList.size()>=2){
                        commentPopWindow.getText_likes().setText(commentCount + ImageDetailsActivity.this.getString(R.string.text_comments));
                    } else {
                        commentPopWindow.getText_likes().setText(commentCount + ImageDetailsActivity.this.getString(R.string.comment_text));
                    }
                    commentSocialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The pop window's load-more advances the same commentPopPage as the
                            // strip, and the list is appended to.
                            commentPopPage++;
                            replaceComments = false; // 加载分页数据
                            loadComments();
                        }
                    });
                    commentPopWindow.show();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onFinish so that the like result is set before the superclass handles the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page and session when the page pauses, pairing with the start calls
        // in onResume.
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page tracking under the same class-name tag that onPause ends.
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }
}
