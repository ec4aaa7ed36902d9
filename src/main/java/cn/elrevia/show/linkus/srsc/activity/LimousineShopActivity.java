/*
 * Shows the car store as a two-column grid of CarStoreBean.DataBean items, fetched from
 * UrlUtil.CAR_STORE when the screen is created, and lets the user preview or buy a car. The grid's
 * backing list, dataList, is shared with LimousineShopAdapter, so the activity appends to it and
 * then notifies the adapter. Tapping an item opens LimousinePreviewDialog. Tapping a child view
 * inside an item asks HttpConnected.bindThirdParty for purchase options for that store id and
 * shows them in BuyLimousinePopWindow. Leaving by the back arrow or the back key sets RESULT_OK
 * with the incoming intent.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.baseadapter.LimousineShopAdapter;
import cn.elrevia.show.linkus.srsc.bean.CarBuyBean;
import cn.elrevia.show.linkus.srsc.bean.CarStoreBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.LimousineShopCarStoreCallback;
import cn.elrevia.show.linkus.srsc.dialog.LimousinePreviewDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.BuyLimousinePopWindow;
import cn.elrevia.show.linkus.srsc.view.SpacesItemDecoration;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LimousineShopActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LimousineShopAdapter adapter;
    /**
     * This is the same list instance the adapter was given. Change its contents rather than
     * reassigning the field, or the grid stops reflecting the changes.
     */
    public List<CarStoreBean.DataBean> dataList;
    public Activity activity;
    /**
     * Holds the fully qualified class name. It serves as the analytics page name and as the tag
     * passed to HttpConnected and to error logs.
     */
    public String pageName = LimousineShopActivity.class.getName();
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limousine_shop);
        activity = this;
        dataList = new ArrayList<>();
        findViewById(R.id.back_iv).setOnClickListener(this);
        rootView = findViewById(R.id.rootView);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.car_store);
        ImageView ivRight = (ImageView) findViewById(R.id.top_right_iv);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.right_wen);
        ivRight.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_car);
        findViewById(R.id.tv_car).setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(LimousineShopActivity.this, 2));
        //为GridView设置间距
        recyclerView.addItemDecoration(new SpacesItemDecoration(JUtils.dip2Px(4), JUtils.dip2Px(8)));
        adapter = new LimousineShopAdapter(R.layout.item_limousine_shop, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                String userId = CatchUtil.getUserId(activity);
                // position indexes the store list, so the id is correct only while that list is
                // unchanged between the layout and the click. The numeric id becomes a string by
                // concatenation with "".
                String storeId = dataList.get(position).getId() + "";
                LoadingDialog.showDialogWithText(LimousineShopActivity.this, "");
                HttpConnected.getInstance().bindThirdParty(pageName, LimousineShopActivity.this, userId, storeId,new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        // A parse failure is logged and leaves carBuyBean null, so it is reported
                        // with the same error toast as a bad server reply.
                        CarBuyBean carBuyBean = null;
                        try {
                            carBuyBean = new Gson().fromJson(result, CarBuyBean.class);
                        } catch (Exception e) {
                            LogUtil.logError(pageName, e.toString());
                        }
                        if (carBuyBean == null) {
                            JUtils.Toast(R.string.error_service);
                            return;
                        }
                        if (carBuyBean.getCode() == 1) {
                            // This local dataList shadows the field. It holds purchase options,
                            // while LimousineShopActivity.this.dataList still refers to the store
                            // items whose id, name, image and vipmin are passed below.
                            List<CarBuyBean.DataBean> dataList = carBuyBean.getData();
                            if (dataList != null && dataList.size() > 0) {
                                // The first option is marked checked so that one choice is
                                // preselected when the pop-up opens. A missing or empty option
                                // list shows no pop-up at all.
                                dataList.get(0).setChecked(true);
                                BuyLimousinePopWindow window = new BuyLimousinePopWindow(activity, rootView, dataList, LimousineShopActivity.this.dataList.get(position).getId(), LimousineShopActivity.this.dataList.get(position).getName(), LimousineShopActivity.this.dataList.get(position).getImg(),LimousineShopActivity.this.dataList.get(position).getVipmin());
                                window.show();
                            }
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LimousinePreviewDialog previewDialog = new LimousinePreviewDialog(activity,dataList.get(position).getId());
                // Each tap builds a new LimousinePreviewDialog, and it is shown only if it
                // produced a dialog that isn't already on screen.
                if (previewDialog.dialog != null && !previewDialog.dialog.isShowing()) {
                    previewDialog.dialog.show();
                }
            }
        });

        // The first load sends the cached userId together with type "-1" as the request
        // parameters.
        String userId = CatchUtil.getUserId(activity);
        LoadingDialog.showDialogWithText(LimousineShopActivity.this, "");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                CarStoreBean carBuyBean = null;
                try {
                    carBuyBean = new Gson().fromJson(result, CarStoreBean.class);
                } catch (Exception e) {
                    LogUtil.logError(pageName, e.toString());
                }
                if (carBuyBean == null) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                // Only code 1 counts as success. The items are appended, so a second successful
                // load would add duplicate entries rather than replace the old ones.
                if (carBuyBean.getCode() == 1) {
                    List<CarStoreBean.DataBean> dataList = carBuyBean.getData();
                    if (dataList != null && dataList.size() > 0) {
                        LimousineShopActivity.this.dataList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", "-1");
        // LimousineShopCarStoreCallback is given the connection, the tag and the listener. The
        // grid fills only when a result reaches the listener's dataListener.
        connected.postRequest(this, UrlUtil.CAR_STORE, params).execute(new LimousineShopCarStoreCallback(connected, pageName, listener));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // RESULT_OK with the original intent is returned whenever the user backs out,
                // whether by this key or by the arrow in onClick.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.tv_car:
                // tv_car opens MyLimousineActivity, and the top-right icon opens CarRuleActivity.
                MyLimousineActivity.start(activity);
                break;
            case R.id.top_right_iv:
                //规则说明
                CarRuleActivity.start(activity);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart pairs with onPageEnd in onPause under the same pageName.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

}
