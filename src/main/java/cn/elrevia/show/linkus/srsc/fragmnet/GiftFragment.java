/*
 * Builds one page of the gift pager as a bare RecyclerView, not a real fragment. The constructor
 * sets a four-column grid. It hands the page's items, its index, the popup window and the header
 * flag to a GiftAdapter, whose rows the grid then shows.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.srsc.baseadapter.GiftAdapter;
import cn.elrevia.show.linkus.srsc.bean.GiftListBean;
import cn.elrevia.show.linkus.srsc.view.GiftPopupWindow;

import java.util.List;

/**
 * One page of the gift pager: a grid of four columns over the page's eight gifts. GiftPagerAdapter
 * adds its rootView to the pager itself.
 */
public class GiftFragment {
    public RecyclerView rootView;
    public GiftAdapter adapter;

    public GiftFragment(Context context, GiftPopupWindow popupWindow, int pageIndex, List<GiftListBean.DataBean.NormalBean> items, boolean showHeader) {
        rootView = new RecyclerView(context);
        rootView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GiftAdapter(context, popupWindow, pageIndex, items, showHeader);
        rootView.setAdapter(adapter);
    }
}
