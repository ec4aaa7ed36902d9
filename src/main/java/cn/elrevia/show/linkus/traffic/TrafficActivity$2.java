package cn.elrevia.show.linkus.traffic;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.TrafficAdvBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

public class TrafficActivity$2 implements CompleteDataListener {
	public final TrafficActivity activity;

	public TrafficActivity$2(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataListener(String result) {
		TrafficAdvBean bean = null;

		try {
			bean = new Gson().fromJson(result, TrafficAdvBean.class);
		} catch (Exception e) {
			LogUtils.logError(this.activity.pageName, e.toString());
		}

		// A parse failure leaves bean null, which maps to state 0 and the service-error toast.
		// Only code 1 counts as success.
		int state = bean == null ? 0 : bean.getCode();
		if (state == 1) {
			// This replaces the field rather than appending to it, so later taps pass this list on
			// to the player.
			this.activity.advList = bean.getData();
			// The slider is built only for a non-empty list; otherwise trafficAdv stays null,
			// which onDestroy checks.
			if (this.activity.advList.size() > 0) {
				this.activity.trafficAdv = new TrafficAdv(this.activity.context, this.activity.dotLayout, this.activity.viewPager, this.activity.advList);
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
