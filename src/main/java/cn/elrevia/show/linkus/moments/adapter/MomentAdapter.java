/*
 * Binds a list of moment records to the rows of a ListView-style BaseAdapter. Each row shows the
 * author, the text, a relative time, an image grid, the like count and the newest comment. getView
 * reuses row views through a ViewHolder stored in the view tag, and it sets the click handlers
 * again on each bind so they hold the current position. Like and delete clicks send HTTP requests
 * through HttpConnected. Their callbacks parse a MomentPraiseBean, update or remove the entry in
 * the shared moments list, then call notifyDataSetChanged to redraw. Comment clicks go out through
 * the optional CommentListener, while avatar, all-comments and image clicks start other screens.
 */
package cn.elrevia.show.linkus.moments.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.AllCommentsActivity;
import cn.elrevia.show.linkus.moments.MomentActivity;
import cn.elrevia.show.linkus.moments.widgets.MultiImageView;
import cn.elrevia.show.linkus.preview.GPreviewBuilder;
import cn.elrevia.show.linkus.preview.PicPreviewFragment;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.bean.MomentPraiseBean;
import cn.elrevia.show.linkus.srsc.bean.PicPreviewBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.MomentPraiseCallback;
import cn.elrevia.show.linkus.srsc.connected.DeleteMomentCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示时刻列表的adapter
 */

public class MomentAdapter extends BaseAdapter {

    /**
     * Log tag for parse errors, also passed to each request callback.
     */
    public String tag = MomentAdapter.class.getName();

    //时刻列表数据
    public List<MomentListBean.DataBean> moments;

    /**
     * Context for inflating rows, building requests, dialogs and starting other screens; its
     * runtime type also decides whether the delete icon can appear.
     */
    public Activity activity;

    /**
     * Optional receiver for comment clicks; while it is null, comment taps do nothing.
     */
    public CommentListener commentListener;

    public interface CommentListener {
        /**
         * Both comment entry points in getView call this with the row index as position, type 1
         * and parentPosition 0.
         */
        void onCommentClick(int position, int type, int parentPosition);
    }


    /**
     * Keeps the given list itself, not a copy, so removals in deleteMoment change the caller's
     * list too; moments must be non-null for getCount.
     */
    public MomentAdapter(Activity activity, List<MomentListBean.DataBean> momentDatas) {
        this.activity = activity;
        this.moments = momentDatas;
    }

    @Override
    public int getCount() {
        return moments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the DataBean at position; an out-of-range index throws from the list.
        return moments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return moments.size();
    }


