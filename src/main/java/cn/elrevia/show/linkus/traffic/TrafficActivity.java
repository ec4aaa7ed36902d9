/*
 * Shows a grid of traffic-camera cities under an advert pager and opens WatchTrafficActivity for
 * the tapped city. onCreate always sends the advert request, but it requests the city list only
 * outside Fridays and between 08:00 and 19:59; otherwise the page switches to an update notice.
 * Both replies arrive through the static listener classes, which write back into the activity's
 * public cityList, advList and trafficAdv fields. cityList is the adapter's backing list, so it is
 * filled in place and never reassigned, and onDestroy stops the timer of any TrafficAdv that was
 * built.
 */
package cn.elrevia.show.linkus.traffic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.TrafficAdvBean;
import cn.elrevia.show.linkus.srsc.bean.VideoRecordingCityBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.TrafficAdvertCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.SpacesItemDecoration;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TrafficActivity extends BaseActivity implements View.OnClickListener {

    public final String pageName = TrafficActivity.class.getName();
    /**
     * Backing list handed to the adapter in onCreate; the city reply appends to it instead of
     * replacing it, so the adapter keeps seeing the same instance.
     */
    public ArrayList<VideoRecordingCityBean.DataBean> cityList;
    public TrafficAdapter adapter;
    /**
     * Starts empty and is replaced by the advert reply's list; a city tap forwards whatever it
     * holds at that moment, so a tap before the reply forwards an empty list.
     */
    public ArrayList<TrafficAdvBean.DataBean> advList;
    public ViewPager viewPager;
    public LinearLayout dotLayout;
    /**
     * Stays null until an advert reply with at least one entry arrives, which is why onDestroy
     * checks it.
     */
    public TrafficAdv trafficAdv;
    public Context context;

    /**
     * Binds each city row by writing only its city name into traffic_tv of the given item layout.
     */
    public class TrafficAdapter extends BaseQuickAdapter<VideoRecordingCityBean.DataBean, BaseViewHolder> {

        public TrafficAdapter(int layoutResId, List<VideoRecordingCityBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoRecordingCityBean.DataBean item) {
            helper.setText(R.id.traffic_tv, item.getCity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        cityList = new ArrayList<>();
        advList = new ArrayList<>();
        context = TrafficActivity.this;
        ImageView updateIv = findViewById(R.id.traffic_update_iv);
        ImageView bagIv = findViewById(R.id.traffic_bag_iv);
        LinearLayout dataLayout = findViewById(R.id.traffic_data_ll);
        ImageView closeIv = findViewById(R.id.close);
        closeIv.setOnClickListener(this);
        TextView textView = findViewById(R.id.text);
        RelativeLayout layoutRL = findViewById(R.id.top_layout_rl);
        RecyclerView recyclerView = findViewById(R.id.traffic_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both spacing arguments are converted from dp to pixels first, so gaps scale with screen
        // density.
        SpacesItemDecoration decoration = new SpacesItemDecoration(JUtils.dip2Px(3), JUtils.dip2Px(6));
        recyclerView.addItemDecoration(decoration);
        // Three vertical columns; the staggered layout packs items of differing height without
        // aligning rows.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TrafficAdapter(R.layout.traffic_item, cityList);
        recyclerView.setAdapter(adapter);
        textView.setText(R.string.traffic_text);
        viewPager = findViewById(R.id.view_pager);
        dotLayout = findViewById(R.id.hot_dot_ll);
        // The listener keeps the activity itself and reads advList and cityList at tap time, so it
        // sees lists filled in by later replies.
        adapter.setOnItemClickListener(new CityClickListener(this));
        // DAY_OF_WEEK runs from Calendar.SUNDAY = 1 to SATURDAY = 7, so the 6 tested below is
        // Calendar.FRIDAY; HOUR_OF_DAY is 0 to 23 in the default time zone.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        //设置广告数据
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        // The advert request goes out whatever the time check below decides, with an empty
        // parameter map; its reply is handled by AdvListReplyListener.
        connected.buildRequest(this, UrlUtil.TRAFFIC_ADV_URL, params)
                .execute(new TrafficAdvertCallback(connected, pageName, new AdvListReplyListener(this)));

        // Live data is shown on any day but Friday from 08:00 up to 19:59; for example, Friday at
        // 10:00 and Monday at 20:00 both take the else branch.
        if (day != 6 && (hour >= 8 && hour < 20)) {
            //设置车流数据
            updateIv.setVisibility(View.GONE);
            bagIv.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            layoutRL.setBackgroundResource(R.color.theme_blue_color);
            textView.setText(R.string.traffic_text);
            // The dialog is opened only on this branch, because only here is the city list
            // fetched.
            LoadingDialog.showDialogWithText(TrafficActivity.this, "");
            // Passes "2" as the list type; the reply is parsed by CityListReplyListener.
            HttpConnected.getInstance().fetchTypeList(pageName, "2", TrafficActivity.this, new CityListReplyListener(this));

        } else {
            //显示更新提示
            bagIv.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            updateIv.setVisibility(View.VISIBLE);
            // Removes the backgrounds of the top bar and close button, leaving the update image
            // and text on their own.
            layoutRL.setBackground(null);
            closeIv.setBackground(null);
            textView.setText(R.string.traffic_Update_text);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // trafficAdv exists only when advert data arrived, and its timer may be null, so both are
        // checked before the timer and its task are cancelled, discarding any scheduled runs after
        // the activity is gone.
        if (trafficAdv != null) {
            if (trafficAdv.timer != null) {
                trafficAdv.timer.cancel();
                trafficAdv.timerTask.cancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the start calls in onResume, so the analytics page time covers only the
        // period the page is in front.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    /**
     * Static listener with an explicit activity reference; the tapped position indexes cityList on
     * the watch screen, which also receives the whole city and advert lists.
     */
    public static class CityClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final TrafficActivity activity;

        public CityClickListener(TrafficActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            WatchTrafficActivity.start(this.activity, this.activity.advList, position, this.activity.cityList);
        }
    }

    public static class AdvListReplyListener implements CompleteDataListener {
        public final TrafficActivity activity;

        public AdvListReplyListener(TrafficActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String result) {
            // bean stays null when Gson throws, and the null check below turns that into state 0,
            // so a malformed reply shows the service error toast.
            TrafficAdvBean bean = null;

            try {
                bean = new Gson().fromJson(result, TrafficAdvBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }

            // Only a code of 1 counts as success; any other code, including the 0 used for an
            // unparsable reply, shows the service error.
            int state = bean == null ? 0 : bean.getCode();
            if (state == 1) {
                // Replaces the list object rather than filling it, so later taps forward the
                // server's list.
                this.activity.advList = bean.getData();
                if (this.activity.advList.size() > 0) {
                    // The pager is built only when at least one advert exists, leaving trafficAdv
                    // null otherwise.
                    this.activity.trafficAdv = new TrafficAdv(this.activity.context, this.activity.dotLayout, this.activity.viewPager, this.activity.advList);
                }
            } else {
                JUtils.Toast(R.string.error_service);
            }

        }

        @Override
        public void error() {
            JUtils.Toast(R.string.network_exception);
        }
    }

    public static class CityListReplyListener implements CompleteDataListener {
        public final TrafficActivity activity;

        public CityListReplyListener(TrafficActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String result) {
            VideoRecordingCityBean bean = null;

            try {
                Gson gson = new Gson();
                bean = gson.fromJson(result, VideoRecordingCityBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }

            // Same rule as the advert reply: a missing bean becomes state 0, and only code 1 is
            // treated as success.
            int state = bean == null ? 0 : bean.getCode();
            if (state == 1) {
                List<VideoRecordingCityBean.DataBean> list = bean.getData();
                if (list != null && list.size() > 0) {
                    // Appends to the adapter's own list; a null or empty data list adds nothing,
                    // but the adapter is still refreshed below.
                    this.activity.cityList.addAll(list);
                }

                this.activity.adapter.notifyDataSetChanged();
            } else {
                JUtils.Toast(R.string.error_service);
            }

        }

        @Override
        public void error() {
            // Closes the dialog opened in onCreate just before the city request.
            LoadingDialog.dismissDialog();
            JUtils.Toast(R.string.network_exception);
        }
    }
}
