/*
 * Shows the user's level page. A header holds the badge, the current and next level and the score
 * progress, above a three-column grid of level activities that each open a web page when tapped.
 * onCreate builds the views and starts two independent requests: one for level data, handled by
 * LevelInfoListener and bindLevel, and one for the activity list, handled by LevelActiveListener.
 * The responses can arrive in either order, because each fills only its own views. Both listeners
 * treat a response code of 1 as success and show a service-error toast for unparsable or other
 * responses.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.RankAdapter;
import cn.elrevia.show.linkus.srsc.bean.LevelActiveBean;
import cn.elrevia.show.linkus.srsc.bean.LevelDataBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.RankLevelActiveCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.Constant;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.MyProgressBar;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人升级活动界面
 */
public class RankActivity extends BaseActivity {

    /**
     * Full class name, used as the Umeng page label and log tag and passed to the HttpConnected
     * calls.
     */
    public String pageName = RankActivity.class.getName();
    public View rootView, headerView;
    public RecyclerView recyclerView;
    public RankAdapter adapter;
    /**
     * The same list instance is given to RankAdapter and filled later by LevelActiveListener,
     * which then notifies the adapter; it starts empty, so the grid shows only the header until
     * the response arrives.
     */
    public List<LevelActiveBean.DataBean> dataList;

    public TextView startLevelText, endLevelText, gradeText, rankCenterText;
    public MyProgressBar progressBar;
    public ImageView levelIcon;

    public static void start(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        rootView = findViewById(R.id.rootView);
        findViewById(R.id.back_ll).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.rank_title);

        // Inflated with no parent and added as the adapter's header, so the level summary scrolls
        // with the grid. Its child views are looked up once here and kept in fields for bindLevel.
        headerView = LayoutInflater.from(RankActivity.this).inflate(R.layout.item_rank_head, null);
        levelIcon = headerView.findViewById(R.id.iv_rank);
        rankCenterText = headerView.findViewById(R.id.rank_center);
        startLevelText = headerView.findViewById(R.id.rank_start);
        endLevelText = headerView.findViewById(R.id.rank_end);
        progressBar = headerView.findViewById(R.id.progress_bar);
        gradeText = headerView.findViewById(R.id.grad_tv);
        dataList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_rank);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RankAdapter(R.layout.item_rank, dataList);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        //查询等级信息
        HttpConnected.getInstance().fetchConfig(pageName, RankActivity.this, new LevelInfoListener(this));
        //查询活动信息
        HttpConnected connected = HttpConnected.getInstance();
        // No parameters are sent for the activity list.
        connected.buildRequest(this, UrlUtil.LEVEL_ACTIVE_URL, null)
                .execute(new RankLevelActiveCallback(connected, pageName, new LevelActiveListener(this)));

        // Tapping a grid cell opens that activity's url in WebViewActivity.
        adapter.setOnItemClickListener(new LevelActiveItemClickListener(this));

    }

    /**
     * Fills the header from a successful level response; LevelInfoListener calls it only after
     * checking for code 1. The level, score and needScore values arrive as strings and are parsed
     * with Integer.valueOf, which throws NumberFormatException on non-numeric text.
     */
    public static void bindLevel(RankActivity activity, LevelDataBean levelDataBean) {
        String level = levelDataBean.getData().getLevel();
        activity.gradeText.setText(activity.getResources().getString(R.string.rank_lv, level));
        int l = Integer.valueOf(level);

        // Picks the badge of the first threshold greater than the level. With hypothetical
        // thresholds {5, 10, 20}, level 7 fails 7 < 5, passes 7 < 10 and takes badgeIconsA[1]. A
        // level at or above every threshold leaves the icon unchanged.
        for (int i = 0; i < Constant.levelThresholds.length; ++i){
            if (l < Constant.levelThresholds[i]){
                activity.levelIcon.setImageResource(Constant.badgeIconsA[i]);
                break;
            }
        }

        activity.startLevelText.setText(activity.getResources().getString(R.string.rank_lv, level));
        // The end label is always one above the current level, so level "4" shows 5 as the target.
        activity.endLevelText.setText(activity.getResources().getString(R.string.rank_lv, (Integer.valueOf(level) + 1)+""));
        // needScore is the bar maximum and score is the progress, so score 30 with needScore 120
        // fills a quarter of the bar. The same two numbers fill the rank_Exp text.
        activity.progressBar.setMax(Integer.valueOf(levelDataBean.getData().getNeedScore()));
        activity.progressBar.setProgress(Integer.valueOf(levelDataBean.getData().getScore()));
        activity.rankCenterText.setText(
                activity.getResources().getString(
                        R.string.rank_Exp,
                        Integer.valueOf(levelDataBean.getData().getScore()),
                        Integer.valueOf(levelDataBean.getData().getNeedScore())
                        )
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    public static class BackClickListener implements View.OnClickListener {
        public final RankActivity activity;

        public BackClickListener(RankActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    public static class LevelActiveItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final RankActivity activity;

        public LevelActiveItemClickListener(RankActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The click position is used directly as an index into dataList, and that item's url
            // is passed to WebViewActivity with a null second argument.
            String url = this.activity.dataList.get(position).getUrl();
            WebViewActivity.start(this.activity, null, url);
        }
    }

    public static class LevelInfoListener implements CompleteDataListener {
        public final RankActivity activity;

        public LevelInfoListener(RankActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String response) {
            LevelDataBean levelDataBean = null;
            try {
                // A Gson parse failure is only logged, which leaves the bean null so the check
                // below reports a service error.
                levelDataBean = new Gson().fromJson(response, LevelDataBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }
            if (levelDataBean == null) {
                JUtils.Toast(R.string.error_service);
            } else if (levelDataBean.getCode() == 1) {
                RankActivity.bindLevel(this.activity, levelDataBean);
            } else {
                JUtils.Toast(R.string.error_service);
            }
        }

        @Override
        public void error() {
            JUtils.Toast(R.string.network_exception);
        }
    }

    public static class LevelActiveListener implements CompleteDataListener {
        public final RankActivity activity;

        public LevelActiveListener(RankActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String response) {
            // Logs the raw response under the tag "response" before parsing.
            Log.e("response", response);
            LevelActiveBean levelActiveBean = null;
            try {
                levelActiveBean = new Gson().fromJson(response, LevelActiveBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }
            if (levelActiveBean == null) {
                JUtils.Toast(R.string.error_service);
            } else if (levelActiveBean.getCode() == 1) {
                List<LevelActiveBean.DataBean> data = levelActiveBean.getData();
                if ((data != null) && (data.size() > 0)) {
                    // Items are appended, not replaced; a null or empty data list leaves the grid
                    // unchanged and shows no message.
                    this.activity.dataList.addAll(data);
                    this.activity.adapter.notifyDataSetChanged();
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
}
