/*
 * Plays one author's videos with a 30-second trial limit, above a paged vertical list of that
 * author's videos. onCreate wires the views and calls loadVideoList, whose HTTP callback appends
 * each page through setData; the first time the adapter reports its head bound, it reads the
 * subscribe count, subscription state and remaining unlocked time, starts startPreviewTimer and
 * plays item 0 through onItemClick. onItemClick builds a fresh IjkVideoView for each chosen video,
 * and progressUpdater, re-posted every second on handler, moves the seek bar and pauses behind
 * buyLayout once the position reaches 30000 ms while unlocked is false. unlocked turns false when
 * the timer chain from startPreviewTimer runs out, and onActivityResult sets it back. EventBus
 * NetworkEvent messages pause or resume the player unless the buy panel is showing.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.TimeUtil;
import cn.elrevia.show.linkus.receiver.NetWorkStateReceiver;
import cn.elrevia.show.linkus.srsc.baseadapter.ShowRecyclerAdapter;
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean;
import cn.elrevia.show.linkus.srsc.bean.VinfoBean;
import cn.elrevia.show.linkus.srsc.busevent.NetworkEvent;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ShowVideoListCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.StringUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.MyStaggeredGridLayoutManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.widget.media.IjkVideoView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * description:视频播放界面
 */
public class ShowVideoActivity extends BaseActivity implements View.OnClickListener, ShowRecyclerAdapter.OnItemListener {
    /**
     * Passed to MobclickAgent page start and end, and used as the log tag when a list response
     * fails to parse.
     */
    public String pageName = "ShowVideoActivity";

    public ShowVideoActivity activityContext;
    public String authorId;
    public RecyclerView recyclerView;//列表（头部为播放器+信息）
    public MyStaggeredGridLayoutManager layoutManager;
    public ShowRecyclerAdapter adapter;

    //订阅信息
    public int subscribeCount = 0;
    public int subscribeState = 0;     //订阅状态 0:未订阅 1:已订阅
    public TextView nickView;//主播名字
    //播放器
    public int currentPosition = 0;
    public ImageView playButton;
    public ImageView fullScreenButton;
    public IjkVideoView videoView;
    public SeekBar progressBar;
    /**
     * Duration in milliseconds, set only by progressUpdater, so it stays 0 until the first tick
     * and a seek before then goes to position 0.
     */
    public int duration = 0;
    public ImageView centerPlayButton;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView watchTimeView;
    public RelativeLayout videoContainer;
    public LinearLayout buyLayout;

    //视频列表
    public List<LiveFragmentBean.DataBean> videoList;
    /**
     * True only for the first request; the list callback clears videoList and sets the author name
     * only while it holds.
     */
    public boolean firstPage = true;
    public int itemCount;
    public int page = 1;
    public int pageSize = 20;
    /**
     * Set by setData to the size of the accumulated list, or to 0 after an empty page, which stops
     * the scroll listener from asking for more.
     */
    public int totalCount = 10;//数据条数
    /**
     * Guards the control bar so a second touch within the 3-second window neither re-shows it nor
     * queues another hide task.
     */
    public boolean bottomShowable = true;

    //播放器控制
    public LinearLayout bottomLayout;

    public boolean isFullScreen = false;
    public String videoUrl; //当前视频地址
    /**
     * Starts at -1 so the first onItemClick for position 0 passes the same-item guard.
     */
    public int currentIndex = -1;
    public RelativeLayout allLayout;
    public RelativeLayout topLayout;//上部分分区

    /**
     * Runs progressUpdater; removeCallbacks must be called on this same handler to stop that loop.
     */
    public Handler handler = new Handler();

    //是否已解锁，未解锁时只能试看前30秒
    public boolean unlocked = true;

    /*network*/
    public NetWorkStateReceiver networkReceiver;
    /**
     * Its visibility doubles as the "network lost" state, checked before any playback resumes.
     */
    public LinearLayout netLayout;
    public TextView netContinueView;

