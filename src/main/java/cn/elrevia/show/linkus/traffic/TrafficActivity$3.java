package cn.elrevia.show.linkus.traffic;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.VideoRecordingCityBean;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

public class TrafficActivity$3 implements CompleteDataListener {
	public final TrafficActivity activity;

	public TrafficActivity$3(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataListener(String result) {
		VideoRecordingCityBean bean = null;

		try {
			Gson gson = new Gson();
			bean = gson.fromJson(result, VideoRecordingCityBean.class);
		} catch (Exception e) {
			LogUtils.logError(this.activity.pageName, e.toString());
		}

		// A parse failure leaves bean null, which maps to state 0 and the service-error toast.
		// Only code 1 counts as success.
		int state = bean == null ? 0 : bean.getCode();
		if (state == 1) {
			List<VideoRecordingCityBean.DataBean> list = bean.getData();
			if (list != null && list.size() > 0) {
				// Appends into the list the adapter already holds. A null or empty list adds
				// nothing.
				this.activity.cityList.addAll(list);
			}

			// Notifies even when nothing was added.
			this.activity.adapter.notifyDataSetChanged();
		} else {
			JUtils.Toast(R.string.error_service);
		}

	}

	@Override
	public void error() {
		LoadingDialog.dismissDialog();
		JUtils.Toast(R.string.network_exception);
	}
}
