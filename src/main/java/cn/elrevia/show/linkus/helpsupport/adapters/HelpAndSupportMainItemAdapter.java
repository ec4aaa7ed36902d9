/*
 * Adapts the list of help topics: each row shows a topic title over a nested list of its
 * questions, which a tap expands or animates. The adapter also acts as the click listener for
 * those nested lists. It receives solved and unsolved votes and posts them to the feedback
 * endpoint while a non-cancellable progress dialog blocks the screen. The items list is owned by
 * HelpAndSupportActivity, which changes it and calls notifyDataSetChanged; this class only reads
 * it.
 */
package cn.elrevia.show.linkus.helpsupport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.outline.helpers.Outline;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.helpsupport.beans.FeedbackBean;
import cn.elrevia.show.linkus.helpsupport.beans.ItemBean;
import cn.elrevia.show.linkus.helpsupport.beans.SubItemBean;
import cn.elrevia.show.linkus.helpsupport.helpers.AnimationUtils;
import cn.elrevia.show.linkus.helpsupport.helpers.HeightAnimation;
import cn.elrevia.show.linkus.moments.widgets.dialog.ProgressDialog;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HelpAndSupportFeedbackCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class HelpAndSupportMainItemAdapter extends RecyclerView.Adapter implements HelpAndSupportSubItemAdapter.ItemClickListner {

    public String tag = HelpAndSupportMainItemAdapter.class.getName();
    public Context context;
    /**
     * Shared with the activity rather than copied, so getItemCount and binding always see its
     * current contents.
     */
    public List<ItemBean> items;

    public HelpAndSupportMainItemAdapter(Context context, List<ItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return inflateViewHolder(parent);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(items.get(position).getTitle());
        List<SubItemBean> subItems = items.get(position).getData();

        // A new sub-adapter is built on every bind, so a recycled row shows the questions of its
        // new position. Passing this routes the sub-list's solved and unsolved taps to
        // submitFeedback.
        HelpAndSupportSubItemAdapter subItemsAdapter = new HelpAndSupportSubItemAdapter(subItems, context, this);
        myViewHolder.subList.setLayoutManager(new LinearLayoutManager(context));
        myViewHolder.subList.setAdapter(subItemsAdapter);
        // Disables nested scrolling on the inner list, a usual setting for a RecyclerView placed
        // inside another scrolling list.
        myViewHolder.subList.setNestedScrollingEnabled(false);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden list expands; a shown one runs HeightAnimation from its measured
                // height for 500 ms. Visibility is not reset on bind, so a recycled row keeps its
                // last state.
                if (myViewHolder.subList.getVisibility() == View.GONE) {
                    AnimationUtils.expand(myViewHolder.subList);
                } else {
                    View subList = myViewHolder.subList;
                    int measuredHeight = subList.getMeasuredHeight();
                    Animation animation = new HeightAnimation(subList, measuredHeight);
                    animation.setDuration(500L);
                    subList.startAnimation(animation);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (items != null)
            return items.size();
        else
            return 0;
    }


    @Override
    public void submitFeedback(String questionID, int feedbackType) {

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Loading...");
        // The user cannot dismiss the dialog, so only the success or error callback can close it,
        // and both call dismiss.
        dialog.setCancelable(false);
        dialog.show();

        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String message) {
                FeedbackBean feedbackData = null;
                try{
                    Gson gson = new Gson();
                    feedbackData = gson.fromJson(message,FeedbackBean.class);

                }catch (Exception e){
                    LogUtils.logError(tag,e.toString());
                }
                // Whatever code the server returns, its msg is shown as a toast. A response that
                // fails to parse is only logged, and the dialog still closes below.
                if (feedbackData != null) {
                    if (feedbackData.getCode().intValue() == 1) {

                        Toast.makeText(context, feedbackData.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, feedbackData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void error() {

                dialog.dismiss();
                JUtils.Toast(R.string.error_service);
            }
        };
        // Adding "" turns feedbackType into text, so a vote of 1 is sent as "1".
        HashMap map = Outline.mapOf("questionID", questionID, "feedbackType", feedbackType + "");
        connected.buildRequest(context, UrlUtil.feedbackUrl, map).execute(new HelpAndSupportFeedbackCallback(connected, tag, listener));
    }

    /**
     * Inflates a topic row without attaching it to parent, since RecyclerView attaches the row
     * itself.
     */
    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_help_and_support_main, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the views of one topic row once, when the row is inflated, so binding does not
     * search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView moreIcon;
        public RecyclerView subList;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_MainTitle);
            moreIcon = (ImageView) itemView.findViewById(R.id.img_more);
            subList = (RecyclerView) itemView.findViewById(R.id.rv_subItem);
        }
    }
}
