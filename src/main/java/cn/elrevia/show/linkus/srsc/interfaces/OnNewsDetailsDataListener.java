/*
 * One method taking the tapped item's data bean and its position in the list.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

import cn.elrevia.show.linkus.srsc.bean.NewsListBean;

/**
 * Receives the news item that was tapped and its position.
 */
public interface OnNewsDetailsDataListener {
    void onNewsDetailsData(NewsListBean.DataBean bean, int position);
}