    /**
     * Toggles the like on the moment at position. It sends the moment id to the praise endpoint;
     * on code 1 it takes the returned data as the new like state (1 means liked), moves likesNum
     * by one, copies the liker string and redraws all rows.
     */
    private void sendPraise(final int position, final ViewHolder holder) {
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("momentId", moments.get(position).getId());
        connected.buildRequest(activity, UrlUtil.MOMENT_PRAISE, params).execute(new MomentPraiseCallback(connected, tag, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                // Re-enabled first so the button recovers even when parsing fails; the click
                // handler disabled it to block duplicate requests while this one runs.
                holder.praiseIcon.setEnabled(true);
                MomentPraiseBean praiseBean = null;
                try {
                    // Malformed JSON is only logged; praiseBean stays null and the method returns
                    // without touching the data.
                    praiseBean = new Gson().fromJson(data, MomentPraiseBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                if (praiseBean == null) {
                    return;
                }
                if (praiseBean.getCode() == 1) {
                    moments.get(position).setIsLike(praiseBean.getData());
                    int count = moments.get(position).getLikesNum();
                    // Example: likesNum 4 with data 1 becomes 5; with any other data it becomes 3.
                    moments.get(position).setLikesNum(praiseBean.getData() == 1 ? ++count : --count);
                    String praiseString = praiseBean.getLikeUserStr();
                    moments.get(position).setLikeUserStr(praiseString);
                    notifyDataSetChanged();
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                // A network failure also re-enables the button and leaves the like state and count
                // unchanged.
                holder.praiseIcon.setEnabled(true);
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are inflated once and their child lookups are cached in a ViewHolder kept as
        // the view's tag; recycled rows reuse it.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_circle_item, null);
            holder = new ViewHolder();
            holder.headImage = convertView.findViewById(R.id.headIv);
            holder.commentIcon = convertView.findViewById(R.id.comment_iv);
            holder.commentAvatar = convertView.findViewById(R.id.imageView7);
            holder.deleteIcon = convertView.findViewById(R.id.delete_iv);
            holder.praiseIcon = convertView.findViewById(R.id.praise_iv);
            holder.name = convertView.findViewById(R.id.nameTv);
            holder.time = convertView.findViewById(R.id.timeTv);
            holder.viewAllComments = convertView.findViewById(R.id.textView13);
            holder.images = convertView.findViewById(R.id.multiImagView);
            holder.praiseCount = convertView.findViewById(R.id.prise_number_tv);
            holder.content = convertView.findViewById(R.id.moment_context_tv);
            holder.addCommentText = convertView.findViewById(R.id.add_comment_tv);
            holder.addCommentLayout = convertView.findViewById(R.id.add_comment_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each optional part below sets its visibility in both branches, because a recycled row
        // still carries the state of the moment it showed before; the comment list must be
        // non-null.
        List<MomentListBean.DataBean.CommentBean> comments = moments.get(position).getComment();
        if(comments.size()>0){
            holder.addCommentLayout.setVisibility(View.VISIBLE);
            // Only the newest comment, the last one in the list, is previewed: its text and its
            // author's icon, with the default head image on load error.
            holder.addCommentText.setText(comments.get(comments.size()-1).getComment_msg());
            Glide.with(convertView.getContext())
                    .load(comments.get(comments.size()-1).getIcon())
                    .apply(new RequestOptions().centerCrop().error(R.mipmap.head_image_ico))
                    .into(holder.commentAvatar);
        }else{
            holder.addCommentLayout.setVisibility(View.GONE);
        }

        loadHeadImage(moments.get(position).getIcon(), holder.headImage);

        // Line breaks are stripped so the nickname stays on one line.
        holder.name.setText(String.format("%s", moments.get(position).getNick_name().replace("\n", "")));
        String content = moments.get(position).getMoment_msg();

        moments.get(position).getLikeUserStr();
        int count = moments.get(position).getLikesNum();
        // The plural is used only above one: 0 gives "0 like", 1 gives "1 like", 2 gives "2
        // likes".
        holder.praiseCount.setText(count + (count > 1 ? " likes" : " like"));

        if (moments.get(position).getCommentCount() > 0) {
            holder.viewAllComments.setVisibility(View.VISIBLE);
            // For a comment count of 3 this reads "View all 3 comment.".
            holder.viewAllComments.setText(String.format("View all %s comment.",moments.get(position).getCommentCount()));
        }else {
            holder.viewAllComments.setVisibility(View.GONE);
        }
        holder.content.setText(content);

        // A create_time that GetTime cannot parse is only printed, and the time view keeps the
        // text it already had.
        try {
            //设置刷新时间显示为xx前
            holder.time.setText(GetTime.formatRelativeTime(moments.get(position).getCreate_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final List<String> img = moments.get(position).getImg();
        final List<String> imgThumb = moments.get(position).getImgThumb();

        // An isLike of 1 shows the pressed icon; any other value shows the normal one.
        if (moments.get(position).getIsLike() == 1) {
            //认为设置为已赞状态
            holder.praiseIcon.setImageResource(R.drawable.picture_praise_press_ico);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.picture_praise_nor_ico);
        }

        // The grid appears only when both the full-size and the thumbnail lists are non-empty, and
        // it displays the thumbnails.
        if (img != null && img.size() > 0 && imgThumb != null && imgThumb.size() > 0) {
            holder.images.setVisibility(View.VISIBLE);
            holder.images.setList(imgThumb);
            holder.images.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Bounds are read at click time, so each bean gets its cell's current
                    // on-screen rectangle.
                    List<PicPreviewBean> pics = buildPreviewBeans(img, imgThumb, holder.images);
                    GPreviewBuilder builder = new GPreviewBuilder(activity);
                    builder.intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(pics));
                    builder.intent.putExtra("position", position);
                    builder.intent.putExtra("className", PicPreviewFragment.class);
                    builder.setSingleFling(true);
                    builder.setDrag(true);
                    builder.intent.putExtra("type", GPreviewBuilder.IndicatorType.Dot);
                    builder.start();
                }
            });
        } else {
            holder.images.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, not only at inflation, so they hold this row's position
        // rather than the position of the row the view showed earlier.
        holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until sendPraise's callback re-enables it, blocking repeat taps
                // while the request is pending.
                holder.praiseIcon.setEnabled(false);
                sendPraise(position, holder);
            }
        });

        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MomentAdapter.this.commentListener != null) {
                    MomentAdapter.this.commentListener.onCommentClick(position, 1, 0);
                }
            }
        });

        // Tapping the previewed last comment behaves the same as tapping the comment icon.
        holder.addCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MomentAdapter.this.commentListener != null) {
                    MomentAdapter.this.commentListener.onCommentClick(position, 1, 0);
                }
            }
        });


        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击用户头像，查看用户信息，进入交友个人主页
                NewProfileDetailsActivity.start(activity, moments.get(position).getUser_id(), 0);
            }
        });

        // Delete is offered only inside a MomentActivity whose type is non-zero, and only for
        // moments whose user_id equals the cached current user id; that cached id must be non-null
        // here.
        if ((activity instanceof MomentActivity && ((MomentActivity) activity).type != 0)
                && CatchUtil.getUserId(activity).equals(moments.get(position).getUser_id())) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            //删除
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMoment(position);
                }
            });
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        holder.viewAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list for this moment, passing its id under the "id"
                // extra.
                Intent intent = new Intent(activity, AllCommentsActivity.class);
                intent.putExtra("id", moments.get(position).getId());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 删除时刻
     */
    private void deleteMoment(final int position) {
        // Builds a confirmation dialog; the delete request is sent only from its enter callback,
        // after the dialog is dismissed.
        final HintDialog hintDialog = new HintDialog(activity);
        hintDialog.contextTv.setText(activity.getString(R.string.not_to_delete_text));
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                hintDialog.dialog.dismiss();
                // Checks again that position still indexes the list, since the list can change
                // between binding the row and confirming; an out-of-range position does nothing.
                if (moments != null && moments.size() > 0 && moments.size() - 1 >= position) {
                    final MomentAdapter current = MomentAdapter.this;
                    HttpConnected connected = HttpConnected.getInstance();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("momentId", moments.get(position).getId());
                    connected.buildRequest(activity, UrlUtil.MOMENT_DELETE, params).execute(new DeleteMomentCallback(connected, tag, new DataListener() {
                        @Override
                        public void dataListener(String data) {
                            MomentPraiseBean praiseBean = null;
                            try {
                                // The delete response is parsed as a MomentPraiseBean and only its
                                // code is read; code 1 means success.
                                praiseBean = new Gson().fromJson(data, MomentPraiseBean.class);
                            } catch (Exception e) {
                                LogUtils.logError(tag, e.toString());
                            }
                            if (praiseBean == null ? false : praiseBean.getCode() == 1) {
                                // Removing from the shared list moves later rows up by one;
                                // notifyDataSetChanged rebinds them so their listeners get the new
                                // positions.
                                current.moments.remove(position);
                                notifyDataSetChanged();
                            } else {
                                // A missing response or a code other than 1 shows the
                                // service-error toast and leaves the list unchanged.
                                JUtils.Toast(R.string.error_service);
                            }
                        }
                    }));
                }
            }
        };
    }

    /**
     * Holds the child views of one inflated row so that getView skips findViewById on recycled
     * rows.
     */
    class ViewHolder {
        RoundImageViewCorner headImage;
        ImageView commentIcon;
        ImageView deleteIcon;
        ImageView praiseIcon;
        TextView name;
        TextView viewAllComments;
        TextView content;
        TextView time;
        TextView praiseCount;
        MultiImageView images;
        LinearLayout addCommentLayout;
        TextView addCommentText;
        RoundImageViewCorner commentAvatar;
    }

    /**
     * Clickable text span; a click starts an ACTION_VIEW activity from the clicked widget's
     * context.
     */
    class MyURLSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(null);
            intent.setData(content_url);
            widget.getContext().startActivity(intent);
        }
    }

    /**
     * 加载用户头像
     */
    private void loadHeadImage(String path, ImageView headImage) {
        // A null or empty path skips loading, which leaves whatever image the view already shows;
        // the application context ties the request to the app's lifecycle rather than the
        // activity's.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(NimApplication.appContext).load(path).apply(
                    new RequestOptions()
                            .centerCrop().placeholder(R.drawable.image_default_head)
                            .error(R.drawable.image_default_head)
            ).into(headImage);
        }
    }


    /**
     * Pairs each full-size URL with the thumbnail and the grid cell at the same index and records
     * that cell's visible screen bounds; the thumbnail list and the grid need at least as many
     * entries as imgList.
     */
    private List<PicPreviewBean> buildPreviewBeans(List<String> imgList, List<String> smallList, MultiImageView view) {
        List<PicPreviewBean> previewBeans = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            final Rect rect = new Rect();
            view.getImageView(i).getGlobalVisibleRect(rect);
            PicPreviewBean bean = new PicPreviewBean();
            bean.setmBounds(rect);
            bean.setUrl(imgList.get(i));
            bean.setSmallUrl(smallList.get(i));
            previewBeans.add(bean);
        }
        return previewBeans;
    }
}
