/*
 * Drives a video screen in which adapter position 0 is a header for the current video and every
 * later position is a video row offset by one. Tapping a row calls bindItem, which makes that
 * video current. bindItem writes title, nick and like state into header views that were captured
 * when the header was bound, and reports a watch. The row tap then hands the parsed vinfo to
 * itemListener and rebinds everything. The current list index and likeCount are shared by bindItem
 * and the like button's callback, which toggles the like through showUp and adjusts the count.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ShareActivity;
import cn.elrevia.show.linkus.srsc.activity.ShowVideoActivity;
import cn.elrevia.show.linkus.srsc.activity.SubscribeListActivity;
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.bean.VinfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.StringUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.base.util.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.List;

public class ShowRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used as the log tag and passed as the request tag to HttpConnected.
     */
    public String TAG = "ShowRecyclerAdapter";
    /**
     * A videoList index (not an adapter position) for the video shown in the header. It is set by
     * bindItem and read by the like handler.
     */
    public int position;
    public List<LiveFragmentBean.DataBean> videoList;
    public ShowVideoActivity activity;
    /**
     * praiseView, titleView and nickView stay null until the header has been bound, so bindItem
     * needs the header bound first.
     */
    public TextView praiseView;
    public TextView subscribeView;
    public TextView titleView;
    public TextView nickView;
    /**
     * The like count shown in the header. It is seeded from the video's likes string and then
     * moved by plus or minus one on each toggle.
     */
    public int likeCount;
    /**
     * The header branch of onBindViewHolder captures views and wires listeners only while this is
     * true.
     */
    public boolean headBound = true;


    public ShowRecyclerAdapter(List<LiveFragmentBean.DataBean> videoList, ShowVideoActivity activity) {
        this.videoList = videoList;
        this.activity = activity;
    }


    /**
     * Returns null when the list is empty, when vinfo is empty or the literal "null", or when JSON
     * parsing fails. Before parsing, every pair of backslash characters is removed.
     */
    public VinfoBean parseVinfo(int position) {
        VinfoBean vinfoBean = null;
        String vinfo;
        if (videoList.size() > 0 && !TextUtils.isEmpty(videoList.get(position).vinfo) && !videoList.get(position).vinfo.equals("null")) {
            try {
                vinfo = videoList.get(position).vinfo.replace("\\\\", "");
                Gson gson = new Gson();
                vinfoBean = gson.fromJson(vinfo, VinfoBean.class);
            } catch (Exception e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
        return vinfoBean;
    }


    public void bindItem(int position) {
        this.position = position;
        int likes = 0;
        // A null or non-numeric likes string throws inside the try and leaves the count at 0. For
        // example "12" gives 12 and "abc" gives 0.
        String likesStr = videoList.get(position).likes;
        try {
            likes = Integer.valueOf(likesStr);
        } catch (Exception e) {
        }
        likeCount = likes;
        titleView.setText(videoList.get(position).name);
        nickView.setText(videoList.get(position).nick_name);
        // Redraws the header like button from the video's stored is_like state.
        updateLikeView(videoList.get(position).is_like, praiseView);
        String showId = videoList.get(position).id;
        // Reports the view to the server. The reply is only parsed and logged, with code 0 if it
        // cannot be parsed.
        HttpConnected.getInstance().watch(showId, TAG, activity, new DataListener() {
            @Override
            public void dataListener(String data) {
                ResultBean status = null;
                try {
                    Gson gson = new Gson();
                    status = gson.fromJson(data, ResultBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                int code = status == null ? 0 : status.getCode();
                LogUtils.logError(TAG, code + "watch");
            }
        });
    }


    /**
     * Shows a space followed by the count. Any value other than 1, including 0, gets the unpressed
     * icon.
     */
    public final void updateLikeView(int isLike, TextView thumbs) {
        thumbs.setText(" "+likeCount);
        if (isLike == 1) {//1.已赞过。　２未赞过。
            Drawable praiseLeft = activity.getResources().getDrawable(R.mipmap.link_show_play_praise_press);
            praiseLeft.setBounds(0, 0, praiseLeft.getMinimumWidth(), praiseLeft.getMinimumHeight());
            thumbs.setCompoundDrawables(praiseLeft, null, null, null);
        } else {
            Drawable praiseLeft = activity.getResources().getDrawable(R.mipmap.link_show_play_praise_nor);
            praiseLeft.setBounds(0, 0, praiseLeft.getMinimumWidth(), praiseLeft.getMinimumHeight());
            thumbs.setCompoundDrawables(praiseLeft, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. A null list yields 0, so not even the header is shown.
        return videoList == null ? 0 : videoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 (header) is only ever position 0, which onCreateViewHolder matches with i == 0.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder instanceof HeadViewHolder) {
            HeadViewHolder viewHolder = (HeadViewHolder) baseViewHolder;
            if (!headBound) {
                headBound = false;
            } else {
                // These are kept on the adapter so bindItem and the like callback can update the
                // header later.
                praiseView = viewHolder.praiseView;
                titleView = viewHolder.titleView;
                nickView = viewHolder.nickView;
                // Shows the activity's subscribeCount, formatted by StringUtils.
                viewHolder.subscribeView.setText(activity.getString(R.string.subscribe) + " " + StringUtils.formatCount(activity.subscribeCount));
                viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Share and subscribe do nothing while the list is empty.
                        if (videoList.size() != 0){
                            activity.startActivity(new Intent(activity, ShareActivity.class));
                        }
                    }
                });
                viewHolder.subscribeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (videoList.size() != 0){
                            // position here is the bind parameter, which is 0 for the header, so
                            // this uses the first video's user_id.
                            SubscribeListActivity.start(activity, videoList.get(position).user_id);
                        }
                    }
                });
                viewHolder.praiseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (videoList.size() != 0){
                            // Uses the adapter's current index, which stays 0 until bindItem runs.
                            String showId = videoList.get(ShowRecyclerAdapter.this.position).id;
                            TextView textView = viewHolder.praiseView;
                            LoadingDialog.showDialogWithText(activity, "");
                            // The button is disabled while the request runs. Both callbacks turn
                            // it back on.
                            textView.setEnabled(false);
                            HttpConnected.getInstance().showUp(showId, TAG, activity, new CompleteDataListener() {
                                @Override
                                public void dataListener(String data) {
                                    textView.setEnabled(true);
                                    ResultBean status = null;
                                    try {
                                        Gson gson = new Gson();
                                        status = gson.fromJson(data, ResultBean.class);
                                    } catch (Exception e) {
                                        LogUtils.logError(TAG, e.toString());
                                    }
                                    int code = status == null ? 0 : status.getCode();
                                    LogUtils.logError(TAG, code + "Praise");
                                    // Code 1 is only possible with a parsed status, so getData is
                                    // called on a non-null object. Data "1" means the video is now
                                    // liked: a count of 5 becomes 6 and is_like is set to 1. Any
                                    // other data lowers the count and sets is_like to 2.
                                    if (code == 1) {
                                        if (status.getData().equals("1")) {
                                            likeCount = likeCount + 1;
                                            updateLikeView(1, praiseView);
                                            videoList.get(ShowRecyclerAdapter.this.position).is_like = 1;
                                        } else {
                                            likeCount = likeCount - 1;
                                            updateLikeView(2, praiseView);
                                            videoList.get(ShowRecyclerAdapter.this.position).is_like = 2;
                                        }
                                    } else {
                                        // Any non-1 code, including an unparsable reply, shows a
                                        // service error.
                                        JUtils.Toast(R.string.error_service);
                                    }
                                }

                                @Override
                                public void error() {
                                    textView.setEnabled(true);
                                    JUtils.Toast(R.string.network_exception);
                                }
                            });
                        }

                    }
                });
            }
        } else if (baseViewHolder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            // Subtracts one to skip the header, so adapter position 3 reads videoList index 2.
            int pos = position - 1;
            viewHolder.titleView.setText(videoList.get(pos).name);
            viewHolder.nickView.setText(videoList.get(pos).nick_name);
            String views = videoList.get(pos).views;
            viewHolder.viewsView.setText(StringUtils.formatCountString(views) + activity.getString(R.string.views));
            VinfoBean vinfoBean = parseVinfo(pos);
            ImageView imageView = viewHolder.coverView;
            // An exception in this block skips its remaining steps. For example, a non-numeric
            // duration leaves the time text unset.
            try {
                if (vinfoBean != null) {
                    String url = vinfoBean.getSnapshotUrl();
                    // The cover loads only for a non-empty snapshot URL, with the default image as
                    // placeholder and on error.
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Glide.with(NimApplication.appContext).load(url)
                                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.show_bag_default_ico).error(R.mipmap.show_bag_default_ico))
                                .into(imageView);
                    }
                    // The duration is passed to TimeUtil as whole seconds, narrowed to int.
                    long duration = Long.valueOf(vinfoBean.getDuration());
                    viewHolder.durationView.setText(TimeUtil.secondsToTime((int) duration));
                }
                String date = videoList.get(pos).create_time;
                viewHolder.timeView.setText(GetTime.formatRelativeTime(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tag holds the list index, so onClick can pass it straight to bindItem.
            baseViewHolder.itemView.setTag(pos);
            viewHolder.rootView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // This is the list index stored at bind time, already offset by one.
        int position = (int) view.getTag();
        LogUtils.logError(TAG, position + "position");
        // Makes the tapped video current before the listener sees it.
        bindItem(position);
        if (itemListener != null) {
            VinfoBean vinfoBean = parseVinfo(position);
            itemListener.onItemClick(view, position, vinfoBean);
        }
        // Rebinds every row, including the header, after the selection changes.
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        BaseViewHolder viewHolder;
        // Type 0 uses the header layout. Any other type uses the video row layout.
        if (i == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_video_bottom_layout, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_video_item_layout, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * A common base so onBindViewHolder can cast once and then branch on the subclass.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public class HeadViewHolder extends BaseViewHolder {

        public TextView praiseView;
        public TextView shareView;
        public TextView subscribeView;
        public TextView titleView;
        public TextView nickView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            praiseView = itemView.findViewById(R.id.praise_tv);
            shareView = itemView.findViewById(R.id.share_tv);
            subscribeView = itemView.findViewById(R.id.subscribe_tv);
            titleView = itemView.findViewById(R.id.title_tv);
            nickView = itemView.findViewById(R.id.nick_tv);
            // Also stored on the adapter when the header holder is created, before any bind
            // happens.
            ShowRecyclerAdapter.this.subscribeView = subscribeView;
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public ImageView coverView;
        public TextView durationView;
        public TextView titleView;
        public TextView nickView;
        public TextView timeView;
        public TextView viewsView;
        public View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.video_iv);
            durationView = itemView.findViewById(R.id.video_time_tv);
            titleView = itemView.findViewById(R.id.title_tv);
            nickView = itemView.findViewById(R.id.nick_tv);
            timeView = itemView.findViewById(R.id.time_tv);
            viewsView = itemView.findViewById(R.id.views_tv);
            rootView = itemView.findViewById(R.id.layout_root);
        }
    }

    /**
     * Optional. When it is null, a row tap still runs bindItem and the refresh.
     */
    public OnItemListener itemListener;

    /**
     * The callback receives the tapped view, the list index and the parsed vinfo, which may be
     * null.
     */
    public interface OnItemListener {
        void onItemClick(View itemView, int position, VinfoBean vinfoBean);
    }
}
