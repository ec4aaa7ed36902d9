/*
 * Fetches a paged list of anchors from the ANCHOR_PK_LIST endpoint and shows it in a bottom popup
 * where each row has an invite button. The constructor builds the popup and adapter, then requests
 * page 1. The response callback parses the JSON with Gson, appends rows to mListBeen (the list the
 * adapter displays) and opens the popup on a successful first page. Scrolling to the end raises
 * page through onMore and requests again; a failed request on a later page rolls page back. Invite
 * taps are forwarded to the OnClickListener the caller registers.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PkDataBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnchorPkPopWindow {

    public View mView;

    public final String TAG = "AnchorPkPopWindow";
    public AnchorPkAdapter mAdapter;

    public PopupWindow popupWindow;
    public Activity context;
    public TextView hint_tv;
    /**
     * Current page number, starting at 1; it is raised before each load-more request and lowered
     * again when that request fails.
     */
    public int page = 1;
    /**
     * Page size sent as pageSize; a reply shorter than this is treated as the last page.
     */
    public int size = 20;

    public List<PkDataBean.DataBean> mListBeen;
    public RecyclerView recyclerView;
    public OnClickListener mOnClickListener;

    public AnchorPkPopWindow(Activity mactivity, View mContentView) {
        this.mView = mContentView;
        this.context = mactivity;
        mListBeen = new ArrayList<>();
        // initView must run before httpData, because the response callback uses mAdapter and
        // hint_tv, which initView creates.
        initView();

        httpData();
    }


    private void httpData() {
        // The loading dialog is shown only for the first page; load-more requests rely on the
        // adapter's footer instead.
        if (page == 1) {
            LoadingDialog.showDialogWithText(context, "");
        }
        HttpConnected httpConnected = HttpConnected.getInstance();

        CompleteDataListener completeDataListener = new CompleteDataListener() {

            @Override
            public void dataListener(String data) {
                PkDataBean pkDataBean = null;
                try {
                    pkDataBean = new Gson().fromJson(data, PkDataBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                // A parse failure or a null result gives code 0, so malformed JSON takes the same
                // error branch as a non-success code.
                int code = pkDataBean == null ? 0 : pkDataBean.getCode();
                if (code == 1) {
                    // Page 1 replaces the list instead of appending, and it is the only point
                    // where this callback opens the window, when isActivityGone reports false for
                    // context.
                    if (page == 1) {
                        mListBeen.clear();
                        if (!ActivityManager.isActivityGone(context)) {
                            show();
                        }
                    }
                    List<PkDataBean.DataBean> listBeans = pkDataBean.getData();
                    if (listBeans != null && listBeans.size() > 0) {
                        mListBeen.addAll(listBeans);
                        // With size 20, a reply of 13 rows ends paging; a reply of exactly 20
                        // allows another request, and if that one comes back empty, the else
                        // branch below ends paging.
                        if (listBeans.size() < size) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.notifyDataSetChanged();
                    setVisibility();
                } else {
                    JUtils.Toast(R.string.error_service);
                    // A failure on page 1 leaves page at 1 and never opens the popup. On page 3,
                    // page goes back to 2 so the counter matches the rows actually loaded.
                    if (page > 1) {
                        page--;
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
                if (page > 1) {
                    page--;
                    mAdapter.loadMoreEnd();
                }
            }
        };

        // Both paging values are sent as strings, for example page=2 and pageSize=20.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        httpConnected.buildRequest(context, UrlUtil.ANCHOR_PK_LIST, params)
                .execute(new HttpConnectedCallback(httpConnected, "AnchorPkPopWindow", completeDataListener));
    }

    private void initView() {

        View contentView = View.inflate(context, R.layout.anchor_pk_layout,
                null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        hint_tv = (TextView) contentView.findViewById(R.id.hint_tv);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        // A transparent background, together with setOutsideTouchable, lets a tap outside the
        // content close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setEvent();

        // The adapter is given mListBeen, the same list the response callback clears and appends
        // to before calling notifyDataSetChanged.
        mAdapter = new AnchorPkAdapter(R.layout.item_pop_pk_anchor, mListBeen);
        recyclerView.setAdapter(mAdapter);
        // Binding the listener to recyclerView makes the adapter call onMore when the list is
        // scrolled to its end, until loadMoreEnd is reported.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                onMore();
            }
        }, recyclerView);


    }

    public class AnchorPkAdapter extends BaseQuickAdapter<PkDataBean.DataBean, BaseViewHolder> {
        public AnchorPkAdapter(@LayoutRes int layoutResId, @Nullable List<PkDataBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, PkDataBean.DataBean item) {


            RoundImageViewCorner head_iv = helper.getView(R.id.head_iv);
            TextView nick_tv = helper.getView(R.id.nick_tv);
            TextView accept_tv = helper.getView(R.id.accept_tv);

            onHeadIv(item, head_iv);
            nick_tv.setText(item.getNick_name());
            accept_tv.setText(R.string.Invite_PK);
            // The label changes only when a listener is registered, and only on this bound view;
            // the next bind of the row sets the invite text again.
            accept_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClickListener(item);
                        accept_tv.setText(R.string.Already_invited);
                    }
                }
            });
        }
    }

    private void onHeadIv(PkDataBean.DataBean item, RoundImageViewCorner imageView) {
        // An empty icon URL clears any pending Glide request on the recycled view, so an earlier
        // row's image cannot land on it later, and then shows the default head image.
        if (!TextUtils.isEmpty(item.getIcon())) {
            // Loads with the application context, so the request is not tied to the activity's
            // lifecycle; the default head image is used while loading and on failure.
            RequestBuilder<Drawable> apply = Glide.with(NimApplication.appContext).load(item.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico));
            apply.into(imageView);
        } else {
            Glide.with(NimApplication.appContext).clear(imageView);
            imageView.setImageResource(R.mipmap.head_image_ico);
        }
    }

    private void onMore() {
        // page is raised before the request; the error paths in httpData lower it again.
        page++;
        httpData();
    }

    private void setEvent() {
        // Returning false lets the popup handle every touch itself, including closing on an
        // outside tap.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Do not intercept touch events
                return false;
            }
        });
    }

    public void show() {
        // Guarding on isShowing keeps repeated page-1 successes from showing the window twice; it
        // is anchored at the bottom centre of mView's window.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onClickListener(PkDataBean.DataBean item);
    }


    public void setVisibility() {
        // The hint shows only when no rows have been loaded; this runs after each successful
        // response.
        if (mListBeen != null && mListBeen.size() == 0) {
            hint_tv.setVisibility(View.VISIBLE);
        } else {
            hint_tv.setVisibility(View.GONE);
        }
    }
}
