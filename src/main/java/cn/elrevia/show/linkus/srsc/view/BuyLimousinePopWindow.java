/*
 * Builds a bottom popup in code that shows a car's image, name and VIP icon above one radio button
 * per purchase option, then posts the checked option to the buy-car endpoint. The option beans are
 * shared between the buttons and buy(): each button's listener writes its checked state back into
 * its bean, and buy() reads those flags to pick the option. The caller constructs it and then
 * calls show(). The server's code decides between a success toast that closes the popup and an
 * error toast that leaves it open.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.BaseArrayBean;
import cn.elrevia.show.linkus.srsc.bean.CarBuyBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

/**
 * Bottom popup to buy a limousine: shows the car, its VIP requirement and the purchase options
 * (the checked one preselected); OK buys the chosen option.
 */
public class BuyLimousinePopWindow {
    public static final String BUY_CAR_URL = UrlUtil.BASE + "api/buy-car";

    public String tag = BuyLimousinePopWindow.class.getSimpleName();
    public Activity activity;
    public View rootView;
    /**
     * These are the purchase options shared with the radio buttons; their checked flags, not the
     * RadioGroup, decide what buy() sends.
     */
    public List<CarBuyBean.DataBean> options;
    public String carId;
    public PopupWindow popupWindow;

    public BuyLimousinePopWindow(Activity activity, View rootView, List<CarBuyBean.DataBean> options, String carId, String name, String img, String vipmin) {
        this.activity = activity;
        this.rootView = rootView;
        this.options = options;
        this.carId = carId;
        int padding = JUtils.dip2Px(16);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        ImageView carImage = new ImageView(activity);
        layout.addView(carImage, new LinearLayout.LayoutParams(JUtils.dip2Px(160), JUtils.dip2Px(100)));
        // An empty or null img leaves the image area blank at its fixed size; Glide is bound to
        // the application context, so the load isn't tied to this activity's lifecycle.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(NimApplication.appContext).load(img).into(carImage);
        }
        TextView nameText = new TextView(activity);
        nameText.setText(name);
        layout.addView(nameText);
        ImageView vipIcon = new ImageView(activity);
        layout.addView(vipIcon);
        HeadBoundsUtil.setLiveRankVipIcon(vipmin, vipIcon);

        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < options.size(); i++) {
            final CarBuyBean.DataBean option = options.get(i);
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            // getType() is used as the month count: a type of 1 takes the singular month text and
            // higher values take the plural. For example, price 300 and type 3 read as 300 plus
            // the gold text, then " / 3" and the months text.
            String month = activity.getString(option.getType() > 1 ? R.string.months_text : R.string.month_text);
            button.setText(option.getPrice() + activity.getString(R.string.Gold_text) + " / " + option.getType() + month);
            // The button is added to the group before it is checked, so the RadioGroup can uncheck
            // any earlier checked button and keep one visible selection.
            group.addView(button);
            button.setChecked(option.isChecked());
            // The listener is attached after the preselection, so only later changes update the
            // bean; when the group unchecks a button, that bean is cleared too.
            button.setOnCheckedChangeListener((view, checked) -> option.setChecked(checked));
        }
        layout.addView(group);

        TextView okView = new TextView(activity);
        okView.setText(R.string.OK);
        okView.setGravity(Gravity.CENTER);
        okView.setPadding(padding, padding / 2, padding, padding / 2);
        okView.setOnClickListener(v -> buy());
        layout.addView(okView);

        // focusable true lets the popup take touches and back presses; the transparent background
        // together with outside touch lets a tap outside close it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Picks the checked option, shows the loading dialog and posts the user id, car id and month
     * count; the reply is parsed here and mapped to a toast.
     */
    private void buy() {
        CarBuyBean.DataBean chosen = null;
        // The last checked bean wins, which matches the button the RadioGroup leaves checked when
        // several options start checked.
        for (CarBuyBean.DataBean option : options) {
            if (option.isChecked()) {
                chosen = option;
            }
        }
        // When nothing is checked, no request is sent and the popup stays open.
        if (chosen == null) {
            return;
        }
        LoadingDialog.showDialogWithText(activity, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CatchUtil.getUserId(activity));
        params.put("carId", carId);
        params.put("type", chosen.getType() + "");
        HttpConnected connected = HttpConnected.getInstance();
        connected.postRequest(activity, BUY_CAR_URL, params).execute(new HttpConnectedCallback(connected, tag, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                BaseArrayBean bean = null;
                try {
                    bean = new Gson().fromJson(result, BaseArrayBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // A reply that fails to parse counts as code 0 and falls through to the generic
                // service error.
                int code = bean == null ? 0 : bean.getCode();
                // Only code 1 closes the popup; 140002 shows its own insufficient-gold-beans
                // toast, and every code keeps the popup open except 1.
                if (code == 1) {
                    JUtils.Toast(R.string.on_success_text);
                    popupWindow.dismiss();
                } else if (code == 140002) {
                    JUtils.Toast(R.string.Insufficient_Gold_beans);
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }
}
