/*
 * Plays a chosen city's traffic video above a horizontal strip of all cities, with the same advert
 * pager as the list page. start packs the city list, the advert list and the tapped position into
 * an Intent, and onCreate unpacks them and plays that position at once. Tapping another city in
 * the strip calls playItem, which tears down the previous IjkVideoView and builds a new view and
 * VideoPlayer for the new URL. The lifecycle methods forward pause and resume to the player, and
 * onDestroy releases it and cancels the advert timer.
 */
package cn.elrevia.show.linkus.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.TrafficRecyclerViewAdapter;
import cn.elrevia.show.linkus.srsc.bean.TrafficAdvBean;
import cn.elrevia.show.linkus.srsc.bean.VideoRecordingCityBean;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.watchlive.VideoPlayer;
import cn.elrevia.show.linkus.widget.media.IjkVideoView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class WatchTrafficActivity extends BaseActivity implements VideoPlayer.VideoPlayerProxy, View.OnClickListener {

    public final String pageName = WatchTrafficActivity.class.getName();
    public List<VideoRecordingCityBean.DataBean> cityList;
    public TrafficRecyclerViewAdapter adapter;
    public RelativeLayout videoLayout;
    public TextView cityText, timeText;
    public VideoPlayer videoPlayer;
    public boolean initialized = false;
    public int position;
    public IjkVideoView videoView;
    public LinearLayout dotLayout;
    public ViewPager viewPager;
    public TrafficAdv trafficAdv;
    public List<TrafficAdvBean.DataBean> advList;

    /**
     * Both lists travel in a nested Bundle under the "bundle" extra, keyed by the bean class
     * names, while the position is a top-level int extra; onCreate reads them back with the same
     * keys.
     */
    public static void start(Context context, ArrayList<TrafficAdvBean.DataBean> arrayList, int item, ArrayList<VideoRecordingCityBean.DataBean> list) {
        Intent starter = new Intent(context, WatchTrafficActivity.class);
        starter.putExtra("position", item);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("VideoRecordingCityBean", list);
        bundle.putParcelableArrayList("TrafficAdvBean", arrayList);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_traffic);
        // Replaced by the bundled list a few lines below.
        advList = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        cityList = bundle.getParcelableArrayList("VideoRecordingCityBean");
        advList = bundle.getParcelableArrayList("TrafficAdvBean");
        // Defaults to 0 when no position extra is present.
        position = intent.getIntExtra("position", 0);
        videoLayout = findViewById(R.id.video_rl);
        cityText = findViewById(R.id.city_tv);
        timeText = findViewById(R.id.time_tv);
        viewPager = findViewById(R.id.view_pager);
        dotLayout = findViewById(R.id.hot_dot_ll);
        findViewById(R.id.traffic_close_btn).setOnClickListener(this);
        // Same rule as the list page: the advert pager is built only for a non-empty list.
        if (advList.size() > 0) {
            trafficAdv = new TrafficAdv(this, dotLayout, viewPager, advList);
        }
        RecyclerView recyclerView = findViewById(R.id.traffic_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One row scrolling horizontally, giving a single-line strip of cities.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TrafficRecyclerViewAdapter(cityList, position);
        recyclerView.setAdapter(adapter);
        adapter.listener = new PlayCityClickListener(this);
        // initialized is still false here, so this first call passes the guard even though
        // position already equals the argument.
        playItem(position, cityList.get(position));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
        if (videoPlayer != null) {
            videoPlayer.onActivityPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        if (videoPlayer != null) {
            videoPlayer.onActivityResume();
        }

    }

    /**
     * After the first call, a request for the position already shown does nothing, so tapping the
     * current city again doesn't restart the stream. Example: entering with position 2 loads city
     * 2, a later tap on 2 is skipped, and a tap on 4 loads city 4. An empty URL still marks the
     * position as current but returns before the video, labels or strip are updated.
     */
    public final void playItem(int pos, VideoRecordingCityBean.DataBean item) {
        if (!initialized || position != pos) {
            position = pos;
            initialized = true;
            if (TextUtils.isEmpty(item.getUrl())) {
                return;
            }
            // In Java source "\\\\" is two backslash characters, so every doubled backslash is
            // removed from the URL before playback.
            String liveUrl = item.getUrl().replace("\\\\", "");
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            // Stripping can leave an empty string; then the old view is kept, paused, and only the
            // labels and strip change.
            if (!TextUtils.isEmpty(liveUrl)) {
                if (videoView != null) {
                    // The old view is removed from the layout and released before a new one is
                    // made, so only one player occupies videoLayout.
                    videoLayout.removeAllViews();
                    videoView.release(true);
                    videoView = null;
                }
                // ijkplayer's native libraries must be loaded before an IjkVideoView is created.
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                //初始化视频view
                videoView = new IjkVideoView(this, true, true);
                videoView.setAspectRatio(1);
                videoLayout.addView(videoView);
                // The activity is passed as the player's proxy, so playback events come back to
                // onPrepared, onCompletion, onInfo and onErrorListener below.
                videoPlayer = new VideoPlayer(videoView, liveUrl, this);
                videoPlayer.openVideo();
            }
            cityText.setText(item.getCity());
            // Formatting a malformed show time may throw; the city name is already set and the
            // strip still refreshes.
            try {
                timeText.setText(GetTime.formatRelativeTime(item.getShow_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Redraws the strip after the position change.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.traffic_close_btn) {
            finish();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * When playback ends and the view is not playing, it is started again, so a finished clip
     * plays over.
     */
    @Override
    public void onCompletion() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onErrorListener(IMediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // native_profileEnd pairs with native_profileBegin in playItem and runs only if a player
        // was ever created.
        if (videoPlayer != null) {
            videoPlayer.resetVideo();
            IjkMediaPlayer.native_profileEnd();
        }
        // The references are dropped even when no player existed.
        videoPlayer = null;
        videoView = null;
        if (trafficAdv != null) {
            if (trafficAdv.timer != null) {
                trafficAdv.timer.cancel();
                trafficAdv.timerTask.cancel();
            }
        }
    }

    /**
     * Looks up the tapped position in the activity's cityList and passes both to playItem, whose
     * guard ignores taps on the city already shown.
     */
    public static class PlayCityClickListener implements TrafficRecyclerViewAdapter.OnItemOnClickListener {
        public final WatchTrafficActivity activity;

        public PlayCityClickListener(WatchTrafficActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClicked(View v, int pos) {
            this.activity.playItem(pos, this.activity.cityList.get(pos));
        }
    }
}
