package cn.elrevia.show.linkus.srsc.fragmnet;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.busevent.SearchTabEvent;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the reply to one follow request. isFollow is the flag as it was before the request, and
 * position is the liveList index at request time.
 */
public class SearchVideoFragment$9 implements CompleteDataListener {
    public final SearchVideoFragment fragment;
    public final int isFollow;
    public final int position;

    public SearchVideoFragment$9(SearchVideoFragment searchVideoFragment, int i, int i2) {
        this.fragment = searchVideoFragment;
        this.isFollow = i;
        this.position = i2;
    }

    @Override
    public void dataListener(String str) {
        PraiseBean praiseBean = null;
        try {
            praiseBean = new Gson().fromJson(str, PraiseBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.fragment.tag, e.toString());
        }
        if (praiseBean != null) {
            if (praiseBean.getCode() == 1) {
                // Flips from the captured value, not the current one. For example, isFollow 0
                // becomes 1.
                if (this.isFollow == 0) {
                    this.fragment.liveList.get(this.position).setIs_follow(1);
                } else {
                    this.fragment.liveList.get(this.position).setIs_follow(0);
                }
                this.fragment.liveAdapter.notifyDataSetChanged();
                // Tells the other tabs with subTab 1. This fragment's own handler ignores subTab
                // 1, since the flip is already done here.
                EventBus.getDefault().post(new SearchTabEvent(this.position, 1));
                return;
            }
            // A reply code other than 1 shows a toast. A reply that cannot be parsed is only
            // logged.
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
