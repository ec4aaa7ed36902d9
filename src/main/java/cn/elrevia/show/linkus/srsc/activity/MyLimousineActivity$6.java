package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.bean.BaseArrayBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the driving-type change result.
 */
public class MyLimousineActivity$6
implements CompleteDataListener {
    public final MyLimousineActivity host;
    
    public MyLimousineActivity$6(MyLimousineActivity myLimousineActivity) {
        host = myLimousineActivity;
    }
    
    @Override
    public void dataListener(String response) {
        BaseArrayBean baseArrayBean = null;
        try {
            Gson gson = new Gson();
            baseArrayBean = gson.fromJson(response, BaseArrayBean.class);
        }
        catch (Exception exception) {
            LogUtil.error(host.TAG, exception.toString());
        }
        // Null here covers both a parse failure and an empty body.
        if (baseArrayBean == null) {
            JUtils.Toast(R.string.error_service);
            return;
        }
        if (baseArrayBean.getCode() == 1) {
            JUtils.Toast(host.activity.getString(R.string.set_success));
            // Reloads so the row shows the new driving type.
            host.loadLimousines(CatchUtil.getUserId(host.activity));
        } else {
            JUtils.Toast(host.activity.getString(R.string.error_service));
        }
    }

    @Override
    public void error() {
        JUtils.Toast(host.activity.getString(R.string.network_exception));
    }
}
