/*
 * Shows the signed-in user's limousines in a list and lets the user act on each row. onCreate
 * binds a RecyclerView to MyLimousineAdapter, which is backed by dataList, and then loadLimousines
 * posts the user id and fills dataList from the JSON reply. Tapping a row whose status is not "1"
 * asks for confirmation and then sends that row's third_id to the auto-login endpoint. The pay
 * button fetches purchase options and opens BuyLimousinePopWindow, and the set button confirms and
 * then sends the row's id to the driving-type endpoint. The static listener classes hold the
 * activity as host and read dataList, activity, rootView and TAG through it; both settings
 * callbacks call loadLimousines again on success.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.baseadapter.MyLimousineAdapter;
import cn.elrevia.show.linkus.srsc.bean.BaseArrayBean;
import cn.elrevia.show.linkus.srsc.bean.CarBuyBean;
import cn.elrevia.show.linkus.srsc.bean.CarMineBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.MyLimousineListCallback;
import cn.elrevia.show.linkus.srsc.connected.LimousineAutoLoginCallback;
import cn.elrevia.show.linkus.srsc.connected.LimousineDrivingTypeCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.DividerItemDecoration;
import cn.elrevia.show.linkus.srsc.utli.OneClickUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.BuyLimousinePopWindow;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的车驾页面
 */
