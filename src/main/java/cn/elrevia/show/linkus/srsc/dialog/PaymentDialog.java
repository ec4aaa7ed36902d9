/*
 * Shows a dialog that lists payment methods for one product and, once a method is picked, drives a
 * chain of three server requests ending in a web payment page. The constructor builds the dialog,
 * binds an adapter to the shared payments list, asks the server for that list and shows the
 * dialog. PaymentListReplyListener fills the list. A tap in PayTypeClickListener closes the dialog
 * and sends a check request. PayCheckReplyListener places an order on code 3, and
 * PayOrderReplyListener opens the returned URL. Each static listener holds the PaymentDialog and
 * reads its activity, payments and productId fields, so these must stay set for the whole chain.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.JsWebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.OrderBean;
import cn.elrevia.show.linkus.srsc.bean.PaymentListBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.PaymentDialogPayListCallback;
import cn.elrevia.show.linkus.srsc.connected.PayOrderCallback;
import cn.elrevia.show.linkus.srsc.connected.PayCheckCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public LinearLayout allLayout;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so replies are appended to it in place and the
     * adapter is notified. PayTypeClickListener also reads from it by adapter position.
     */
    public List<PaymentListBean.DataBean> payments;
    public PaymentAdapter adapter;
    /**
     * Sent twice: as "rechargeId" in the list request and as "productId" in the order request.
     */
    public String productId;

    public PaymentDialog(Activity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
        payments = new ArrayList<>();
        //初始化实例
        dialog = new Dialog(activity, R.style.Theme_login_FloatActivity);
        //加载布局文件
        View rootView = View.inflate(activity, R.layout.payment_dialog, null);
        //点击外部可以隐藏
        dialog.setCanceledOnTouchOutside(true);
        allLayout = rootView.findViewById(R.id.all_ll);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter gets the same list object as the payments field, which is what lets addAll
        // plus notifyDataSetChanged refresh the rows.
        adapter = new PaymentAdapter(R.layout.payment_item, payments);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PayTypeClickListener(this));

        //充值支付方式列表
        LoadingDialog.showDialog(this.activity);
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // The product id is sent under the key "rechargeId". The reply is handled in
        // PaymentListReplyListener.
        map.put("rechargeId", this.productId);
        connected.createRequest(this.activity, UrlUtil.PAY_LIST, map)
                .execute(new PaymentDialogPayListCallback(connected, "PaymentDialog", new PaymentListReplyListener(this)));
        // The content view is set and the dialog shown before any reply has filled the list, so at
        // first it can appear with no rows.
        dialog.setContentView(rootView);
        // The dialog is shown only when ActivityManager.isActivityGone returns false for this
        // activity.
        if (!ActivityManager.isActivityGone(this.activity)) {
            dialog.show();
        }
    }

    /**
     * Dismisses only while showing, so the second of several calls from different listeners does
     * nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public class PaymentAdapter extends BaseQuickAdapter {

        public PaymentAdapter(@LayoutRes int layoutResId, @Nullable List<PaymentListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // The adapter is declared raw, so each item arrives as Object and is cast back to the
            // bean type the list holds.
            PaymentListBean.DataBean dataBean = (PaymentListBean.DataBean) item;
            // Label is num, a space, unit and a trailing space; for example num 60 and unit "X"
            // give "60 X ".
            helper.setText(R.id.pay_tv, dataBean.getNum() + " " + dataBean.getUnit() + " ");
            ImageView images = helper.getView(R.id.pay_left_iv);
            // Loads through the application context rather than the activity. The default bag icon
            // serves as both placeholder and error image.
            Glide.with(NimApplication.appContext).load(dataBean.getIcon())
                    .apply(RequestOptions.placeholderOf(R.mipmap.show_bag_default_ico)
                            .error(R.mipmap.show_bag_default_ico)
                            .fitCenter())
                    .into(images);
        }
    }

    /**
     * Handles the reply to the payment-list request and fills the dialog's shared list.
     */
    public static class PaymentListReplyListener implements CompleteDataListener {
      @Override public void dataListener(String content) {
        PaymentListBean bean = null;
        // A parse failure is only logged and leaves bean null.
        try {
          bean = new Gson().fromJson(content, PaymentListBean.class);
        } catch (Exception e) {
          LogUtils.logError("PaymentDialog", e.toString());
        }
        // A null bean is given code 0, so an unreadable reply takes the same error path as any
        // code other than 1.
        int code = 0;
        if (bean == null) {
          code = 0;
        } else {
          code = bean.getCode();
        }
        if (code == 1) {
          List<PaymentListBean.DataBean> results = bean.getData();
          // Code 1 with a null or empty list changes nothing. The dialog stays open with no rows,
          // and allLayout is made visible only when rows arrive.
          if (results != null && results.size() > 0) {
            this.finalT.payments.addAll(results);
            this.finalT.allLayout.setVisibility(View.VISIBLE);
            this.finalT.adapter.notifyDataSetChanged();
          }
        } else {
          // Any code other than 1 closes the dialog and shows the service-error toast.
          this.finalT.dismissDialog();
          JUtils.Toast(this.finalT.activity.getString(R.string.error_service));
        }
      }

      /**
       * Called on a network failure; it closes the dialog just like a bad reply, but with the
       * network message.
       */
      @Override public void error() {
        this.finalT.dismissDialog();
        JUtils.Toast(this.finalT.activity.getString(R.string.network_exception));
      }

      public PaymentListReplyListener(PaymentDialog paramPaymentDialog) {
        finalT = paramPaymentDialog;
      }

      public final PaymentDialog finalT;
    }

    public static class PayTypeClickListener implements BaseQuickAdapter.OnItemClickListener {
      @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes the payments list directly. The type is turned into text for the
        // request, so type 2 is sent as "2".
        String payType = String.valueOf(this.finalT.payments.get(position).getType());
        LoadingDialog.showDialogWithText(this.finalT.activity, "");
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // The check request carries no parameters; the chosen payType travels only inside the
        // reply listener.
        connected.createRequest(this.finalT.activity, UrlUtil.PAY_CHECK, map)
            .execute(new PayCheckCallback(connected, "PaymentDialog", new PayCheckReplyListener(this.finalT, payType)));
        // The dialog closes right after queuing. PayCheckReplyListener still holds this PaymentDialog for
        // the later steps.
        this.finalT.dismissDialog();
      }

      public PayTypeClickListener(PaymentDialog paramPaymentDialog) {
        finalT = paramPaymentDialog;
      }

      public final PaymentDialog finalT;
    }

    /**
     * Handles the check reply and carries the chosen payType forward into the order request.
     */
    public static class PayCheckReplyListener implements CompleteDataListener {
      public PayCheckReplyListener(PaymentDialog paramPaymentDialog, String paramString) {
        finalT = paramPaymentDialog;
        finaltyPayType = paramString;
      }

      @Override public void dataListener(String content) {
        Log.d("PaymentDialog", content);
        ResultBean bean = null;
        try {
          bean = new Gson().fromJson(content, ResultBean.class);
        } catch (Exception e) {
          LogUtils.logError("PaymentDialog", e.toString());
        }
        // An unparsable check reply returns silently, with no toast.
        if (bean == null) {
          return;
        }

        // Code 3 goes on to place the order. Codes 0, 1 and 2 open an EmailDialog with that code,
        // and any other code shows the service-error toast.
        if (bean.getCode() == 3) {
          LoadingDialog.showDialogWithText(this.finalT.activity, "");
          HttpConnected connected = HttpConnected.getInstance();
          HashMap<String, String> map = new HashMap<>();
          map.put("productId", this.finalT.productId);
          map.put("payType", this.finaltyPayType);
          connected.createRequest(this.finalT.activity, UrlUtil.PAY_ORDER, map)
              .execute(new PayOrderCallback(connected, "PaymentDialog", new PayOrderReplyListener(this.finalT)));
        } else if (bean.getCode() == 0
            || bean.getCode() == 1
            || bean.getCode() == 2) {
          new EmailDialog(this.finalT.activity, bean.getCode()).show();
        } else {
          JUtils.Toast(R.string.error_service);
        }
      }

      @Override public void error() {
        JUtils.Toast(R.string.network_exception);
      }

      public final PaymentDialog finalT;

      public final String finaltyPayType;
    }

    /**
     * Handles the order reply and opens the payment page when the order succeeds.
     */
    public static class PayOrderReplyListener implements CompleteDataListener {
      @Override public void dataListener(String content) {
        Log.d("PaymentDialog", content);
        OrderBean bean = null;
        try {
          bean = new Gson().fromJson(content, OrderBean.class);
        } catch (Exception e) {
          LogUtils.logError("PaymentDialog", e.toString());
        }
        // A null bean gets -1 rather than 0, so an unreadable reply shows the service error and
        // not the Invalid_information message used for code 0.
        int code;
        if (bean == null) {
          code = -1;
        } else {
          code = bean.getCode();
        }
        if (code == 1) {
          // 打开支付页面
          Intent intent = new Intent();
          intent.setClass(this.finalT.activity, JsWebViewActivity.class);
          // Code 1 can only come from a parsed bean, so bean is not null here.
          intent.putExtra("url", bean.getUrl());
          intent.putExtra("title", this.finalT.activity.getString(R.string.top_up_text));
          // Started for a result with request code 1, so the result returns to the hosting
          // activity that was passed to the constructor.
          this.finalT.activity.startActivityForResult(intent, 1);
        } else if (code == 0) {
          JUtils.Toast(R.string.Invalid_information);
        } else {
          JUtils.Toast(R.string.error_service);
        }
      }

      /**
       * Only a toast is shown, because the dialog was already dismissed when the payment type was
       * tapped.
       */
      @Override public void error() {
        JUtils.Toast(R.string.network_exception);
      }

      public PayOrderReplyListener(PaymentDialog paramPaymentDialog) {
        finalT = paramPaymentDialog;
      }

      public final PaymentDialog finalT;
    }
}
