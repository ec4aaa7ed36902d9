package cn.elrevia.show.linkus.srsc.activity;

import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

public class NewsViewActivity$3 implements ViewTreeObserver.OnScrollChangedListener {

    public final NewsViewActivity activity;

    public NewsViewActivity$3(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // Runs on every scroll change. A height difference of 0 means the bottom of the last child
        // is exactly in view.
        NestedScrollView scrollView = activity.scrollView;
        //获取滑动条内内容的高度
        int h = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
        // 获取ScrollView的高度
        int h1 = scrollView.getHeight();
        // 高度差
        int differentHeight = h - (h1 + scrollView.getScrollY());
        // 如果到底了
        if (differentHeight == 0) {
            // Pages on only once the page at the current offset has fully arrived. For example, 10 items
            // at offset 0 moves offset to 10 and asks for the next 10.
            if (activity.newsList.size() >= activity.offset + 10) {
                activity.offset = activity.offset + 10;
                activity.loadNews(activity.categoryId, activity.offset);
            }
        }
    }
}