public class MyLimousineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the page name for MobclickAgent and passed as the tag to each request callback and
     * to LogUtil.
     */
    public String TAG = MyLimousineActivity.class.getName();
    public Activity activity;
    public RecyclerView recyclerView;
    public MyLimousineAdapter adapter;
    /**
     * The adapter is given this same list instance, so the list is only cleared and refilled,
     * never reassigned after onCreate. Every listener indexes into it by adapter position.
     */
    public List<CarMineBean.DataBean> dataList;
    /**
     * Anchor view passed to BuyLimousinePopWindow when the purchase options are shown.
     */
    public View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        // Assigned before the adapter and request code run, because loadLimousines and every
        // nested listener read host.activity.
        activity = this;
        dataList = new ArrayList<>();
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView title = findViewById(R.id.title_bar);
        rootView = findViewById(R.id.rootView);
        title.setText(R.string.my_car);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_my);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 0));
        adapter = new MyLimousineAdapter(R.layout.item_my_limousine, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LimousineItemClickListener(this));
        adapter.setOnItemChildClickListener(new LimousineItemChildClickListener(this));
        // The list is loaded once here. onResume does not reload it, so later refreshes come only
        // from the two settings callbacks.
        loadLimousines(CatchUtil.getUserId(activity));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so that MobclickAgent times this page while it is
        // visible.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
    
    /**
     * Shows a loading dialog, then posts userId to MY_LIMOUSINE. The anonymous listener parses the
     * reply as CarMineBean; a parse exception is logged and handled the same way as a null result,
     * with a service-error toast. A code of 1 refreshes the list, any other code gives the same
     * toast, and a network failure gives a network toast. The two settings callbacks call this
     * method again to show changed rows.
     */
    public final void loadLimousines(String userId) {
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                CarMineBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, CarMineBean.class);
                } catch (Exception e) {
                    LogUtil.error(TAG, e.toString());
                }
                if (bean == null) {
                    JUtils.Toast(R.string.error_service);
                } else {
                    if (bean.getCode() == 1) {
                        List<CarMineBean.DataBean> data = bean.getData();
                        // Only a non-empty result replaces the rows. An empty or null data list
                        // leaves dataList as it was, so rows loaded earlier stay on screen.
                        if (data != null && data.size() > 0) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view is set only when nothing has ever been loaded, which
                        // follows from the rule above.
                        if (dataList.size() == 0) {
                            adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.view_empty, null));
                        }
                    } else {
                        JUtils.Toast(R.string.error_service);
                    }
                }
            }
            
            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        connected.createRequest(this, UrlUtil.MY_LIMOUSINE, params).execute(new MyLimousineListCallback(connected, TAG, listener));
    }
    
    /**
     * Takes no extras, because the user id is read from CatchUtil in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyLimousineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles taps on a whole row. A row whose status is "1" does nothing; any other row asks for
     * confirmation before the auto-login request is sent.
     */
    public static class LimousineItemClickListener
    implements BaseQuickAdapter.OnItemClickListener {
        public final MyLimousineActivity host;
    
        public LimousineItemClickListener(MyLimousineActivity myLimousineActivity) {
            host = myLimousineActivity;
        }
    
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            // TextUtils.equals treats a null status as different from "1", so a row with no status
            // also opens the dialog.
            if (!TextUtils.equals("1", host.dataList.get(position).getStatus())) {
                final HintDialog hintDialog = new HintDialog(host.activity);
                hintDialog.contextTv.setText(host.activity.getString(R.string.text__limousine_set));
                hintDialog.dialog.show();
                // The listener is attached after show and runs only when the user confirms.
                // position is captured from the tap.
                hintDialog.enterListener = new HintDialog.EnterTv(){

                    @Override
                    public void enter() {
                        // The row is read when the user confirms, not when they tap. If the list
                        // was reloaded in between, position refers to whatever row now sits there.
                        String thirdId = host.dataList.get(position).getThird_id();
                        LoadingDialog.showDialogWithText(host, "");
                        HttpConnected connected = HttpConnected.getInstance();
                        AutoLoginLimousineListener listener = new AutoLoginLimousineListener(host, thirdId);
                        HashMap<String, String> params = new HashMap<>();
                        // Concatenating with "" sends the text "null" when the row has no
                        // third_id.
                        params.put("third_id", thirdId + "");
                        connected.createRequest(host, UrlUtil.LIMOUSINE_AUTO_LOGIN, params).execute(new LimousineAutoLoginCallback(connected, host.TAG, listener));
                        // The dialog closes once the request is sent; the result is handled in AutoLoginLimousineListener.
                        hintDialog.dialog.dismiss();
                    }
                };
            }
        }
    }

    /**
     * Handles the pay and set buttons inside a row. Each one looks up the row in host.dataList by
     * the position of the button that was clicked.
     */
    public static class LimousineItemChildClickListener
    implements BaseQuickAdapter.OnItemChildClickListener {
        public final MyLimousineActivity host;
    
        public LimousineItemChildClickListener(MyLimousineActivity myLimousineActivity) {
            host = myLimousineActivity;
        }
    
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            switch (view.getId()) {
                case R.id.text_pay: {
                    //购买车驾
                    if (OneClickUtils.isFastClick()) {
                        return;
                    }
                    String userId = CatchUtil.getUserId(host.activity);
                    String thirdId = host.dataList.get(position).getThird_id();
                    // The reply goes to BuyLimousineOptionsListener, which keeps position so it
                    // can read the same row's name, image and vipmin later.
                    HttpConnected.getInstance().bindThirdParty(host.TAG, host, userId, thirdId, new BuyLimousineOptionsListener(host, position));
                    break;
                }
                case R.id.text_set: {
                    //车驾设置
                    final HintDialog hintDialog = new HintDialog(host.activity);
                    // A type of "1" shows the auto description. Any other value, including null,
                    // shows the manual one.
                    if (TextUtils.equals("1", host.dataList.get(position).getType())) {
                        hintDialog.contextTv.setText(host.activity.getString(R.string.text_auto_limousine_desc));
                    } else {
                        hintDialog.contextTv.setText(host.activity.getString(R.string.text_hand_limousine_desc));
                    }
                    hintDialog.dialog.show();
                    hintDialog.enterListener = new HintDialog.EnterTv(){

                        @Override
                        public void enter() {
                            String id = host.dataList.get(position).getId();
                            LoadingDialog.showDialogWithText(host, "");
                            HttpConnected connected = HttpConnected.getInstance();
                            DrivingTypeChangeListener listener = new DrivingTypeChangeListener(host);
                            HashMap<String, String> params = new HashMap<>();
                            // The key here is "Id" with a capital I, unlike userId and third_id in
                            // the other requests.
                            params.put("Id", id);
                            connected.createRequest(host, UrlUtil.LIMOUSINE_DRIVING_TYPE, params).execute(new LimousineDrivingTypeCallback(connected, host.TAG, listener));
                            // The dialog closes after the request is sent; DrivingTypeChangeListener reloads the list on
                            // success.
                            hintDialog.dialog.dismiss();
                        }
                    };
                    break;
                }
            }
        }
    }

    /**
     * Receives the purchase options for one row. On a code of 1 with at least one option, it opens
     * BuyLimousinePopWindow with the options and that row's third_id, name, image and vipmin.
     */
    public static class BuyLimousineOptionsListener
    implements CompleteDataListener {
        public final MyLimousineActivity host;
        public final int position;
    
        public BuyLimousineOptionsListener(MyLimousineActivity myLimousineActivity, int n) {
            host = myLimousineActivity;
            position = n;
        }
    
        @Override
        public void dataListener(String response) {
            CarBuyBean carBuyBean = null;
            try {
                Gson gson = new Gson();
                carBuyBean = gson.fromJson(response, CarBuyBean.class);
            }
            catch (Exception exception) {
                LogUtil.error(host.TAG, exception.toString());
            }
            if (carBuyBean == null) {
                JUtils.Toast(R.string.error_service);
                return;
            }
            // A code other than 1 ends silently, with no toast and no window. Only a code of 1
            // with an empty or null list shows the service error.
            if (carBuyBean.getCode() == 1) {
                List<CarBuyBean.DataBean> list = carBuyBean.getData();
                if (list != null && list.size() > 0) {
                    // Pre-checks the first option, so the window opens with a choice already
                    // selected.
                    list.get(0).setChecked(true);
                    BuyLimousinePopWindow buyLimousinePopWindow = new BuyLimousinePopWindow(host.activity, host.rootView, list, host.dataList.get(position).getThird_id(), host.dataList.get(position).getName(), host.dataList.get(position).getImg(), host.dataList.get(position).getVipmin());
                    buyLimousinePopWindow.show();
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }
        }

        @Override
        public void error() {
            JUtils.Toast(R.string.network_exception);
        }
    }

    /**
     * Handles the reply to the auto-login request. thirdId is kept so that it can be stored once
     * the server accepts it.
     */
    public static class AutoLoginLimousineListener
    implements CompleteDataListener {
        public final MyLimousineActivity host;
        public final String thirdId;
    
        public AutoLoginLimousineListener(MyLimousineActivity myLimousineActivity, String thirdId) {
            host = myLimousineActivity;
            this.thirdId = thirdId;
        }
    
        @Override
        public void dataListener(String response) {
            BaseArrayBean baseArrayBean = null;
            try {
                Gson gson = new Gson();
                baseArrayBean = gson.fromJson(response, BaseArrayBean.class);
            }
            catch (Exception exception) {
                LogUtil.error(host.TAG, exception.toString());
            }
            if (baseArrayBean == null) {
                JUtils.Toast(R.string.error_service);
                return;
            }
            if (baseArrayBean.getCode() == 1) {
                //保存登录车驾id
                try {
                    // Integer.valueOf throws for a null or non-numeric id, for example "12a". The
                    // id is then not saved, but the success toast and the reload below still run.
                    CatchUtil.setAutoLogin(host.activity, Integer.valueOf(thirdId));
                }
                catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
                JUtils.Toast(host.activity.getString(R.string.set_success));
                // Reloads the list so that the rows show their new status.
                host.loadLimousines(CatchUtil.getUserId(host.activity));
            } else {
                JUtils.Toast(host.activity.getString(R.string.error_service));
            }
        }

        @Override
        public void error() {
            JUtils.Toast(host.activity.getString(R.string.network_exception));
        }
    }

    /**
     * Handles the reply to the driving-type change. It shows the outcome and reloads the list on a
     * code of 1.
     */
    public static class DrivingTypeChangeListener
    implements CompleteDataListener {
        public final MyLimousineActivity host;
    
        public DrivingTypeChangeListener(MyLimousineActivity myLimousineActivity) {
            host = myLimousineActivity;
        }
    
        @Override
        public void dataListener(String response) {
            BaseArrayBean baseArrayBean = null;
            try {
                Gson gson = new Gson();
                baseArrayBean = gson.fromJson(response, BaseArrayBean.class);
            }
            catch (Exception exception) {
                LogUtil.error(host.TAG, exception.toString());
            }
            if (baseArrayBean == null) {
                JUtils.Toast(R.string.error_service);
                return;
            }
            if (baseArrayBean.getCode() == 1) {
                JUtils.Toast(host.activity.getString(R.string.set_success));
                // Reloads the list so that the changed row shows its new type.
                host.loadLimousines(CatchUtil.getUserId(host.activity));
            } else {
                JUtils.Toast(host.activity.getString(R.string.error_service));
            }
        }

        @Override
        public void error() {
            JUtils.Toast(host.activity.getString(R.string.network_exception));
        }
    }
}
