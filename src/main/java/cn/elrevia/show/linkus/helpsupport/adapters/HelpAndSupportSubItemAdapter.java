/*
 * Lists the questions of one help topic. Each row shows the question and its answer, a tap expands
 * or animates the answer, a link opens the video when one exists, and two buttons vote the
 * question solved or unsolved. The votes are not sent from here but handed to the ItemClickListner
 * given at construction, which the topic adapter implements. The topic adapter makes a new
 * instance each time it binds a topic row.
 */
package cn.elrevia.show.linkus.helpsupport.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.helpsupport.beans.SubItemBean;
import cn.elrevia.show.linkus.helpsupport.helpers.AnimationUtils;
import cn.elrevia.show.linkus.helpsupport.helpers.HeightAnimation;

import java.util.List;

public class HelpAndSupportSubItemAdapter extends RecyclerView.Adapter {

    public List<SubItemBean> items;
    public Context context;
    /**
     * Receives each solved or unsolved vote from this list's rows.
     */
    public ItemClickListner listener;

    public  HelpAndSupportSubItemAdapter(List<SubItemBean> items, Context context, ItemClickListner listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return inflateViewHolder(viewGroup);
    }

    /**
     * All listeners are set again on each bind, so a recycled row acts on the item it now shows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final  MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.questionText.setText(String.format("Q: %s", items.get(position).getQuestion()));
        myViewHolder.answerText.setText(String.format("A: %s", items.get(position).getAnswer()));

        // Rows whose video URL is null or empty hide the link. Visibility is set in both branches
        // because a recycled row may carry the other state.
        if (items.get(position).getVideoUrl() == null || items.get(position).getVideoUrl().equals("")) {
            myViewHolder.videoLink.setVisibility(View.GONE);
        } else {
            myViewHolder.videoLink.setVisibility(View.VISIBLE);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same behaviour as the topic rows: a hidden section expands, a shown one runs
                // HeightAnimation for 500 ms.
                if (myViewHolder.answerSection.getVisibility() == View.GONE) {
                    AnimationUtils.expand(myViewHolder.answerSection);
                } else {
                    View answerSection = myViewHolder.answerSection;
                    int measuredHeight = answerSection.getMeasuredHeight();
                    Animation animation = new HeightAnimation(answerSection, measuredHeight);
                    animation.setDuration(500L);
                    answerSection.startAnimation(animation);
                }

            }
        });
        myViewHolder.videoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the URL with ACTION_VIEW and leaves the choice of app to the system.
                Uri uri = Uri.parse(items.get(position).getVideoUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        myViewHolder.solvedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the item at the position captured at bind time and sends 1 for solved.
                listener.submitFeedback(items.get(position).getId(), 1);
            }
        });
        myViewHolder.unsolvedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The unsolved button sends the same question id with 0.
                listener.submitFeedback(items.get(position).getId(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_help_and_support_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Callback for the vote buttons; the buttons below pass 1 as solved for solved and 0 for
     * unsolved.
     */
    public interface ItemClickListner {
        void submitFeedback(String questionId, int solved);
    }

    /**
     * Looks up the row's seven views once, when the row is inflated, so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView answerText;
        public TextView questionText;
        public ImageView arrowIcon;
        public LinearLayout answerSection;
        public TextView videoLink;
        public LinearLayout solvedButton;
        public LinearLayout unsolvedButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            answerText = (TextView) itemView.findViewById(R.id.tv_AnswerTitle);
            questionText = (TextView) itemView.findViewById(R.id.tv_qusetionTitle);
            arrowIcon = (ImageView) itemView.findViewById(R.id.img_QuestionNext);
            answerSection = (LinearLayout) itemView.findViewById(R.id.lnr_AnswerSection);
            videoLink = (TextView) itemView.findViewById(R.id.tv_videoLink);
            solvedButton = (LinearLayout) itemView.findViewById(R.id.lnr_solved);
            unsolvedButton = (LinearLayout) itemView.findViewById(R.id.lnr_unSolved);
        }
    }
}
