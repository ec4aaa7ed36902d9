package cn.elrevia.show.linkus.srsc.activity;

import android.text.Html;
import android.text.TextUtils;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ShopDiscountBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

public class DiscountActivity$1 implements CompleteDataListener {
   public final DiscountActivity activity;

   public DiscountActivity$1(DiscountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void dataListener(String data) {
      ShopDiscountBean bean;
      try {
         bean = new Gson().fromJson(data, ShopDiscountBean.class);
      } catch (Exception e) {
         LogUtils.logError(this.activity.tag, e.toString());
         bean = null;
      }

      // When parsing fails the bean is null, so the container stays hidden and no toast is shown.
      if(bean != null) {
         if(bean.getCode() == 1) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.activity.container.setVisibility(0);
            // The description view and the discount layout are exclusive. Without a description,
            // the discount value and store name are shown instead of the HTML text.
            if(TextUtils.isEmpty(bean.getData().getDescribe())) {
               this.activity.describeText.setVisibility(8);
               this.activity.describeLayout.setVisibility(0);
               this.activity.discountText.setText(bean.getData().getDiscount());
               this.activity.storeText.setText("discount on the " + bean.getData().getShop_name() + " store");
            } else {
               this.activity.describeText.setVisibility(0);
               this.activity.describeLayout.setVisibility(8);
               this.activity.describeText.setText(Html.fromHtml(bean.getData().getDescribe()));
            }
         } else {
            // Any code other than 1 closes the screen and then shows the service error toast.
            this.activity.finish();
            JUtils.Toast(R.string.error_service);
         }
      }

   }

   @Override
   public void error() {
      JUtils.Toast(R.string.network_exception);
   }
}
