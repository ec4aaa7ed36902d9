package cn.elrevia.show.linkus.srsc.activity;

import android.util.Log;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LevelActiveBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Loads the activity items shown in the grid below the header.
 */
public class RankActivity$4 implements CompleteDataListener {
    public final RankActivity activity;

    public RankActivity$4(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String response) {
        // The whole raw response goes to the log.
        Log.e("response", response);
        LevelActiveBean levelActiveBean = null;
        try {
            levelActiveBean = new Gson().fromJson(response, LevelActiveBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.activity.pageName, e.toString());
        }
        if (levelActiveBean == null) {
            JUtils.Toast(R.string.error_service);
        } else if (levelActiveBean.getCode() == 1) {
            List<LevelActiveBean.DataBean> data = levelActiveBean.getData();
            // A missing or empty list is silent: there is no toast and the grid shows only the
            // header.
            if ((data != null) && (data.size() > 0)) {
                // Items are appended, never replaced, so a second successful call would duplicate
                // them.
                this.activity.dataList.addAll(data);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
