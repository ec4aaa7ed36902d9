package cn.elrevia.show.linkus.srsc.dialog;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Result of the recommendation request. Code 1 closes the card and shows the type-2 notice, whose
 * confirm calls anchorTopListener. 140004 and 140005 get their own messages. Anything else,
 * including unparsable JSON (code 0), shows a service error.
 */
public class ReportDialog$3 implements CompleteDataListener {
    public final ReportDialog reportDialog;

    public ReportDialog$3(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void dataListener(String json) {
        ResultBean bean = null;
        try {
            bean =new Gson().fromJson(json, ResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int code = (bean == null ? 0 : bean.getCode());
        switch (code) {
            case 1:
                ReportDialog.dialog.dismiss();
                reportDialog.showVipHint(2, R.string.Recommendation_success, 0, R.string.OK);
                break;
            case 140004:
                reportDialog.showVipHint(3, R.string.recommendation_has_finished, 0, R.string.OK);
                break;
            case 140005:
                JUtils.Toast(R.string.not_on_line);
                break;
            default:
                JUtils.Toast(R.string.error_service);
                break;
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
