package cn.elrevia.show.linkus.srsc.dialog;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * followMode is the follow state from before the click. On success 0 becomes "1" (followed) and
 * any other value becomes "0". The button is updated first, then followListener gets the new
 * state.
 */
public class ReportDialog$5 implements CompleteDataListener {
    public final ReportDialog reportDialog;
    public final int followMode;

    public ReportDialog$5(ReportDialog reportDialog, int followMode) {
        this.reportDialog = reportDialog;
        this.followMode = followMode;
    }

    @Override
    public void dataListener(String json) {
        PraiseBean bean = null;
        try {
            bean = new Gson().fromJson(json, PraiseBean.class);
        } catch (Exception e) {
            LogUtils.logDebug(reportDialog.tag, e.toString());
        }
        // A response that fails to parse returns silently, with no toast, unlike the network error
        // path.
        if (bean == null) return;
        switch (bean.getCode()) {
            case 1://成功
                if (followMode == 0) {
                    reportDialog.followState = "1";
                    reportDialog.updateFollowButton(reportDialog.followState);
                } else {
                    reportDialog.followState = "0";
                    reportDialog.updateFollowButton(reportDialog.followState);
                }

                if (reportDialog.followListener != null) reportDialog.followListener.followListener(reportDialog.followState);
                break;
            default://失败
                JUtils.Toast(R.string.error_service);
                break;
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
