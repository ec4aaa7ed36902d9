package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LevelDataBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Parses the level response and fills the header on success.
 */
public class RankActivity$3 implements CompleteDataListener {
    public final RankActivity activity;

    public RankActivity$3(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String response) {
        LevelDataBean levelDataBean = null;
        try {
            // A parse failure is only logged. The null bean then gets the same toast as a wrong
            // code.
            levelDataBean = new Gson().fromJson(response, LevelDataBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.activity.pageName, e.toString());
        }
        if (levelDataBean == null) {
            JUtils.Toast(R.string.error_service);
        } else if (levelDataBean.getCode() == 1) {
            RankActivity.bindLevel(this.activity, levelDataBean);
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        // A network failure gets its own message, separate from a bad response.
        JUtils.Toast(R.string.network_exception);
    }
}
