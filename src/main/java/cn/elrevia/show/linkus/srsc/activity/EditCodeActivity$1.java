package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

public class EditCodeActivity$1 implements CompleteDataListener {
   public final EditCodeActivity activity;

   public EditCodeActivity$1(EditCodeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void dataListener(String data) {
      PraiseBean bean;
      // A parse failure is logged and then handled as code 0.
      try {
         bean = new Gson().fromJson(data, PraiseBean.class);
      } catch (Exception e) {
         LogUtils.logError(this.activity.tag, e.toString());
         bean = null;
      }

      int code;
      if(bean == null) {
         code = 0;
      } else {
         code = bean.getCode();
      }

      // Code 1 closes the screen. 20055 and 20057 keep it open with their own messages so the code
      // can be edited. Anything else, including code 0, gives the service error.
      if(code == 1) {
         JUtils.Toast(R.string.set_success);
         this.activity.finish();
      } else if(code == 20055) {
         JUtils.Toast(R.string.invalid_invite_code);
      } else if(code == 20057) {
         JUtils.Toast(R.string.filled_invite_code);
      } else {
         JUtils.Toast(R.string.error_service);
      }

   }

   @Override
   public void error() {
      JUtils.Toast(R.string.network_exception);
   }
}
