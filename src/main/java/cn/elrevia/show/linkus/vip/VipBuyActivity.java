/*
 * Screen for buying or renewing one VIP tier, fed by the launching intent with the recharge
 * options, the tier name, its id, an optional anchor id and a badge drawable. The options fill a
 * RecyclerView, and a footer shows the balance, the price and the free gold for the chosen option.
 * selectedIndex is the shared state: row taps set it, and setView, the adapter's convert and the
 * buy request all read it. Buying posts to BUY_VIP. On success the cached VIP level and balance
 * are updated, the static buyVipListener is told, and a confirmation dialog appears. A code for
 * too little gold instead offers a top-up.
 */
package cn.elrevia.show.linkus.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.bean.BuyVipListBean;
import cn.elrevia.show.linkus.srsc.bean.BuyVipResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.BuyVipListener;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the Umeng page name and passed as the tag to HttpConnectedCallback.
     */
    public final String pageName = VipBuyActivity.class.getName();
    public Context context;
    /**
     * Index into rechargeList of the chosen option; it starts at 0, so the first option is
     * selected on entry.
     */
    public int selectedIndex = 0;

    public TextView buyBtnTv;

    public TextView balanceTv;
    public TextView freeGoldTv;
    public TextView goldTv;

    /**
     * setView reads index 0 during onCreate, so the list must hold at least one option or that
     * call throws IndexOutOfBoundsException.
     */
    public List<BuyVipListBean.DataBean.RechangeBean> rechargeList;

    public String vip;
    public String anchorId;
    public String vipId;

    /**
     * Drawable resource id set on every row's badge image; it is 0 when the intent has no "badge"
     * extra.
     */
    public int badge;


    /**
     * Static, so one listener is shared by every instance; it receives the result bean and the
     * tier name after each successful purchase.
     */
    public static BuyVipListener buyVipListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);
        context = this;
        rechargeList = new ArrayList<>();
        Intent intent = getIntent();
        // The intent must carry a "bundle" extra; if it is absent, getBundleExtra returns null and
        // this line throws.
        rechargeList = intent.getBundleExtra("bundle").getParcelableArrayList("RechangeBean");
        vip = intent.getStringExtra("vip");
       anchorId= intent.getStringExtra("anchorId");
       vipId= intent.getStringExtra("vipId");
      badge=  intent.getIntExtra("badge",0);
        RecyclerView recyclerView = findViewById(R.id.vip_buy_rv);

        buyBtnTv=(TextView)findViewById(R.id.vip_buy_btn_tv);
        ImageView topRightIv = findViewById(R.id.top_right_iv);

        TextView itemTitleTv = findViewById(R.id.item_title_tv);
        itemTitleTv.setText(R.string.Pay_now_text);

        topRightIv.setVisibility(View.GONE);
        topRightIv.setImageResource(R.drawable.right_wen);
        topRightIv.setOnClickListener(this);

        buyBtnTv.setOnClickListener(this);
        findViewById(R.id.item_left_back_iv).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only the bottom inset is non-zero, which leaves a 10dp gap below each row.
        VipBuySpacesItemDecoration itemDecoration=new VipBuySpacesItemDecoration(JUtils.dip2Px(0),JUtils.dip2Px(0),JUtils.dip2Px(0),JUtils.dip2Px(10));
        recyclerView.addItemDecoration(itemDecoration);


        // The constructor ignores its third argument; row clicks are wired through
        // setOnItemClickListener below.
        final MyBuyVipAdapter adapter = new MyBuyVipAdapter(R.layout.my_buy_vip_item, rechargeList, null);
        recyclerView.setAdapter(adapter);
        // Although the variable is named header, the view is added as a footer below the list. It
        // holds the balance, gold, free-gold and top-up views.
        View header = View.inflate(this, R.layout.vip_buy_bottom_layout, null);

        adapter.addFooterView(header);


        balanceTv = header.findViewById(R.id.balance_tv);

        goldTv = header.findViewById(R.id.gold_tv);
        freeGoldTv = header.findViewById(R.id.free_gold_tv);
        TextView topupNow = header.findViewById(R.id.top_up_now_tv);
        topupNow.setOnClickListener(this);

        balanceTv.setText(String.format(getString(R.string.Balance_number_text), CatchUtil.getBalance(context)));
        // This must run after goldTv and freeGoldTv are bound from the footer, because setView
        // writes to both.
        setView();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setView refreshes the footer prices, and notifyDataSetChanged re-runs convert on
                // each row so the highlight moves to the tapped row.
                selectedIndex = position;
                setView();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 matches the top-up launch in onClick; only result code 1 reloads the
        // cached balance into the footer.
        if (requestCode == 1) {
            if (resultCode == 1) {
                    balanceTv.setText(String.format(getString(R.string.Balance_number_text), CatchUtil.getBalance(context)));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is started here and closed in onPause, so each visible period is
        // counted once.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 设置价格
     */
    public final void setView() {
        // Renew prices and the "Renew now" label apply when the cached VIP level equals vipId;
        // otherwise the regular prices and "Apply now" apply. For example, cached "2" with vipId
        // "2" shows getRenew_price. equals is called on the cached value, so it must not be null.
        int price;
        int return_price;
        String text;
        if (CatchUtil.getVip(context).equals(vipId)) {
            price = rechargeList.get(selectedIndex).getRenew_price();
            return_price = rechargeList.get(selectedIndex).getRenew_return_price();
            text = getString(R.string.Renew_now);

        } else {

            price = rechargeList.get(selectedIndex).getPrice();
            return_price = rechargeList.get(selectedIndex).getReturn_price();
            text = getString(R.string.Apply_now);
        }

        buyBtnTv.setText(text);
        goldTv.setText(String.format(getString(R.string.gold_number_text), price));
        freeGoldTv.setText(String.format(getString(R.string.Free_gold_number_text), return_price));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.item_left_back_iv:
                finish();
                break;


            case R.id.vip_buy_btn_tv:

              LoadingDialog.showDialog(this);

                // The button stays disabled until dataListener or error re-enables it, which
                // blocks duplicate purchase requests while one is in flight.
                buyBtnTv.setEnabled(false);
                HttpConnected connected = HttpConnected.getInstance();
                // The selected option's type is sent as the timeType parameter.
                String timeType = String.valueOf(rechargeList.get(selectedIndex).getType());
                CompleteDataListener listener = new CompleteDataListener() {
                            @Override
                            public void dataListener(String messages) {
                                buyBtnTv.setEnabled(true);
                                BuyVipResultBean buyVipResultBean=null;
                                // Malformed JSON leaves the bean null, so code becomes 0 and falls
                                // through to the generic error toast.
                                try {
                                    buyVipResultBean = new Gson().fromJson(messages, BuyVipResultBean.class);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                int code = buyVipResultBean == null ? 0 : buyVipResultBean.getCode();
                                if (code == 1) {
                                    // The cached level only ever rises. vipId 3 over cached 2
                                    // stores 3, while vipId 1 over cached 2 leaves it unchanged.
                                    // Both values go through Integer.valueOf, so any non-numeric
                                    // value throws NumberFormatException.
                                    if (Integer.valueOf(vipId) > Integer.valueOf(CatchUtil.getVip(context))) {
                                    CatchUtil.setCache(context, "linkus_vip", vipId );
                                   }
                                    // The balance from the response replaces the cached one and is
                                    // then shown in the footer.
                                    CatchUtil.setBalance(context, buyVipResultBean.getData().getUserGoldBalance());
                                    balanceTv.setText(String.format(getString(R.string.Balance_number_text), CatchUtil.getBalance(context)));
                                    if (buyVipListener != null) {
                                        buyVipListener.buyVipListener(buyVipResultBean, vip);
                                    }
                                    // The result dialogs are built only when isActivityGone
                                    // returns false for this activity. VipHintDialog shows itself
                                    // in its constructor.
                                    if (!ActivityManager.isActivityGone(VipBuyActivity.this)) {
                                        VipHintDialog dialog = new VipHintDialog(context);
                                        dialog.contextTv.setText(R.string.privilege_active);
                                        dialog.cancelTv.setVisibility(View.GONE);
                                        dialog.lineTv.setVisibility(View.GONE);
                                        dialog.enterTv.setText(R.string.OK);
                                        dialog.topIv.setVisibility(View.VISIBLE);
                                        ((RelativeLayout.LayoutParams) dialog.topLayout.getLayoutParams()).setMargins(0, JUtils.dip2Px(25), 0, 0);
                                        // Pressing OK closes the dialog and then finishes this
                                        // screen.
                                        dialog.enterListener = () -> {
                                            dialog.dismiss();
                                            finish();
                                        };
                                    }
                                } else if (code == 140002) {
                                    if (!ActivityManager.isActivityGone(VipBuyActivity.this)) {
                                        VipHintDialog dialog = new VipHintDialog(context);
                                        dialog.contextTv.setText(R.string.Insufficient_Gold_beans);
                                        dialog.cancelTv.setText(R.string.cancel);
                                        dialog.enterTv.setText(R.string.Top_up_now_not);
                                        dialog.enterListener = () -> {
                                            dialog.dismiss();
                                            context.startActivity(new Intent(context, MyAccountActivity.class));
                                        };
                                    }
                                } else {
                                    // Every other code, including the 0 produced by a failed
                                    // parse, shows the service error toast.
                                    JUtils.Toast(context.getString(R.string.error_service));
                                }
                            }

                            @Override
                            public void error() {
                                // A network failure re-enables the button so the user can retry.
                                buyBtnTv.setEnabled(true);
                                JUtils.Toast(getString(R.string.network_exception));
                            }
                        };
                HashMap<String, String> params = new HashMap<>();
                // anchorId is sent only when non-empty, while vip and timeType are always sent.
                if (!TextUtils.isEmpty(anchorId)) {
                    params.put("anchorId", anchorId);
                }
                params.put("vip", vipId);
                params.put("timeType", timeType);
                // The callback routes the response to the listener above, either as dataListener
                // with the body or as error.
                connected.createRequest(this, UrlUtil.BUY_VIP, params)
                        .execute(new HttpConnectedCallback(connected, pageName, listener));

                break;
            case R.id.top_up_now_tv:
                // Request code 1 lets onActivityResult refresh the balance after a top-up.
                startActivityForResult(new Intent(context, MyAccountActivity.class), 1);
                break;
                default:
                    break;
        }
    }

    /**
     * Row adapter over rechargeList. It reads the outer activity's selectedIndex, badge, vip and
     * vipId, so it must stay an inner class.
     */
    public class MyBuyVipAdapter extends BaseQuickAdapter {


        public MyBuyVipAdapter(int layoutResId, @Nullable List data, OnItemClickListener listener) {
            super(layoutResId, data);


        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // The adapter is raw, so each item is cast back to the recharge bean.
            BuyVipListBean.DataBean.RechangeBean rechangeBean = (BuyVipListBean.DataBean.RechangeBean) item;
            int price;
            int returnPrice;
            // The row whose adapter position equals selectedIndex gets the pressed background, and
            // every other row gets the normal one.
            if (helper.getAdapterPosition() == selectedIndex) {
                helper.setBackgroundRes(R.id.all_con_layout, R.drawable.vip_buy_shape_press);

            } else {
                helper.setBackgroundRes(R.id.all_con_layout, R.drawable.vip_buy_shape_nor);
            }
            helper.setImageResource(R.id.badge_iv,badge);
            // This is the same renew-or-regular choice as setView, so the row prices and the
            // footer always agree.
            if (CatchUtil.getVip(mContext).equals(vipId)) {
                price = rechangeBean.getRenew_price();
                returnPrice = rechangeBean.getRenew_return_price();
            } else {
                price = rechangeBean.getPrice();
                returnPrice = rechangeBean.getReturn_price();
            }

            String month;
            // A type above 1 takes the plural unit and anything else the singular; for example,
            // type 3 uses months_text.
            if(rechangeBean.getType()>1){
                month=getString(R.string.months_text);
            }else{
                month=getString(R.string.month_text);
            }
            // Two HTML colour spans: the tier name, then a tab and the price, the gold label and
            // the month unit in smaller text.
            helper.setText(R.id.gold_tv,  Html.fromHtml("<font color='#545454'>" + vip + "</font><font color='#fc8a18'><small>\t" + price + getString(R.string.Gold_text)+month+"</small></font>"));
            helper.setText(R.id.purchase_gold_tv, String.format(getString(R.string.gold_bean_now), returnPrice));
        }
    }
}
