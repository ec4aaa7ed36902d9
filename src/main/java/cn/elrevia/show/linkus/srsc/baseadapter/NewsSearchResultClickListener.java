/*
 * Tap handler whose adapter and bean must be set first; a click forwards bean and position to
 * detailsDataListener.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.View;

import cn.elrevia.show.linkus.srsc.bean.NewsListBean;

public class NewsSearchResultClickListener implements View.OnClickListener {

    public NewsSearchResultAdapter adapter;

    public NewsListBean.DataBean bean;

    public int position;

    @Override
    public void onClick(View v) {
        adapter.detailsDataListener.onNewsDetailsData(bean, position);
    }
}
