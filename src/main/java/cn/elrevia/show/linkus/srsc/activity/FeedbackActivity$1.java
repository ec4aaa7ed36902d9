package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the feedback reply for FeedbackActivity.
 */
public class FeedbackActivity$1 implements CompleteDataListener {
    public FeedbackActivity$1(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final FeedbackActivity activity;

    @Override
    public void dataListener(String jsonData) {
        ResultBean bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(jsonData, ResultBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.activity.pageName, e.toString());
        }
        // If the JSON can't be parsed, bean stays null and code becomes 0, so only an explicit
        // code 1 counts as success.
        int code = bean == null ? 0 : bean.getCode();
        if (code == 1) {
            // finish() only schedules the close, so the activity can still supply the success
            // string on the next line.
            this.activity.finish();
            JUtils.Toast(this.activity.getString(R.string.feedback_success));
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
