/*
 * A BaseQuickAdapter for MusicInfo items built with layout id 0, whose convert binds nothing
 * itself and only calls the empty onExtraConvert hook for subclasses to override.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import cn.elrevia.show.linkus.srsc.bean.MusicInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MusicListAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {



    protected MusicListAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicInfo item) {



        onExtraConvert();
    }

    public void onExtraConvert() {

    }
}
