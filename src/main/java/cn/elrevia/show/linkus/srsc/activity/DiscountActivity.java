/*
 * Shows a store's rebate offer for a store id passed in the launching Intent. start() puts the id
 * into the Intent. onCreate hides the content container, shows a loading dialog and posts the id
 * as "shopId" to the store-rebate endpoint. StoreRebateListener then parses the reply and reveals
 * either an HTML description or a discount figure with the store name, while any code other than 1
 * closes the screen with a service error toast. Page visits are reported to Umeng in onResume and
 * onPause.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ShopDiscountBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.DiscountStoreRebateCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DiscountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fully qualified class name serves as both the log tag and the analytics page name.
     */
    public String tag = DiscountActivity.class.getName();
    public String storeId;
    public TextView describeText;
    public LinearLayout container;
    public LinearLayout describeLayout;
    public TextView discountText,storeText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        // getStringExtra returns null when the activity is launched without the extra, and that
        // value is then sent as shopId unchanged.
        storeId = getIntent().getStringExtra("storeId");
        findViewById(R.id.btn_back).setOnClickListener(this);
        describeText = findViewById(R.id.text_describe);
        container = findViewById(R.id.layout_container);
        describeLayout = findViewById(R.id.ll_describe);
        // Stays hidden until a success reply arrives, so the unfilled layout is not shown while
        // loading.
        container.setVisibility(View.GONE);
        discountText = findViewById(R.id.tv_discount);
        storeText = findViewById(R.id.tv_store);
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        connected.post(this, UrlUtil.STORE_REBATE_URL, params)
                .execute(new DiscountStoreRebateCallback(connected, tag, new StoreRebateListener(this)));
    }

    /**
     * Sets the "storeId" extra under the exact key that onCreate reads.
     */
    public static void start(Context context,String storeId){
        Intent intent = new Intent(context,DiscountActivity.class);
        intent.putExtra("storeId",storeId);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back){
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    public static class StoreRebateListener implements CompleteDataListener {
       public final DiscountActivity activity;

       public StoreRebateListener(DiscountActivity activity) {
          this.activity = activity;
       }

       @Override
       public void dataListener(String data) {
          ShopDiscountBean bean;
          try {
             // A parse failure is logged under the activity tag and leaves bean null.
             bean = new Gson().fromJson(data, ShopDiscountBean.class);
          } catch (Exception e) {
             LogUtils.logError(this.activity.tag, e.toString());
             bean = null;
          }

          // A null bean does nothing at all: no toast is shown, and the container stays hidden.
          if(bean != null) {
             if(bean.getCode() == 1) {
                this.activity.container.setVisibility(View.VISIBLE);
                // The two layouts are shown one at a time. An empty or null describe shows the
                // discount line, so discount "10%" and shop_name "Cafe" give "10%" and "discount
                // on the Cafe store". Otherwise describe is rendered as HTML and the discount
                // layout is hidden.
                if(TextUtils.isEmpty(bean.getData().getDescribe())) {
                   this.activity.describeText.setVisibility(View.GONE);
                   this.activity.describeLayout.setVisibility(View.VISIBLE);
                   this.activity.discountText.setText(bean.getData().getDiscount());
                   this.activity.storeText.setText("discount on the " + bean.getData().getShop_name() + " store");
                } else {
                   this.activity.describeText.setVisibility(View.VISIBLE);
                   this.activity.describeLayout.setVisibility(View.GONE);
                   this.activity.describeText.setText(Html.fromHtml(bean.getData().getDescribe()));
                }
             } else {
                // Any code other than 1 closes the screen before showing the service error toast.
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
}
