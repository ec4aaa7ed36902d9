package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ReportBean;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the server's answer to a submitted report.
 */
public class ReportDialogActivity$2 implements DataListener {
    public final ReportDialogActivity activity;

    public ReportDialogActivity$2(ReportDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String response) {
        ReportBean reportBean = null;
        try {
            // A parse failure is only logged and ends in the service error toast.
            reportBean = new Gson().fromJson(response, ReportBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.activity.pageName, e.toString());
        }
        if (reportBean == null) {
            JUtils.Toast(R.string.error_service);
        } else if (reportBean.getCode() == 1) {
            // Only code 1 confirms the report and closes the screen. Any other code or an
            // unparseable body leaves it open so another reason can be picked.
            JUtils.Toast(this.activity.getString(R.string.to_report_success_text));
            this.activity.finish();
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }
}
