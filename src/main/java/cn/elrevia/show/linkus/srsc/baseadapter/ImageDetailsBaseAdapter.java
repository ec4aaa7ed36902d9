/*
 * Binds image comments to a ListView, one row per comment, using a view holder kept in each row's
 * tag. A row with a positive pid is drawn as a reply in three colours. A row written by the
 * current user gets a delete button. Pressing it opens a HintDialog whose confirm callback calls
 * deleteComment. That method sends a signed request and, when the server answers with code 1,
 * removes the row, refreshes the activity's adapter and comments, and reports the new count to
 * deleteListener. Item clicks at positions above 1 are passed to positionListener.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ImageDetailsActivity;
import cn.elrevia.show.linkus.srsc.bean.CommentDetailsListBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.DeleteImageCommentCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class ImageDetailsBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Class name used as the log tag and passed to the delete callback.
     */
    public String className = ImageDetailsBaseAdapter.class.getName();

    public List<CommentDetailsListBean.DataBean> comments;
    /**
     * Set by the caller. While it is null, item clicks are ignored.
     */
    public PositionListener positionListener;
    /**
     * Supplies resources, inflation and the stored user id. After a delete it also supplies its
     * baseAdapter and refreshComments.
     */
    public ImageDetailsActivity activity;

    public ImageDetailsBaseAdapter(List<CommentDetailsListBean.DataBean> comments, ImageDetailsActivity activity) {
        this.comments = comments;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comments == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(activity, R.layout.comment_item, null);
            viewHolder.avatar = view.findViewById(R.id.head_iv);
            viewHolder.deleteButton = view.findViewById(R.id.delete_iv);
            viewHolder.contentText = view.findViewById(R.id.context_tv);
            viewHolder.nickNameText = view.findViewById(R.id.nick_name_tv);
            viewHolder.timeText = view.findViewById(R.id.time_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentDetailsListBean.DataBean commentBean = comments.get(position);

        // pid is a string parsed to int. A value above zero marks the comment as a reply; zero or
        // below shows the plain content.
        int pid = Integer.valueOf(commentBean.getPid());

        String nickName = commentBean.getNickName();

        String toNickName = commentBean.getCommentNickName();

        String content = commentBean.getComment_msg();
        if (pid > 0) {
            // Reply text, then "@nick:", then the message, each in its own colour.
            String replyTo = "@" + toNickName + ":";
            String string = activity.getResources().getString(R.string.reply_text);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            StringBuilder stringBuilder = new StringBuilder();
            String strBuilder = stringBuilder.append(string).append(replyTo).append(content).toString();
            spannableStringBuilder.append(strBuilder);
            // Spans cut the joined text by length. Take a reply_text of 2 chars, "@Ann:" (5 chars)
            // and content "hi": the spans cover 0–2, 2–7 and 7–9. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at a span's edge from taking its colour.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.link_text_grad_color)), 0,
                    string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.link_text_back_color)),
                    string.length(), string.length() + replyTo.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.link_text_grad_color)),
                    string.length() + replyTo.length(),
                    string.length() + replyTo.length() + content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           viewHolder.contentText.setText(spannableStringBuilder);
        } else {
            viewHolder.contentText.setText(content);
        }

        // Captured for the delete listener so the confirm callback deletes the comment bound to
        // this row.
        String commentId = comments.get(position).getId();

        // Only comments whose user_id equals the id stored by CatchUtil show the button. Other
        // rows set it to GONE, so a recycled row never keeps a button left over from a previous
        // owner.
        if (comments.get(position).getUser_id().equals(CatchUtil.getUserId(activity))) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against the list having been emptied between binding and the click.
                    if (comments == null || comments.size() == 0) {
                        return;
                    }
                    // The dialog's confirm callback dismisses the dialog first, then deletes the
                    // comment at the position captured when this row was bound.
                    final HintDialog dialog = new HintDialog(activity);
                    dialog.contextTv.setText(activity.getString(R.string.delete_comments_text));
                    dialog.enterListener = new HintDialog.EnterTv() {
                        @Override
                        public void enter() {
                            dialog.dialog.dismiss();
                            deleteComment(commentId, position);
                        }
                    };
                }
            });
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        viewHolder.nickNameText.setText(nickName);
        // If the creation time cannot be parsed, the stack trace is printed and the time text is
        // left as it was.
        try {
            String time = GetTime.formatRelativeTime(commentBean.getCreate_time());
            viewHolder.timeText.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String iCcon = commentBean.getIcon();
        // An empty icon skips the load and shows the default head image. The default head
        // image serves as both placeholder and error image.
        if (!TextUtils.isEmpty(iCcon)) {
            // Glide is tied to the application context, so the load follows the application's
            // lifecycle rather than the activity's. DiskCacheStrategy.ALL caches both the source
            // and the cropped result.
            Glide.with(NimApplication.appContext).
                    load(iCcon).
                    apply(new RequestOptions().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.head_image_ico).
                            error(R.mipmap.head_image_ico).centerCrop()).
                    into(viewHolder.avatar);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an older request
            // cannot overwrite the default image.
            Glide.with(NimApplication.appContext).clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.mipmap.head_image_ico);
        }
        return view;
    }

    /**
     * Child views of one comment row, cached so getView does not look them up on every bind.
     */
    public class ViewHolder {
        public RoundImageViewCorner avatar;
        public TextView contentText, nickNameText, timeText;
        public ImageView deleteButton;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are never forwarded. Every later position reaches the listener when
        // one is set.
        if (position > 1) {
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
        }
    }

    /**
     * Called after a successful delete with the number of comments left.
     */
    public DeleteListener deleteListener;

    public interface DeleteListener {
        void onDelete(int count);
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    /**
     * Sends the comment id as the only parameter of a signed request built against UrlUtil.K.
     * DeleteImageCommentCallback delivers the response string to the listener below.
     */
    private void deleteComment(String commentId, final int position) {
        HttpConnected connected = HttpConnected.getInstance();
        DataListener listener = new DataListener() {
                    @Override
                    public void dataListener(String result) {
                        // A parse failure is logged and leaves resultBean null, which ends the
                        // handler at the null check. If logging itself throws, the handler returns
                        // at once.
                        ResultBean resultBean = null;
                        try {
                            resultBean =
                                    new Gson().fromJson(result, ResultBean.class);
                        } catch (Exception E) {
                            try {
                                LogUtils.logError(className, E.toString());
                            } catch (Exception e1) {
                                return;
                            }
                        }

                        try {
                            if (resultBean == null) {
                                return;
                            }
                            // On code 1 the row is removed before notifyDataSetChanged, so the
                            // redraw no longer shows it. onDelete then receives the size after
                            // removal; for example, 5 comments become 4.
                            if (resultBean.getCode() == 1) {
                                comments.remove(position);
                                activity.baseAdapter.notifyDataSetChanged();
                                activity.refreshComments();
                                JUtils.Toast(activity.getString(R.string.deleted_successfully_text));
                                if (deleteListener != null) {
                                    deleteListener.onDelete(comments.size());
                                }
                            } else {
                                // Any other code shows a failure toast and leaves the list
                                // unchanged.
                                JUtils.Toast(activity.getString(R.string.request_unsuccessful_text));
                            }
                        } catch (Exception e) {

        }
      }
    };
        // The request body has the single key "commentId".
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        connected.buildSignedRequest(activity, UrlUtil.K, map).
                execute(new DeleteImageCommentCallback(connected, className, listener));
  }
}
