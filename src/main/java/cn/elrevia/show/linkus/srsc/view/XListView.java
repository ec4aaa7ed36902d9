/*
 * Adds a code-built header whose height follows the finger and a footer added only when loading is
 * enabled, both driven by touch and scroll callbacks. onTouchEvent grows the header while the user
 * pulls down at the top; on release it either starts a refresh or collapses the header. The idle
 * scroll state, a pull-up at the end and a footer tap all go through startLoadMore(). The
 * refreshing and loading flags keep the two from overlapping and stay set until the caller calls
 * stopRefresh() or stopLoadMore().
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

/**
 * A ListView with a pull-down-to-refresh header and a load-more footer. Pulling the header past
 * its height and letting go calls {@link IXListViewListener#onRefresh()}; reaching the end of the
 * list, pulling up at the end or tapping the footer calls {@link IXListViewListener#onLoadMore()}.
 * The caller ends each with {@link #stopRefresh()} and {@link #stopLoadMore()}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The finger distance is divided by this value, so a 90 px drag grows the header by 50 px.
     */
    private static final float PULL_RATE = 1.8f;

    private IXListViewListener listViewListener;
    /**
     * Holds the caller's scroll listener; this view stays registered with the ListView and
     * forwards both callbacks to it.
     */
    private OnScrollListener scrollListener;
    private final TextView headerText;
    private final TextView footerText;
    /**
     * This is 60 dp in pixels: the height past which a release triggers a refresh, the height held
     * while refreshing, and the footer's minimum height.
     */
    private final int refreshHeight;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * -1 means no move has been seen since the last release, so the first move measures from its
     * own position.
     */
    private float lastY = -1;
    /**
     * Holds where the gesture started, used to detect a pull-up at the end of the list.
     */
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers through super because the override below only stores the caller's listener.
        super.setOnScrollListener(this);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText(R.string.xlistview_header_hint_normal);
        // The header starts at height 0, so it is invisible until a pull grows it, and it is not
        // selectable as a list item.
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setMinHeight(refreshHeight);
        footerText.setText(R.string.xlistview_footer_hint_normal);
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // footerAdded keeps repeated enables from adding the footer twice; disabling hides the
        // footer rather than removing it and clears the loading flag.
        if (enable && !footerAdded) {
            LinearLayout footer = new LinearLayout(getContext());
            footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        if (!enable) {
            loading = false;
        }
        footerText.setText(R.string.xlistview_footer_hint_normal);
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerText.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private int getHeaderHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0, so an upward pull can't shrink the header below closed.
        headerText.getLayoutParams().height = Math.max(height, 0);
        headerText.requestLayout();
    }

    private void startLoadMore() {
        // Only one load runs at a time and never during a refresh; loading is set even with no
        // listener, so stopLoadMore() is still needed.
        if (enablePullLoad && !loading && !refreshing) {
            loading = true;
            footerText.setText(R.string.xlistview_loading);
            if (listViewListener != null) {
                listViewListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulling applies only at the top of the list, and only when the header is already
                // open or the finger moves down; an upward move on an open header shrinks it.
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATE));
                    headerText.setText(getHeaderHeight() > refreshHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Returning true without calling super keeps the list from scrolling while the
                    // header absorbs the drag; setSelection(0) holds the top in place.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // This branch is reached by UP, CANCEL and any other action, including extra
                // pointers going down or up.
                lastY = -1;
                if (enablePullRefresh && !refreshing && getHeaderHeight() > 0) {
                    // For example, at density 1 a 150 px drag makes the header 83 px, which is
                    // over 60, so release starts a refresh and snaps the header to 60; a shorter
                    // pull collapses it to 0.
                    if (getHeaderHeight() > refreshHeight) {
                        refreshing = true;
                        headerText.setText(R.string.xlistview_loading);
                        setHeaderHeight(refreshHeight);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (getLastVisiblePosition() == getCount() - 1
                        && downY - ev.getRawY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Pulled up at the end of the list.
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requires real items besides the header and footer, so an empty list doesn't load more on
        // every idle.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
