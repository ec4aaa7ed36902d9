package cn.elrevia.show.linkus.srsc.fragmnet;

import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchVideoFragment$7 implements BaseQuickAdapter.OnItemChildClickListener {
    public final SearchVideoFragment fragment;

    public SearchVideoFragment$7(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the follow button reacts. The current flag and the position are captured now, and
        // SearchVideoFragment$9 flips the flag only after the server accepts the request.
        if (view.getId() == R.id.iv_follow) {
            String user_id = this.fragment.liveList.get(i).getUser_id();
            int is_follow = this.fragment.liveList.get(i).getIs_follow();
            LoadingDialog.showDialogWithText(this.fragment.context, "");
            HttpConnected.getInstance().followUser(this.fragment.tag, this.fragment.context, user_id, is_follow, new SearchVideoFragment$9(this.fragment, is_follow, i));
        }
    }
}
