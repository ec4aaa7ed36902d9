/*
 * Shows a contribution ranking in a RecyclerView. Position 0 uses a header layout bound by
 * OneHolder, and every later row uses a normal layout bound by ViewHolder with a rank label.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout and registers
 * this adapter as its click listener, and onBindViewHolder fills avatar, name, level badge,
 * amount, gender and currency icon. Each bind stores the position in the item view's tag, which
 * onClick reads to open the chosen user's profile.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ContributionListActivity;
import cn.elrevia.show.linkus.srsc.bean.LookNumberBean;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContributionListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    // 布局类型
    public int itemTypeHeader = 0;
    public int itemTypeNormal = 1;
    /**
     * A null list is treated as empty by getItemCount.
     */
    public List<LookNumberBean.DateBean> dataList;
    /**
     * "1" selects the gold exchange icon and any other value the bonus icon, for every row. It
     * must be non-null, since bind calls equals on it.
     */
    public String goldFlag;
    public ContributionListAdapter(ContributionListActivity context, List<LookNumberBean.DateBean> dataList,String goldFlag) {
        this.context = context;
        this.dataList = dataList;
        this.goldFlag = goldFlag;
    }

    /**
     * Loads through the application context, so the request is not tied to the hosting activity's
     * lifecycle. defaultRes serves as both placeholder and error image.
     */
    public final void loadImage(String path, ImageView imageView, int defaultRes) {
        Glide.with(NimApplication.appContext).load(path)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).centerCrop())
                .into(imageView);
    }

    /**
     * Shows or hides the two background images that decorate the second and third places.
     */
    public final void setBagVisibility(ViewHolder holder, int visibility) {
        holder.listView.setVisibility(visibility);
        holder.listBottomView.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first entry gets the header type; a list of 5 yields types 0,1,1,1,1.
        return position == 0 ? itemTypeHeader : itemTypeNormal;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both holder classes extend BaseViewHolder, so this cast holds for every holder this
        // adapter creates.
        BaseViewHolder tempHolder = (BaseViewHolder) holder;

        if (tempHolder instanceof OneHolder) {
            OneHolder oneHolder = (OneHolder) tempHolder;
            // onClick later reads this tag as the row index.
            oneHolder.itemView.setTag(position);
            loadImage(dataList.get(position).getImg(), oneHolder.headView, R.mipmap.head_image_ico);
            oneHolder.nickNameView.setText(dataList.get(position).getNick_name());

            TextView gradeView = oneHolder.gradeView;
            // HeadBoundsUtil chooses the level badge's background from the level value.
            HeadBoundsUtil.setRankBackground(context, dataList.get(position).getLevel(), gradeView);
            oneHolder.contributionView.setText(dataList.get(position).getSum());
            // Gender "1" shows the male icon; any other value shows the female icon.
            if (dataList.get(position).getGender().equals("1")) {
                oneHolder.sexView.setImageResource(R.drawable.link_man_ico);
            } else {
                oneHolder.sexView.setImageResource(R.drawable.link_woman_ico);
            }

            if (goldFlag.equals("1")){
                oneHolder.goldView.setImageResource(R.mipmap.link_gold_exchange_money_ico);
            }else {
                oneHolder.goldView.setImageResource(R.drawable.icon_small_bonus);
            }

        } else if (tempHolder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) tempHolder;
            viewHolder.itemView.setTag(position);

            loadImage(dataList.get(position).getImg(), viewHolder.headView, R.mipmap.head_image_ico);
            viewHolder.nickNameView.setText(dataList.get(position).getNick_name());
            TextView gradeView = viewHolder.gradeView;
            HeadBoundsUtil.setRankBackground(context, dataList.get(position).getLevel(), gradeView);
            viewHolder.contributionView.setText(dataList.get(position).getSum());
            if (dataList.get(position).getGender().equals("1")) {
                viewHolder.sexView.setImageResource(R.drawable.link_man_ico);
            } else {
                viewHolder.sexView.setImageResource(R.drawable.link_woman_ico);
            }
            if (goldFlag.equals("1")){
                viewHolder.goldView.setImageResource(R.mipmap.link_gold_exchange_money_ico);
            }else {
                viewHolder.goldView.setImageResource(R.drawable.icon_small_bonus);
            }

            // Normal holders are only bound at positions from 1 upward, so this check passes for
            // each of them.
            if (position != 0) {
                // Ranks are one-based: position 1 prints "NO.2" and position 4 prints "NO.5".
                viewHolder.noView.setText(String.format("NO.%d", position + 1));

                if (position == 1) {
                    setBagVisibility(viewHolder, View.VISIBLE);
                    viewHolder.listView.setImageResource(R.mipmap.contribution_two_bag_ico);
                    viewHolder.listBottomView.setImageResource(R.mipmap.contribution_two_bottom_bag_ico);
                } else if (position == 2) {
                    setBagVisibility(viewHolder, View.VISIBLE);
                    viewHolder.listView.setImageResource(R.mipmap.contribution_three_bag_ico);
                    viewHolder.listBottomView.setImageResource(R.mipmap.contribution_three_bottom_bag_ico);
                } else {
                    // Rows from fourth place down hide the decorations. Resetting them to GONE
                    // matters because a recycled holder may still show the images set for position
                    // 1 or 2.
                    setBagVisibility(viewHolder, View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was set in onBindViewHolder, so it holds the last position bound to this view.
        int position = (int) view.getTag();
        // The size check covers an emptied list; the index itself still comes from the tag.
        if (dataList != null && dataList.size() > 0 ){
            NewProfileDetailsActivity.start(context,dataList.get(position).getUser_id(),0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        // Both layouts get this adapter as their listener, so tapping the header or a normal row
        // opens a profile.
        if (viewType == itemTypeHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribution_one_item, parent, false);
            view.setOnClickListener(this);
            holder = new OneHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribution_other_item, parent, false);
            view.setOnClickListener(this);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    /**
     * Holder for ranked rows from second place on; it adds the rank text and the two decoration
     * images.
     */
    public class ViewHolder extends BaseViewHolder {
        public RoundImageViewCorner headView;
        public TextView nickNameView;
        public TextView gradeView;
        public TextView contributionView;
        public ImageView sexView;
        public ImageView goldView;
        public TextView noView;
        public ImageView listView;
        public ImageView listBottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.head_iv);
            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            gradeView = itemView.findViewById(R.id.grade_tv);
            contributionView = itemView.findViewById(R.id.contribution_tv);
            sexView = itemView.findViewById(R.id.sex_iv);
            goldView = itemView.findViewById(R.id.gold_iv);
            noView = itemView.findViewById(R.id.no_tv);
            listView = itemView.findViewById(R.id.list_iv);
            listBottomView = itemView.findViewById(R.id.list_bottom_iv);
        }
    }

    /**
     * Holder for the first-place header, with the same fields as ViewHolder minus the rank label
     * and the decorations.
     */
    public class OneHolder extends BaseViewHolder {
        public RoundImageViewCorner headView;
        public TextView nickNameView;
        public TextView gradeView;
        public TextView contributionView;
        public ImageView sexView;
        public ImageView goldView;
        private OneHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.head_iv);
            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            gradeView = itemView.findViewById(R.id.grade_tv);
            contributionView = itemView.findViewById(R.id.contribution_tv);
            sexView = itemView.findViewById(R.id.sex_iv);
            goldView = itemView.findViewById(R.id.gold_iv);

        }
    }
}
