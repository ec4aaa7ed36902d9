package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.RegisterBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

public class EmailActivity$1 implements CompleteDataListener {
   public final EmailActivity activity;

   public EmailActivity$1(EmailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void dataListener(String data) {
      RegisterBean bean;
      try {
         // Parse errors are only printed and then handled as code 0.
         bean = new Gson().fromJson(data, RegisterBean.class);
      } catch (Exception e) {
         e.printStackTrace();
         bean = null;
      }

      int code;
      if(bean == null) {
         code = 0;
      } else {
         code = bean.getCode();
      }

      // Only code 1 closes the screen. Any other code keeps it open with the entered address for
      // another try.
      if(code == 1) {
         JUtils.Toast(R.string.refresh_succeed);
         this.activity.finish();
      } else {
         JUtils.Toast(R.string.error_service);
      }

   }

   @Override
   public void error() {
      JUtils.Toast(R.string.network_exception);
   }
}
