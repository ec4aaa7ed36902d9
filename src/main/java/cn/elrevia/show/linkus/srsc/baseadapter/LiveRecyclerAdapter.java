/*
 * Feeds a RecyclerView with one header row followed by one row per data entry, so adapter position
 * p shows dataList index p - 1. Binding the header attaches the supplied headView once and, while
 * the fragment's loadAdvertise flag is set, fetches ads and builds a ViewPager carousel that a
 * Timer advances every 10 seconds by posting to MyHandler. Entry rows are filled one way for
 * listType 3, a square video grid, and another way for the other types, which show topic badges,
 * live or replay state and a country flag. Entry rows carry their data index as a tag, and onClick
 * uses it to open a video, a live room or a profile.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.TimeUtil;
import cn.elrevia.show.linkus.srsc.activity.ShowVideoActivity;
import cn.elrevia.show.linkus.srsc.bean.AdvertiseBean;
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean;
import cn.elrevia.show.linkus.srsc.bean.VinfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.fragmnet.LinkLiveFragment;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CountryDrawables;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.StringUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Passed as the tag of the notice request and of error log lines.
     */
    public String logTag = LiveRecyclerAdapter.class.getSimpleName();

    public Activity activity;
    public List<LiveFragmentBean.DataBean> dataList;
    /**
     * Cleared on the first header bind so headView is added to headLayout at most once; the header
     * can be rebound, and adding a view that already has a parent throws.
     */
    public boolean headAttached = true;
    /**
     * Selects the layout mode: 3 is the video grid and the only type whose header is made
     * full-span, 0 is the only type that receives headView, and the ad request sends listType + 1.
     */
    public int listType;
    public View headView;

    /**
     * Common base so onCreateViewHolder can return either row kind and onBindViewHolder can branch
     * with instanceof.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * headLayout receives headView and guideLayout receives the ad carousel.
     */
    public class HeadViewHolder extends BaseViewHolder {

        public LinearLayout headLayout, guideLayout, bottomLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);

            headLayout = (LinearLayout) itemView.findViewById(R.id.head_ll);
            guideLayout = (LinearLayout) itemView.findViewById(R.id.guide_head_ll);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_ll);
        }
    }

    /**
     * Views of one entry row; which of them are visible depends on listType.
     */
    public class ViewHolder extends BaseViewHolder {

        public RoundImageViewCorner headImage;//头像
        public TextView nickNameView;//昵称
        public ImageView inviteIcon;//是否藝人
        public TextView charView;
        public TextView watchCountView;//观看人数
        public TextView liveStatusView;//是否正在直播
        public TextView topicView;//话题类型
        public TextView timeView;//视频播放时长
        public TextView subView;//订阅量
        public LinearLayout watchLiveLayout;
        public RelativeLayout allLayout;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);

            headImage = (RoundImageViewCorner) itemView.findViewById(R.id.head_iv);
            nickNameView = (TextView) itemView.findViewById(R.id.nick_name_tv);
            charView = (TextView) itemView.findViewById(R.id.char_tv);
            watchCountView = (TextView) itemView.findViewById(R.id.watch_tv);
            liveStatusView = (TextView) itemView.findViewById(R.id.live_tv);
            topicView = (TextView) itemView.findViewById(R.id.topic_tv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            subView = (TextView) itemView.findViewById(R.id.sub_tv);
            watchLiveLayout = (LinearLayout) itemView.findViewById(R.id.watch_live_ll);
            allLayout = (RelativeLayout) itemView.findViewById(R.id.all_rl);
            divider = (View) itemView.findViewById(R.id.view);
            inviteIcon = itemView.findViewById(R.id.iv_is_invite);
        }


        /**
         * Loads a URL into imageView, center-cropped, with resId as both placeholder and error
         * image; a null or empty URL returns without starting a load and leaves the view as it
         * was.
         */
        public void loadImage(Object url, ImageView imageView, int resId) {
            if (url == null) {
                return;
            }

            String imagePath = (String) url;
            if (!TextUtils.isEmpty(imagePath)) {
                // Glide is bound to the application context, so the request follows the
                // application's lifecycle rather than the activity's.
                Glide.with(NimApplication.appContext).load(imagePath)
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(resId)
                                .error(resId).centerCrop()).into(imageView);
            }
        }
    }

    /**
     * Carousel views and adapter, replaced each time a non-empty ad list arrives; MyHandler and
     * the page listener read them.
     */
    public ViewPager viewPager;
    public LiveHotPagerAdapter hotPagerAdapter;
    public LinkLiveFragment fragment;
    public LinearLayout dotsLayout;
    public List<AdvertiseBean.DataBean> adList;

    /**
     * Set together in the ad callback, which is why the code cancels loopTimer whenever loopTask
     * is non-null.
     */
    public Timer loopTimer;
    public TimerTask loopTask;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the adapter; that is how timer ticks reach the ViewPager from off the
     * Timer thread.
     */
    public MyHandler handler = new MyHandler();

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // loopTask sends message 0 to move the carousel one page forward; while viewPager is
            // null the tick is ignored.
            switch (msg.what) {
                case 0:
                    if (viewPager != null) {
                        int currentIndex = viewPager.getCurrentItem();
                        viewPager.setCurrentItem(currentIndex + 1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Starts with an empty ad list; the fragment is kept so its loadAdvertise flag can be read on
     * each header bind.
     */
    public LiveRecyclerAdapter(LinkLiveFragment fragment, List<LiveFragmentBean.DataBean> dataList,
                               Activity activity, int type, View headView) {

        this.fragment = fragment;
        this.dataList = dataList;
        this.activity = activity;
        adList = new ArrayList<>();
        this.headView = headView;
        listType = type;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header (type 0); every other position is an entry row (type 1).
        int type = 0;
        if (position == 0) {
            return type;
        }

        return (type + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder baseViewHolder = null;
        View itemView = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_fragment_head_item, parent, false);
            baseViewHolder = new HeadViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_fragment_item, parent, false);
            // Only entry rows get the adapter as click listener, so the header never reaches
            // onClick.
            itemView.setOnClickListener(this);
            baseViewHolder = new ViewHolder(itemView);
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        if (baseViewHolder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) baseViewHolder;
            if (listType == 3) {
                //头部占满整行
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) headViewHolder.headLayout.getLayoutParams();
                if (lp != null) {
                    lp.setFullSpan(true);
                }
            }
            // Only listType 0 receives headView, but the flag is cleared on the first header bind
            // for all types.
            if (headAttached) {
                headAttached = false;
                if (listType == 0) {
                    if (headView != null) {
                        headViewHolder.headLayout.addView(headView);
                    }
                }
            }

            // The request runs on every header bind while loadAdvertise is set, so a rebound
            // header refetches and rebuilds the carousel.
            if (fragment.loadAdvertise) {
                // The second argument is listType + 1 as a string, e.g. listType 3 sends "4".
                HttpConnected.getInstance().fetchNotice(logTag, String.valueOf(listType + 1), activity, new CompleteDataListener() {
                    @Override
                    public void dataListener(String fetchData) {
                        AdvertiseBean bean = null;
                        try {
                            bean = new Gson().fromJson(fetchData, AdvertiseBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(logTag, e.toString());
                        }
                        // A body that fails to parse leaves bean null and maps to code 0, so only
                        // code 1 changes the header; other codes and the empty error callback
                        // leave it untouched.
                        int result = bean == null ? 0 : bean.getCode();

                        if (result == 1) {
                            if (adList != null) {
                                adList.clear();
                            }
                            adList = bean.getData();
                            // A non-empty list rebuilds the carousel; an empty or null list goes
                            // to the else branch, which clears the slot and stops the timer.
                            if (adList != null && adList.size() > 0) {
                                //关闭旧的定时器
                                if (loopTask != null) {
                                    // Cancelling the previous task and timer before scheduling new
                                    // ones keeps a single timer advancing the pager; otherwise
                                    // each refetch would add another 10-second tick.
                                    loopTask.cancel();
                                    loopTimer.cancel();
                                }
                                View loopView = View.inflate(activity, R.layout.link_loop_layout, null);
                                // A fresh carousel layout replaces whatever guideLayout held, so
                                // repeated binds do not stack carousels.
                                headViewHolder.guideLayout.removeAllViews();
                                headViewHolder.guideLayout.addView(loopView);

                                RelativeLayout layout = (RelativeLayout) loopView.findViewById(R.id.link_dot_rl);
                                layout.setVisibility(View.VISIBLE);
                                viewPager = (ViewPager) loopView.findViewById(R.id.view_pager);
                                dotsLayout = (LinearLayout) loopView.findViewById(R.id.hot_dot_ll);
                                hotPagerAdapter = new LiveHotPagerAdapter(activity, adList);
                                viewPager.setAdapter(hotPagerAdapter);
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int e, float v, int i1) {

                                    }

                                    @Override
                                    public void onPageSelected(int i) {

                                        if (dotsLayout != null) {
                                            dotsLayout.removeAllViews();
                                            for (int j = 0; j < adList.size(); j++) {
                                                View dotView = new View(activity);
                                                // The page index is reduced modulo the ad count to
                                                // pick the highlighted dot, e.g. page 7 with 3 ads
                                                // highlights dot 1; the whole dot row is rebuilt on
                                                // every selection.
                                                if (j == i % adList.size()) {
                                                    dotView.setBackgroundResource(R.mipmap.link_hot_dot_press);
                                                } else {
                                                    dotView.setBackgroundResource(R.mipmap.link_hot_dot_nor);
                                                }

                                                // LayoutParams sizes are pixels: each dot is 15 x 15
                                                // px with a 15 px right margin.
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                                                layoutParams.setMargins(0, 0, 15, 0);
                                                dotsLayout.addView(dotView, layoutParams);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });
                                hotPagerAdapter.notifyDataSetChanged();
                                //设置轮询的定时器
                                loopTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The task runs on the Timer's own thread, so it posts
                                        // message 0 to handler instead of touching the ViewPager
                                        // directly.
                                        Message message = new Message();
                                        message.what = 0;
                                        handler.sendMessage(message);
                                    }
                                };
                                loopTimer = new Timer();
                                // The first tick comes 10 seconds after scheduling and then every
                                // 10 seconds until cancelled.
                                loopTimer.schedule(loopTask, 10 * 1000, 10 * 1000);
                            } else {
                                // An empty or missing ad list removes the carousel and stops any
                                // running timer.
                                headViewHolder.guideLayout.removeAllViews();
                                if (loopTask != null) {
                                    loopTask.cancel();
                                    loopTimer.cancel();
                                }
                            }
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
            }

        } else if (baseViewHolder instanceof ViewHolder) {
            Integer count = null;
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            // Shifts past the header so position now indexes dataList.
            position--;
            if (listType == 3) {//视频类列别
                // Video rows hide live status, topic and the watch count, and show duration and
                // subscriptions instead.
                viewHolder.liveStatusView.setVisibility(View.GONE);
                viewHolder.topicView.setVisibility(View.GONE);
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.watchLiveLayout.setVisibility(View.GONE);
                //订阅量
                viewHolder.subView.setText(String.format("%s %s", activity.getString(R.string.subscribe), StringUtils.formatCountString(dataList.get(position).sub_num)));
                VinfoBean vinfoBean = null;
                // vinfo holds a JSON string; empty values and the literal text "null" are skipped,
                // doubled backslashes are stripped before parsing, and a parse failure is logged
                // and leaves vinfoBean null.
                if (dataList.size() > 0 && (!TextUtils.isEmpty(dataList.get(position).vinfo)) && (!dataList.get(position).vinfo.equals("null"))) {
                    try {
                        vinfoBean = new Gson().fromJson(dataList.get(position).vinfo.replace("\\\\", ""), VinfoBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(logTag, e.toString());
                    }
                }

                if (vinfoBean != null) {
                    try {
                        // Duration is a string of seconds formatted by TimeUtil.secondsToTime; a
                        // non-numeric value is caught and the time text is not set.
                        count = Integer.parseInt(vinfoBean.getDuration());
                        viewHolder.timeView.setText(TimeUtil.secondsToTime(count));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each tile is a square of half the screen width minus a 2 dp gap, e.g. a 1080 px
                // screen where 2 dp is 6 px gives (1080 - 6) / 2 = 537 px per side.
                int screen = (JUtils.getScreenWidth() - JUtils.dip2px(2)) / 2;
                ViewGroup.LayoutParams lp = viewHolder.allLayout.getLayoutParams();
                lp.height = screen;
                lp.width = screen;
                // Video tiles use the gif field as their cover image.
                viewHolder.loadImage(dataList.get(position).gif, viewHolder.headImage, R.mipmap.show_bag_default_ico);
                // Parity is taken on the data index after the header shift, so the first entry
                // (index 0) hides the divider and the second shows it.
                if ((position) % 2 == 0) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                // Other list types use imgUrl as the cover.
                viewHolder.loadImage(dataList.get(position).imgUrl, viewHolder.headImage, R.mipmap.show_bag_default_ico);

                String topic = dataList.get(position).topic;
//                主题列表
                int topicType = dataList.get(position).topicType;
                // Only rows whose is_traffic is exactly "0" get a topic-specific badge for
                // topicType 1 to 11; any other topicType, and any other is_traffic value including
                // null, fall back to topic_traffic.
                if ("0".equals(dataList.get(position).is_traffic)) {

                    if (topicType == 4) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_celeb);
                    } else if (topicType == 2) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_e_buzz);
                    } else if (topicType == 5) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_live_style);
                    } else if (topicType == 1) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_chit_chat);
                    } else if (topicType == 3) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_pro);
                    } else if (topicType == 6) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_event);
                    } else if (topicType == 7) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_e_school);
                    } else if (topicType == 8) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_jobs);
                    } else if (topicType == 9) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_tourism);
                    } else if (topicType == 10) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_food);
                    } else if (topicType == 11) {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_e_store);
                    } else {
                        viewHolder.topicView.setBackgroundResource(R.drawable.topic_traffic);

                    }
                } else {
                    viewHolder.topicView.setBackgroundResource(R.drawable.topic_traffic);
                }

                // A pk of "1" replaces the topic text with the PK label while keeping the
                // background chosen above.
                if ("1".equals(dataList.get(position).pk)) {
                    viewHolder.topicView.setText(R.string.PK_text);
                } else {
                    viewHolder.topicView.setText(topic);
                }

                // Status "1" counts as live: the count shows online_num and the label gets a dot
                // icon; any other status shows views and the replay label and clears the icon,
                // which a recycled row may still carry.
                if (dataList.get(position).status.equals("1")) {
                    viewHolder.watchCountView.setText(dataList.get(position).online_num);
                    viewHolder.liveStatusView.setText(activity.getResources().getString(R.string.live_capital_text));
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.link_live_dot_ico);
                    // setCompoundDrawables requires bounds to be set already, so they are set to
                    // the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.liveStatusView.setCompoundDrawablePadding(10);
                    viewHolder.liveStatusView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    viewHolder.watchCountView.setText(dataList.get(position).views);
                    viewHolder.liveStatusView.setText(activity.getResources().getString(R.string.replay_capital_text));
                    viewHolder.liveStatusView.setCompoundDrawables(null, null, null, null);
                }

                //国旗
                Drawable countryFlag = CountryDrawables.getCountryDrawable(activity, dataList.get(position).c_code);
                // The flag for c_code is drawn to the right of the nickname, with bounds set for
                // the same reason as the live icon.
                countryFlag.setBounds(0, 0, countryFlag.getMinimumWidth(), countryFlag.getMinimumHeight());
                viewHolder.nickNameView.setCompoundDrawables(null, null, countryFlag, null);

            }

            viewHolder.charView.setText(dataList.get(position).name);
            viewHolder.nickNameView.setText(dataList.get(position).nick_name);

            //判断是否是藝人
            if (!TextUtils.equals(dataList.get(position).is_invite_artist, "0") && listType != 3) {
                // Any value other than exactly "0", including null, shows the artist icon, except
                // in the video grid where it stays hidden.
                viewHolder.inviteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inviteIcon.setVisibility(View.GONE);
            }



            // onClick reads this tag as a dataList index, so it must be the shifted value.
            baseViewHolder.itemView.setTag(position);
        }


    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; a null list still yields the header row alone.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public void onClick(View v) {
        // The tag already holds the data index, so no header offset is subtracted here.
        int position = (int) v.getTag();
        LogUtils.logError(logTag, dataList.get(position).is_traffic + "==type");
        // The video grid opens the video screen; in other types a live entry (status "1") opens
        // its live room and any other entry opens the user's profile.
        if (listType == 3) {
            ShowVideoActivity.starIntent(activity, dataList.get(position).user_id);
        } else {
            if ("1".equals(dataList.get(position).status)) {
                WatchLiveActivity.starIntent(activity, dataList.get(position).user_id);
            } else {
                NewProfileDetailsActivity.start(activity, dataList.get(position).user_id, 0);
            }
        }
    }
}
