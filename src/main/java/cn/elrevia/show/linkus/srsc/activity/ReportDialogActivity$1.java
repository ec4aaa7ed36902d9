package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ReportListBean;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Fills the list of report reasons from the server response.
 */
public class ReportDialogActivity$1 implements DataListener {
    public final ReportDialogActivity activity;

    public ReportDialogActivity$1(ReportDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String response) {
        ReportListBean reportListBean = null;
        try {
            // A parse failure is only logged. The null bean then shows the service error.
            reportListBean = new Gson().fromJson(response, ReportListBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.activity.pageName, e.toString());
        }
        if (reportListBean == null) {
            JUtils.Toast(R.string.error_service);
        } else if (reportListBean.getCode() == 1) {
            List<ReportListBean.DataBean> data = reportListBean.getData();
            // A missing or empty list shows no toast and leaves the list blank. Entries are
            // appended to whatever is already there.
            if ((data != null) && (data.size() > 0)) {
                this.activity.dataList.addAll(data);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }
}