    /**
     * 进入界面
     *
     * @param context 上下文
     * @param uid     用户Id
     */
    public static void starIntent(Context context, String uid) {
        // The "uid" extra becomes authorId in onCreate and is sent as the authorId request
        // parameter.
        Intent intent = new Intent(context, ShowVideoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Unlocked time left, in seconds; startPreviewTimer turns it into milliseconds for the handler
     * delay.
     */
    public int remainingTime = 0;
    /**
     * Stays null until startPreviewTimer first runs, and the list callback uses that null to do
     * its first-time setup only once.
     */
    public Runnable timeLimitTask; //试看任务
    public Handler timeLimitHandler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_video);
        String endTime = String.valueOf(System.currentTimeMillis() / 1000);
        activityContext = this;
        videoList = new ArrayList<LiveFragmentBean.DataBean>();
        authorId = getIntent().getStringExtra("uid");
        findViewById(R.id.back).setOnClickListener(this);
        netLayout = (LinearLayout) findViewById(R.id.net_ll);
        netContinueView = (TextView) findViewById(R.id.net_continue);
        netContinueView.setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(getString(R.string.show));
        topLayout = (RelativeLayout) findViewById(R.id.top_layout_rl);
        allLayout = (RelativeLayout) findViewById(R.id.all_fl);
        progressBar = (SeekBar) findViewById(R.id.seek_bar);
        bottomLayout = (LinearLayout) findViewById(R.id.show_play_bottom_ll);
        buyLayout = (LinearLayout) findViewById(R.id.buy_ll);
        watchTimeView = (TextView) findViewById(R.id.watch_time_tv);
        centerPlayButton = (ImageView) findViewById(R.id.center_play_iv);
        playButton = (ImageView) findViewById(R.id.play_iv);
        fullScreenButton = (ImageView) findViewById(R.id.full_screen_iv);
        startTimeView = (TextView) findViewById(R.id.star_time_tv);
        endTimeView = (TextView) findViewById(R.id.end_time_tv);
        nickView = (TextView) findViewById(R.id.nick_tv);
        videoContainer = (RelativeLayout) findViewById(R.id.video_rl);
        progressBar.setOnSeekBarChangeListener(seekBarListener);

        // The native player libraries are loaded before any IjkVideoView is built; onItemClick
        // repeats these calls before each rebuild.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // This first view is never added to videoContainer; it exists so the non-null check in
        // onItemClick passes and the view is replaced there.
        videoView = new IjkVideoView(this, true, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // One span laid out vertically, so the grid behaves as a single list.
        layoutManager = new MyStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ShowRecyclerAdapter(videoList, activityContext);
        adapter.itemListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Returns one position per span; sorting puts the largest last.
                int[] positions = layoutManager.findLastVisibleItemPositions(null);
                Arrays.sort(positions);
                // Example: with 22 adapter items and last visible position 20, this gives 22,
                // which equals itemCount, so the next page is requested.
                int _lastPosition = positions[positions.length - 1] + 2;
                itemCount = adapter.getItemCount();
                // Loads only when scrolling stops at the end and the last page was not empty; an
                // empty page sets totalCount to 0 and ends paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        _lastPosition == itemCount &&
                        totalCount > 0 && _lastPosition >= totalCount) {
                    // page is advanced before the request, and error() does not step it back.
                    page++;
                    firstPage = false;
                    loadVideoList();
                }
            }
        });
        preLayout = (LinearLayout) findViewById(R.id.layout_pre);
        preAnimImage = (ImageView) findViewById(R.id.image_anim);
        // The loading animation stays until the first player info event hides it.
        setLoadingVisible(true);
        loadVideoList();
        // Needed for onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Paired with registerNetwork(false) in onDestroy.
        registerNetwork(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pauses only if playing, which also stops the progress loop and resets the play icon.
        pausePlayback();
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // && binds tighter than ||, so this restarts playback when unlocked, or when a player
        // exists and the saved position is under 30 s.
        if (videoView != null && currentPosition < 30000 || unlocked) {
            centerPlayButton.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            handler.postDelayed(progressUpdater, 1000);
            videoView.start();
            playButton.setImageResource(R.mipmap.link_show_play_press);
        }
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    /**
     * True registers for connectivity broadcasts and reuses an existing receiver; false
     * unregisters that same receiver.
     */
    public final void registerNetwork(boolean flag) {
        if (flag) {
            if (networkReceiver == null) {
                networkReceiver = new NetWorkStateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, intentFilter);
        } else {
            unregisterReceiver(networkReceiver);
        }
    }


    @Override
    public void onItemClick(View view, int position, VinfoBean vinfo) {
        // Choosing the item already playing does nothing; a null vinfo also skips the switch.
        if (currentIndex != position && vinfo != null) {
            currentIndex = position;
            videoUrl = vinfo.getOrigUrl();
            StringBuilder stb = new StringBuilder();
            // position indexes videoList directly for the view count.
            watchTimeView.setText(stb.append(" ").append(videoList.get(position).views).toString());
            if (videoView != null) {
                // The old player is released and removed before a new view is added, so only one
                // view plays in the container.
                videoView.release(true);
                videoContainer.removeAllViews();
                videoView = null;
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                videoView = new IjkVideoView(ShowVideoActivity.this, true, true);
                videoContainer.addView(videoView);
                videoView.setAspectRatio(0);
                videoView.setVideoPath(videoUrl);
                videoView.setOnCompletionListener(completionListener);
                videoView.setOnInfoListener(infoListener);
                // Playback starts as soon as the new source is prepared, with no extra tap needed.
                videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                        iMediaPlayer.start();
                    }
                });
            }
            buyLayout.setVisibility(View.GONE);
            // Starts the once-a-second progress loop for the new video.
            handler.postDelayed(progressUpdater, 1000);
        }
    }


    /**
     * At the end of a video the center button returns, the progress loop stops and the time and
     * bar reset to zero.
     */
    public IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            centerPlayButton.setVisibility(View.VISIBLE);
            handler.removeCallbacks(progressUpdater);
            startTimeView.setText("00:00");
            progressBar.setProgress(0);
            updatePlayButton(ShowVideoActivity.this);
        }
    };

    /**
     * Runs on any player info event; it finishes setup that needs a prepared player, such as the
     * duration and the touch handler.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            try {
                // The touch handler is attached only here, so the control bar cannot be shown
                // before the player reports info.
                videoView.setOnTouchListener(touchListener);
                // The cast applies to the millisecond duration before dividing: 180000 ms gives
                // 180 seconds for the end-time label.
                int playDuration = (int) videoView.getDuration() / 1000;
                endTimeView.setText(TimeUtil.secondsToTime(playDuration));
                centerPlayButton.setVisibility(View.GONE);
                updatePlayButton(ShowVideoActivity.this);
                setLoadingVisible(false);
                // If the network warning is up, playback is held paused even though the player has
                // started.
                if (netLayout.getVisibility() == View.VISIBLE) {
                    videoView.pause();
                    playButton.setImageResource(R.mipmap.link_show_play_nor);
                }
            } catch (Exception e) {

            }
            // Returning false leaves the event marked as not handled.
            return false;
        }
    };

    //点击视频显示底部控制栏，三秒后隐藏
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //试看时间内或已解锁时才能显示控制栏
            if (videoView.getCurrentPosition() < 30000 || unlocked) {
                // No control bar while the network warning covers the player.
                if (netLayout.getVisibility() != View.VISIBLE) {
                    if (bottomShowable) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomShowable = false;
                        // After 3000 ms the bar hides and bottomShowable is reset, allowing the
                        // next touch to show it again.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        bottomShowable = true;
                                        bottomLayout.setVisibility(View.GONE);
                                    }
                                }, 3000);
                    }
                }
            }
            // Consumes every touch, even when the bar is not shown.
            return true;
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoView != null) {
                // Progress is a 0–100 percentage: 25 on a 180000 ms video seeks to 45000 ms, and
                // currentPosition is updated so onResume sees the new position.
                currentPosition = seekBar.getProgress() * duration / 100;
                videoView.seekTo(seekBar.getProgress() * duration / 100);
            }
        }
    };

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // Both values come from the player in milliseconds.
                currentPosition = videoView.getCurrentPosition();
                duration = videoView.getDuration();
                // Past 30 s without unlock, playback pauses and the buy panel shows; returning
                // before the repost ends the loop.
                if (currentPosition >= 30000 && !unlocked) {
                    pausePlayback();
                    buyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                startTimeView.setText(TimeUtil.secondsToTime(currentPosition / 1000));
                int buffered = videoView.getBufferPercentage();
                // Gives progress as a percentage: 45000 ms of 180000 ms gives 25. While duration
                // is still 0 the progress stays at 0 and the updater keeps running.
                int pos = duration > 0 ? currentPosition * 100 / duration : 0;
                progressBar.setProgress(pos);
                progressBar.setSecondaryProgress(buffered);
                // Reposts itself; an exception above skips this, so the loop stops until something
                // posts it again.
                handler.postDelayed(this, 1000);
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            // Dismisses the network warning and resumes unless the trial has ended with the buy
            // panel showing.
            case R.id.net_continue:
                netLayout.setVisibility(View.GONE);
                if (buyLayout.getVisibility() != View.VISIBLE) {
                    videoView.start();
                    playButton.setImageResource(R.mipmap.link_show_play_press);
                }
                break;
            case R.id.full_screen_iv:
                toggleFullScreen();
                break;
            // Starts from the center overlay and restarts the progress loop.
            case R.id.center_play_iv:
                if (videoView != null) {
                    centerPlayButton.setVisibility(View.GONE);
                    videoView.start();
                    playButton.setImageResource(R.mipmap.link_show_play_press);
                    handler.postDelayed(progressUpdater, 1000);
                }
                break;
            case R.id.play_iv:
                if (videoView == null) break;
                // Play and pause are ignored once past 30 s without unlock.
                if (videoView.getCurrentPosition() < 30 * 1000 || unlocked) {
                    centerPlayButton.setVisibility(View.GONE);
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        handler.removeCallbacks(progressUpdater);
                        playButton.setImageResource(R.mipmap.link_show_play_nor);
                    } else {
                        buyLayout.setVisibility(View.GONE);
                        videoView.start();
                        playButton.setImageResource(R.mipmap.link_show_play_press);
                        handler.postDelayed(progressUpdater, 1000);
                    }
                }
                break;
            // This listener is attached in the list callback once the adapter head is bound.
            case R.id.subscribe_tv:
                SubscribeListActivity.start(this, authorId);//to SubscribeListActivity
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 横屏状态
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back leaves full screen instead of closing the screen.
                toggleFullScreen();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Result from the unlock screen; both request and result code must be 1, and the extra
        // "time" carries the new unlocked seconds.
        if (requestCode == 1 && resultCode == 1) {
            //成功解锁 拿到时间做试看设置并且订阅数加一
            remainingTime = data.getIntExtra("time", 0);
            // A zero or missing time leaves the current state untouched.
            if (remainingTime > 0) {
                // Cancels the running countdown before starting a new one from remainingTime.
                timeLimitHandler.removeCallbacks(timeLimitTask);
                startPreviewTimer();
                unlocked = true;
                buyLayout.setVisibility(View.GONE);
                centerPlayButton.setVisibility(View.GONE);
                // The shown subscriber count rises only on the first unlock, while subscribeState
                // is still 0.
                if (subscribeState == 0) {
                    if (adapter != null) {
                        int subscribeNum = ++subscribeCount;
                        adapter.subscribeView.setText(adapter.activity.getString(R.string.subscribe) + " " + StringUtils.formatCount(subscribeNum));
                        subscribeState = 1; // 订阅
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts down remainingTime in steps of at most 86400 s, and sets unlocked to false when it
     * runs out.
     */
    public final void startPreviewTimer() {
        // Capping keeps time * 1000 within int range for the handler delay.
        int time = remainingTime > 86400 ? 86400 : remainingTime;
        timeLimitTask = new Runnable() {
            @Override
            public void run() {
                // Example: 100000 s waits 86400 s, leaves 13600 s and reschedules; after that wait
                // it goes negative and unlocked becomes false.
                remainingTime -= 86400;
                if (remainingTime > 0) {
                    startPreviewTimer();
                } else {
                    unlocked = false;
                }
            }
        };
        // Each call makes a new handler, so timeLimitHandler and timeLimitTask always refer to the
        // latest countdown step.
        timeLimitHandler = new Handler();
        timeLimitHandler.postDelayed(timeLimitTask, time * 1000);
    }

    /**
     * 网络状态判定
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkEvent event) {
        if (event != null) {
            int networkState = event.networkState;
            // If the buy panel shows, the network warning is not raised over it.
            if (networkState == 1) { //没网
                if (buyLayout.getVisibility() != View.VISIBLE) {
                    netLayout.setVisibility(View.VISIBLE);
                    videoView.pause();
                    playButton.setImageResource(R.mipmap.link_show_play_nor);
                }
            } else if (networkState == 0) { //网络恢复
                // The warning is always cleared, but playback resumes only when the trial has not
                // ended.
                netLayout.setVisibility(View.GONE);
                if (buyLayout.getVisibility() != View.VISIBLE) {
                    videoView.start();
                    playButton.setImageResource(R.mipmap.link_show_play_press);
                }
            }
        }
    }

    /**
     * Switches between a 250 dp player with the list and title shown, and a full-screen player
     * with them hidden and immersive system UI.
     */
    public final void toggleFullScreen() {
        if (isFullScreen) {
            isFullScreen = false;
            fullScreenButton.setImageResource(R.mipmap.link_show_play_full);
            topLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            int height = JUtils.dip2px(250f);
            ViewGroup.LayoutParams params = allLayout.getLayoutParams();
            params.height = height;
        } else {
            isFullScreen = true;
            fullScreenButton.setImageResource(R.mipmap.link_show_play_small_screen);
            topLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            if (isFullScreen) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            int width = JUtils.getScreenWidth();
            ViewGroup.LayoutParams params = allLayout.getLayoutParams();
            // In full screen the player height is set to the value from JUtils.getScreenWidth().
            params.height = width;
        }
        // The requested orientation flips based on the current configuration, not on isFullScreen.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public AnimationDrawable preAnimation;
    public ImageView preAnimImage;
    public LinearLayout preLayout;

    /**
     * True shows the loading panel and starts its frame animation; false hides it and stops the
     * animation if running.
     */
    public final void setLoadingVisible(boolean z) {
        if (z) {
            preLayout.setVisibility(View.VISIBLE);
            preAnimImage.setBackgroundResource(R.drawable.anim_video_pre);
            // Kept in a field so the hide branch can stop the same animation.
            preAnimation = (AnimationDrawable) (preAnimImage.getBackground());
            preAnimation.start();
        } else {
            preLayout.setVisibility(View.GONE);
            if (preAnimation != null) {
                if (preAnimation.isRunning()) {
                    preAnimation.stop();
                }
            }
        }
    }

    /**
     * Sets the play icon to match the player's current playing state.
     */
    public static void updatePlayButton(ShowVideoActivity activity) {
        if (activity.videoView.isPlaying()) {
            activity.playButton.setImageResource(R.mipmap.link_show_play_press);
        } else {
            activity.playButton.setImageResource(R.mipmap.link_show_play_nor);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        registerNetwork(false);

        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.pause();
            videoView.release(true);
        }
        // Closes the profiling started with native_profileBegin.
        IjkMediaPlayer.native_profileEnd();
        // Cancels a pending countdown so it does not fire after the screen is gone.
        if (timeLimitHandler != null && timeLimitTask != null) {
            timeLimitHandler.removeCallbacks(timeLimitTask);
        }
        super.onDestroy();
    }

    public final void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressUpdater);
            playButton.setImageResource(R.mipmap.link_show_play_nor);
        }
    }

    public final void loadVideoList() {
        // The dialog is shown for every page request.
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                LiveFragmentBean info = null;
                try {
                    info = new Gson().fromJson(result, LiveFragmentBean.class);
                } catch (Exception ex) {
                    LogUtils.logError(pageName, ex.toString());
                }
                // A failed parse yields null, treated as code 0, so the response is ignored; only
                // code 1 is handled.
                int flag = info == null ? 0 : info.code;
                if (flag == 1) {
                    if (firstPage) {
                        videoList.clear();
                        if (info.data != null && info.data.size() > 0) {
                            // The author name comes from the first item of the first page.
                            nickView.setText(getString(R.string.Subscribe_to) + info.data.get(0).nick_name);
                        }
                    }
                    setData(info);
                    // finish() does not return, but the size check below still blocks setup on an
                    // empty list.
                    if (videoList.size() <= 0) {
                        JUtils.ToastLong(getString(R.string.has_no_video));
                        finish();
                    }
                    // First-time setup runs once: after the adapter head is bound, with data
                    // present, before any countdown exists.
                    if (adapter.headBound && videoList.size() > 0 && timeLimitTask == null) {
                        // head绑定成功
                        findViewById(R.id.subscribe_tv).setOnClickListener(ShowVideoActivity.this);
                        centerPlayButton.setOnClickListener(ShowVideoActivity.this);
                        playButton.setOnClickListener(ShowVideoActivity.this);
                        fullScreenButton.setOnClickListener(ShowVideoActivity.this);
                        // num, time and is_subscribe become the subscribe count, unlocked seconds
                        // and subscription state.
                        subscribeCount = info.num;
                        remainingTime = info.time;
                        subscribeState = info.is_subscribe;
                        startPreviewTimer();
                        adapter.bindItem(0);
                        // Plays the first video as if it were tapped, with a null view.
                        onItemClick(null, 0, adapter.parseVinfo(0));
                    }
                }
            }

            @Override
            public void error() {
            }
        };
        // Sends authorId, the current page and pageSize as strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("authorId", authorId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        connected.buildRequest(this, UrlUtil.SHOW_VIDEO_LIST, params).execute(new ShowVideoListCallback(connected, pageName, listener));
    }

    /**
     * Appends a page, or sets totalCount to 0 when the page is null or empty, which stops further
     * paging.
     */
    public void setData(LiveFragmentBean info) {
        List<LiveFragmentBean.DataBean> listData = info.data;
        if (listData != null && listData.size() > 0) {
            videoList.addAll(listData);
            // totalCount follows the accumulated list size, so with pageSize 20 two full pages
            // give 40.
            totalCount = videoList.size();
            adapter.notifyDataSetChanged();
        } else {
            totalCount = 0;
        }
    }
}
