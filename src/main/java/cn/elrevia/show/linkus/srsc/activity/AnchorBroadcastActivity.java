/*
 * Shows the summary after an anchor's live session ends: start time, duration, new fans, viewers
 * and coin counts for the session, plus running totals. launch packs four strings into an Intent,
 * and onCreate reads them back, binds the views and calls fillData. fillData shows a loading
 * dialog and posts startTime, viewers and liveType to the live-complete URL; a reply with code 1
 * goes to fillDetails. The image comes from the imgUrl extra rather than the reply, and starTime
 * serves as both a request parameter and the displayed start time.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.AnchorBroadcastBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.AnchorLiveCompleteCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 主播广播页面
 */

public class AnchorBroadcastActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 初始化控件
     */
    private ImageView headImage;
    private TextView gradeView;
    private TextView timeView;
    private TextView starTimeView;
    private TextView newFansView;
    private TextView viewsView;
    private TextView silverCoinsView;
    private TextView goldView;
    private TextView totalFansView;
    private TextView totalSilverView;
    private TextView totalGoldView;


    /**
     * 初始化变量
     */
    private String starTime, views, imgUrl, liveType;
    /**
     * Reported to the analytics agent as the page name in onResume and onPause.
     */
    private String pageName = AnchorBroadcastActivity.class.getName();
    //格式化时间
    private ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>(){
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };


    /**
     * These extra keys must match the ones read in onCreate; the start time is stored under
     * "starTime".
     */
    public static void launch(Context context, String imgUrl, String startTime, String views, String liveType){
        Intent starter = new Intent(context, AnchorBroadcastActivity.class);
        starter.putExtra("imgUrl", imgUrl);
        starter.putExtra("starTime", startTime);
        starter.putExtra("views", views);
        starter.putExtra("liveType", liveType);
        context.startActivity(starter);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_broadcast);
        starTime = getIntent().getStringExtra("starTime");
        views = getIntent().getStringExtra("views");
        imgUrl = getIntent().getStringExtra("imgUrl");
        liveType = getIntent().getStringExtra("liveType");
        // initView must run before fillData because the reply handler writes into the bound views.
        initView();
        fillData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        headImage = (ImageView) findViewById(R.id.head_iv);
        gradeView = (TextView) findViewById(R.id.grade_tv);
        timeView = (TextView) findViewById(R.id.time_tv);
        starTimeView = (TextView) findViewById(R.id.star_time_tv);
        newFansView = (TextView) findViewById(R.id.news_fans_tv);
        viewsView = (TextView) findViewById(R.id.views_tv);
        silverCoinsView = (TextView) findViewById(R.id.silver_coins_tv);
        goldView = (TextView) findViewById(R.id.gold_tv);
        totalFansView = (TextView) findViewById(R.id.total_fans_tv);
        totalSilverView = (TextView) findViewById(R.id.total_silver_coins_tv);
        totalGoldView = (TextView) findViewById(R.id.total_gold_coins_tv);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
        }
    }

    /**
     * 填充数据
     */
    private void fillData(){
        LoadingDialog.showDialogWithText(AnchorBroadcastActivity.this, "");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                AnchorBroadcastBean result1 = null;
                try {
                    Gson gson = new Gson();
                    result1 = gson.fromJson(result, AnchorBroadcastBean.class);
                } catch (Exception e) {
                    LogUtils.logError(pageName, e.toString());
                }
                // A failed or null parse gives code 0, which shows the service error toast, just
                // as any code other than 1 does.
                int code = result1 == null ? 0 : result1.getCode();
                if (code == 1) {
                    fillDetails(result1);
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
        // The values are sent as the raw strings from the Intent, and the views count is sent
        // under the key "viewers".
        params.put("startTime", starTime);
        params.put("viewers", views);
        params.put("liveType", liveType);
        connected.createRequest(this, UrlUtil.LIVE_COMPLETE, params).execute(new AnchorLiveCompleteCallback(connected, pageName, listener));
    }

    private void fillDetails(AnchorBroadcastBean broadcast) {
        // Fields are read from the data block of the reply; the image is loaded from the Intent's
        // imgUrl.
        AnchorBroadcastBean.DataBean dataBean = broadcast.getData();
        Glide.with(NimApplication.appContext)
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.show_bag_default_ico).error(R.mipmap.show_bag_default_ico))
                .into(headImage);
        //等级
        HeadBoundsUtil.setRankBackground(AnchorBroadcastActivity.this, dataBean.getLevel(), gradeView);
        try {
            // starTime is read as seconds since the epoch and multiplied to milliseconds, so "60"
            // becomes 60000. A null or non-numeric value throws, is caught, and leaves the start
            // time view empty. The tab indents the text.
            long time = Long.valueOf(starTime) * 1000;
            starTimeView.setText(String.format("\t%s", timeFormat.get().format(time)));
        } catch (Exception e){
            e.printStackTrace();
        }
        timeView.setText(dataBean.getTime_length());
        // String.valueOf makes setText show the number as text; passing an int directly would call
        // setText(int), which treats the value as a string resource id.
        newFansView.setText(String.valueOf(dataBean.getNew_fans()));
        viewsView.setText(dataBean.getViewers());
        silverCoinsView.setText(String.valueOf(dataBean.getSilver_times()));
        goldView.setText(String.valueOf(dataBean.getGold_times()));
        totalFansView.setText(String.valueOf(dataBean.getTotal_fans()));
        totalSilverView.setText(String.valueOf(dataBean.getSilver()));
        totalGoldView.setText(String.valueOf(dataBean.getGold()));
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(AnchorBroadcastActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(AnchorBroadcastActivity.this);
    }



}
