package cn.elrevia.show.linkus.vip;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.VipListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$163;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the privilege-group response. It chains the purchasable-level request so vipGroupList is
 * filled before that response reads it for the privilege counter.
 */
public class VipMainActivity$2 implements CompleteDataListener {

    public final VipMainActivity activity;

    public VipMainActivity$2(VipMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String info) {
        VipListBean bean = null;
        try {
            bean = new Gson().fromJson(info, VipListBean.class);
        } catch (Exception e) {
            LogUtils.logError(activity.pageName, e.toString());
        }
        // Success is code 1. Parse failures leave bean null and end up in the error toast.
        if (bean == null ? false : bean.getCode() == 1) {
            List<VipListBean.DataBean.ListBean> dataArray = bean.getData().getList();
            if (dataArray != null) {
                // With no groups, the level request is never sent and the page stays empty.
                if (dataArray.size() > 0) {
                    activity.vipGroupList.addAll(dataArray);
                    LoadingDialog.showDialog(activity);
                    // Privilege groups loaded; now request the purchasable VIP levels
                    HttpConnected connected = HttpConnected.getInstance();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", "112");
                    connected.buildRequest(activity, UrlUtil.BUY_VIP_LIST, map)
                            .execute(new HttpConnected$163(connected, activity.pageName, new VipMainActivity$1(activity)));
                    // Fills the grid with group 0 at once, while the level request is still in
                    // flight.
                    activity.refreshVipList(0);
                }
            }
        } else {
            JUtils.Toast(activity.context.getString(R.string.error_service));
        }
    }

    @Override
    public void error() {
        JUtils.Toast(activity.getString(R.string.network_exception));
    }
}
