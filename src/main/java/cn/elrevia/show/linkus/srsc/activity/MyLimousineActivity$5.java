package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.bean.BaseArrayBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the auto-login result for the limousine the user confirmed, identified by thirdId.
 */
public class MyLimousineActivity$5
implements CompleteDataListener {
    public final MyLimousineActivity host;
    public final String thirdId;
    
    public MyLimousineActivity$5(MyLimousineActivity myLimousineActivity, String thirdId) {
        host = myLimousineActivity;
        this.thirdId = thirdId;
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
            //保存登录车驾id
            try {
                // The id is stored as an integer. A non-numeric id only prints the exception, and
                // the success toast and reload still follow.
                CatchUtil.setAutoLogin(host.activity, Integer.valueOf(thirdId));
            }
            catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
            JUtils.Toast(host.activity.getString(R.string.set_success));
            // Reloads so each row's status reflects the new auto-login choice.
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
