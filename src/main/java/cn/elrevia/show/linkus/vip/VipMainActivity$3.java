package cn.elrevia.show.linkus.vip;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Opens a detail dialog for the tapped privilege.
 */
public class VipMainActivity$3 implements BaseQuickAdapter.OnItemClickListener {

    public final VipMainActivity activity;

    public VipMainActivity$3(VipMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps beyond the current item list are ignored.
        if (activity.vipItemList.size() > position) {
            VipItemShowDialog dialog = new VipItemShowDialog(activity.context);
            dialog.contextTv.setText(activity.vipItemList.get(position).getDes());
            dialog.vipNameTv.setText(activity.vipItemList.get(position).getTitle());
            // des_pic_id fills the background image and pic_id the top badge.
            activity.onHead(activity.vipItemList.get(position).getDes_pic_id(), dialog.bagIv);
            activity.onHead(activity.vipItemList.get(position).getPic_id(), dialog.topIv);
        }
    }
}
