package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PaymentListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$134;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chooser listing the payment methods for one recharge product. The list is fetched from the
 * server while the dialog is being built.
 */
public class PaymentDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public LinearLayout allLayout;
    public RecyclerView recyclerView;
    /**
     * This list is shared with the adapter and filled in place, so new rows show up after a notify
     * without building a new adapter.
     */
    public List<PaymentListBean.DataBean> payments;
    public PaymentAdapter adapter;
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
        adapter = new PaymentAdapter(R.layout.payment_item, payments);
        recyclerView.setAdapter(adapter);
        // Tapping a row starts the pay check and then closes this dialog.
        adapter.setOnItemClickListener(new PaymentDialog$2(this));

        //充值支付方式列表
        LoadingDialog.showDialog(this.activity);
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // The product id is sent under the key "rechargeId". The reply is handled in
        // PaymentDialog$1.
        map.put("rechargeId", this.productId);
        connected.createRequest(this.activity, UrlUtil.PAY_LIST, map)
                .execute(new HttpConnected$134(connected, "PaymentDialog", new PaymentDialog$1(this)));
        // The content view is set after the request is queued. The callback only uses views
        // already found above.
        dialog.setContentView(rootView);
        // The dialog is shown only when ActivityManager.isActivityExist returns false for this
        // activity.
        if (!ActivityManager.isActivityExist(this.activity)) {
            dialog.show();
        }
    }

    /**
     * Can be called any number of times. It does nothing when the dialog is not showing.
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

    /**
     * Rows are PaymentListBean.DataBean items. The raw BaseQuickAdapter type means each item has
     * to be cast in convert.
     */
    public class PaymentAdapter extends BaseQuickAdapter {

        public PaymentAdapter(@LayoutRes int layoutResId, @Nullable List<PaymentListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            PaymentListBean.DataBean dataBean = (PaymentListBean.DataBean) item;
            // The label is num, a space, unit, then a trailing space. For example, num 100 and
            // unit "U" give "100 U ".
            helper.setText(R.id.pay_tv, dataBean.getNum() + " " + dataBean.getUnit() + " ");
            ImageView images = helper.getView(R.id.pay_left_iv);
            // The load is tied to the application context, not to the activity. The default icon
            // shows while loading and when the load fails.
            Glide.with(NimApplication.appContext).load(dataBean.getIcon())
                    .apply(RequestOptions.placeholderOf(R.mipmap.show_bag_default_ico)
                            .error(R.mipmap.show_bag_default_ico)
                            .fitCenter())
                    .into(images);
        }
    }
}
