package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.bean.CarBuyBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.view.BuyLimousinePopWindow;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Handles the bind result for one row and opens the purchase options for it.
 */
public class MyLimousineActivity$4
implements CompleteDataListener {
    public final MyLimousineActivity host;
    public final int position;
    
    public MyLimousineActivity$4(MyLimousineActivity myLimousineActivity, int n) {
        host = myLimousineActivity;
        position = n;
    }
    
    @Override
    public void dataListener(String response) {
        CarBuyBean carBuyBean = null;
        try {
            Gson gson = new Gson();
            carBuyBean = gson.fromJson(response, CarBuyBean.class);
        }
        catch (Exception exception) {
            LogUtil.error(host.TAG, exception.toString());
        }
        // Null here covers both a parse failure and an empty body.
        if (carBuyBean == null) {
            JUtils.Toast(R.string.error_service);
            return;
        }
        // Only code 1 leads to the popup.
        if (carBuyBean.getCode() == 1) {
            List<CarBuyBean.DataBean> list = carBuyBean.getData();
            if (list != null && list.size() > 0) {
                // The first option is preselected, so the popup opens with a choice already made.
                list.get(0).setChecked(true);
                // Row details are read by the saved position when the response arrives.
                BuyLimousinePopWindow buyLimousinePopWindow = new BuyLimousinePopWindow(host.activity, host.rootView, list, host.dataList.get(position).getThird_id(), host.dataList.get(position).getName(), host.dataList.get(position).getImg(), host.dataList.get(position).getVipmin());
                buyLimousinePopWindow.show();
            } else {
                JUtils.Toast(R.string.error_service);
            }
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
