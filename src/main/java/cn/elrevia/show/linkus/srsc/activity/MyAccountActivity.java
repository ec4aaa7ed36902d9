/*
 * Runs the top-up screen: a header with gold and silver balances and a banner, a two-column grid
 * of recharge options and a country-flag button in the title bar. On creation silver comes from
 * the intent, gold from the cached balance, and two requests then run, one for the user's balance
 * and one for the recharge list. Tapping a grid item opens a payment dialog only while the rules
 * check box is ticked. Picking a different country stores the new code, empties the grid and loads
 * the list again. Leaving by the back button or the back key hands the latest silver value back to
 * the caller with result code 1.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.MyAccountBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.GetUserBalanceBean;
import cn.elrevia.show.linkus.srsc.bean.RechargeListBean;
import cn.elrevia.show.linkus.srsc.bean.SelectCountryBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.RechargeListCallback;
import cn.elrevia.show.linkus.srsc.dialog.PaymentDialog;
import cn.elrevia.show.linkus.srsc.dialog.SelectCountryDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.CountryDrawables;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as the request tag, the log tag and the analytics page name.
     */
    public String tag = MyAccountActivity.class.getSimpleName();
    public TextView goldBalance, silverBalance;
    public RecyclerView recyclerView;
    public MyAccountBaseAdapter adapter;
    /**
     * This same list object is handed to the adapter and is never replaced, only cleared or
     * appended to, so a notifyDataSetChanged call is enough to redraw the grid.
     */
    public List<RechargeListBean.DataBean> rechargeList;
    /**
     * Latest silver balance as text; it is updated by each balance response and returned to the
     * caller on exit.
     */
    public String silver;
    /**
     * Created on the first flag tap and reused on later taps.
     */
    public SelectCountryDialog countryDialog;
    public ImageView topRightImage;
    public ImageView bannerImage;
    public Context context;

    public CheckBox checkBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_account);
        rechargeList = new ArrayList<>();
        // A caller that passes no "silver" extra gets "0" shown until the balance request answers.
        if (getIntent().hasExtra("silver")) {
            silver = getIntent().getStringExtra("silver");
        } else {
            silver = "0";
        }

        checkBox = findViewById(R.id.check_box);
        // The header is inflated without a parent and attached to the adapter below, so its views
        // must be looked up through headView rather than through the activity.
        @SuppressLint("InflateParams") View headView = LayoutInflater.from(this).inflate(R.layout.head_my_account, null);
        findViewById(R.id.back).setOnClickListener(this);
        goldBalance = headView.findViewById(R.id.gold_balance);
        silverBalance = headView.findViewById(R.id.silver_balance);
        bannerImage = headView.findViewById(R.id.banner_iv);
        TextView centerTitle = findViewById(R.id.center_title);
        topRightImage = findViewById(R.id.top_right_iv);
        centerTitle.setText(getString(R.string.top_up_text));
        // The flag shown matches the country code cached by CatchUtil, the same code that is
        // replaced when a new country is picked.
        topRightImage.setImageDrawable(CountryDrawables.getCountryDrawable(this, CatchUtil.getCode(this)));
        topRightImage.setVisibility(View.VISIBLE);
        topRightImage.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        recyclerView = findViewById(R.id.my_account_lv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyAccountBaseAdapter(R.layout.my_account_item_new, rechargeList, context);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);
        // Shows the cached gold at once; the balance request below overwrites it if it succeeds.
        goldBalance.setText(CatchUtil.getBalance(context));
        silverBalance.setText(silver);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.top_up_item_view) {
                    // Payment is blocked until the user ticks the rules check box; otherwise only
                    // a toast explaining the rule is shown.
                    if (checkBox.isChecked()) {
                        // Only the chosen item's id is passed on; the dialog object is not kept.
                        new PaymentDialog(MyAccountActivity.this, rechargeList.get(position).getId());
                    } else {
                        JUtils.Toast(getString(R.string.rechange_rule));
                        return;
                    }
                }
            }
        });
        // Center-crops the banner and then rounds its corners with a radius of 16.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
        Glide.with(NimApplication.appContext).load("https://img.app.example/games/top-up-banner.jpg").apply(options).into(bannerImage);
        // Balance request: on success the gold value is written to the cache and read back for
        // display, so the screen and the cache agree.
        HttpConnected.getInstance().fetchData(tag, this, new DataListener() {
            @Override
            public void dataListener(String result) {
                // Stays null when Gson throws, which sends control to the error toast below.
                GetUserBalanceBean bean = null;
                try {
                    bean = new Gson().fromJson(result, GetUserBalanceBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }

                if (bean == null) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                // Only code 1 counts as success, and both balances are read from the first element
                // of data; any other code leaves the shown values as they were.
                if (bean.getCode() == 1) {
                    CatchUtil.setBalance(context, bean.getData().get(0).getGold_balance());
                    goldBalance.setText(CatchUtil.getBalance(context));
                    silver = bean.getData().get(0).getSilver_balance();
                    silverBalance.setText(silver);
                }
            }
        });
        loadRechargeList();
    }


    /**
     * Appends the fetched options to rechargeList without clearing it first, so a caller reloading
     * the list must clear it beforehand, as the country switch does.
     */
    public final void loadRechargeList() {
        HttpConnected connected = HttpConnected.getInstance();
        connected.createRequest(this, UrlUtil.RECHARGE_LIST, null).execute(new RechargeListCallback(connected, tag, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                RechargeListBean bean = null;
                try {
                    bean = new Gson().fromJson(result, RechargeListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }

                if (bean == null) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                if (bean.getCode() == 1) {
                    List<RechargeListBean.DataBean> data = bean.getData();
                    // A null or empty data list leaves the grid unchanged and shows no message.
                    if (data != null && data.size() > 0) {
                        rechargeList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The banner opens the agent list in the in-app web view.
            case R.id.banner_iv:
                WebViewActivity.start(this, "TOP-UP agent list", "https://admin.app.example/home/agency/agencylist");
                break;
            case R.id.top_right_iv: {
                // On later taps the dialog's adapter is refreshed before the dialog is shown
                // again.
                if (countryDialog == null) {
                    countryDialog = new SelectCountryDialog(context);
                } else {
                    countryDialog.adapter.notifyDataSetChanged();
                }
                // Shows the dialog when hidden and hides it when shown.
                countryDialog.toggle();
                // The listener is reassigned on every tap, replacing the previous one.
                countryDialog.itemClickListener = new SelectCountryDialog.ItemClick() {
                    @Override
                    public void onCountryClick(int position, SelectCountryBean countryBean) {
                        // Choosing the country that is already cached only closes the dialog, with
                        // no reload.
                        if (!CatchUtil.getCode(context).equals(countryBean.getcCode())) {
                            CatchUtil.setCode(context, countryBean.getcCode());
                            topRightImage.setImageDrawable(CountryDrawables.getCountryDrawable(MyAccountActivity.this, CatchUtil.getCode(MyAccountActivity.this)));
                            // The list is emptied and redrawn before the reload so that the old
                            // country's options are not mixed with the new ones.
                            rechargeList.clear();
                            adapter.notifyDataSetChanged();
                            loadRechargeList();
                        }
                        countryDialog.hide();
                    }
                };

            }
            break;
            case R.id.back:
                // Result code 1 with the "silver" extra lets the calling screen update its own
                // silver display.
                Intent intent = new Intent();
                intent.putExtra("silver", silver);
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns silver exactly as the back button does, and the event is still
        // passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("silver", silver);
            setResult(1, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1 the balance is fetched again whatever the result code, and the saved
        // language is applied to the resources again.
        if (requestCode == 1) {
            // Refresh the balance and reapply the saved language
            HttpConnected.getInstance().fetchData(tag, this, new DataListener() {
                @Override
                public void dataListener(String result) {
                    GetUserBalanceBean bean = null;
                    try {
                        bean = new Gson().fromJson(result, GetUserBalanceBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(tag, e.toString());
                    }

                    if (bean == null) {
                        JUtils.Toast(R.string.error_service);
                        return;
                    }
                    if (bean.getCode() == 1) {
                        CatchUtil.setBalance(context, bean.getData().get(0).getGold_balance());
                        goldBalance.setText(CatchUtil.getBalance(context));
                        silver = bean.getData().get(0).getSilver_balance();
                        silverBalance.setText(silver);
                    }
                }
            });
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            String language = CatchUtil.getSystemLanguage(this);
            // "zh" selects Chinese, "en" selects English and any other value falls back to the
            // device default locale.
            if (language.equals("zh")) {
                config.locale = Locale.CHINESE;
            } else if (language.equals("en")) {
                config.locale = Locale.ENGLISH;
            } else {
                config.locale = Locale.getDefault();
            }
            // Applies the chosen locale to this activity's resources along with the current
            // display metrics.
            resources.updateConfiguration(config, dm);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume; the two calls are kept as a pair.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

}
