/*
 * Binds BaseQuickAdapter list items by casting each item to VideoEntry and then calling
 * onEntryBound, an empty hook that subclasses can override.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube.adapter;

import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoAdapter extends BaseQuickAdapter {

    protected VideoAdapter() { super(0); }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // An item that is not a VideoEntry throws ClassCastException here, before the hook runs.
        VideoEntry vmodel = (VideoEntry) o;
        onEntryBound();
    }

    public void onEntryBound(){}
}
