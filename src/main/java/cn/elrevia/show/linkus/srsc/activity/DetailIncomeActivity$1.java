package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.BonusDetailBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Receives the bonus detail response for DetailIncomeActivity, or the network error.
 */
public class DetailIncomeActivity$1 implements CompleteDataListener {
   public final DetailIncomeActivity activity;

   public DetailIncomeActivity$1(DetailIncomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void dataListener(String data) {
      BonusDetailBean bean;
      // Malformed JSON is logged and treated like an empty body, which gives code 0 and the
      // service error toast.
      try {
         bean = new Gson().fromJson(data, BonusDetailBean.class);
      } catch (Exception e) {
         LogUtils.logError("DetailIncomeActivity", e.toString());
         bean = null;
      }

      int code;
      if(bean == null) {
         code = 0;
      } else {
         code = bean.getCode();
      }

      // Only code 1 counts as success. A null or empty data list leaves the list unchanged and
      // shows no message.
      if(code == 1) {
         List<BonusDetailBean.DataBean> list = bean.getData();
         if(list != null && list.size() > 0) {
            this.activity.bounties.addAll(list);
            this.activity.adapter.notifyDataSetChanged();
         }
      } else {
         JUtils.Toast(NimApplication.appContext.getString(R.string.error_service));
      }

   }

   @Override
   public void error() {
      JUtils.Toast(NimApplication.appContext.getString(R.string.network_exception));
   }
}
