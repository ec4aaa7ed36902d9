package cn.elrevia.show.linkus.srsc.activity;

import android.view.View;

import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankActivity$2 implements BaseQuickAdapter.OnItemClickListener {
    public final RankActivity activity;

    public RankActivity$2(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into dataList, which holds only the activity items
        // and not the header. The second argument to start is null.
        String url = this.activity.dataList.get(position).getUrl();
        WebViewActivity.start(this.activity, null, url);
    }
}
