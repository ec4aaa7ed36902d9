/*
 * Shows a list of city labels and gives the entry at selectedPosition the pressed background. When
 * a view is bound, it stores its adapter position as its tag. This adapter is the click listener
 * for every item view, so onClick reads the tag to tell the listener which city was tapped and
 * then records it as the selection. No refresh is triggered here, so the highlight moves only when
 * items are bound again.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.VideoRecordingCityBean;

import java.util.List;

public class TrafficRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener{


    /**
     * Index of the highlighted city, starting from the value given to the constructor.
     */
    public int selectedPosition = 0;
    public List<VideoRecordingCityBean.DataBean> cities;


    public TrafficRecyclerViewAdapter(List<VideoRecordingCityBean.DataBean> cities, int selectedPosition){
        this.cities = cities;
        this.selectedPosition = selectedPosition;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.traffic_recycler_view_item, parent, false);
        // One listener, this adapter, serves every item; the position it needs comes from the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends BaseViewHolder {
        public TextView cityTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cityTv = (TextView)itemView.findViewById(R.id.recycler_view_tv);
        }
    }

    @Override
    public int getItemCount() {
        return cities==null?0:cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // createItemViewHolder only returns ItemViewHolder, so every holder this adapter creates
        // passes this check.
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // The tag is reset on each bind, so a recycled view reports its current position
            // rather than the one it had before.
            itemViewHolder.itemView.setTag(position);
            itemViewHolder.cityTv.setText(String.format("%s", cities.get(position).getCity()));
            if (selectedPosition == position){
                itemViewHolder.cityTv.setBackgroundResource(R.drawable.link_traffic_bag_press);
            }else {
                itemViewHolder.cityTv.setBackgroundResource(R.drawable.link_traffic_bag_nor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The selection is recorded only when a listener is set. The listener runs before
        // selectedPosition changes, so it still sees the old value.
        if(listener!=null){
            listener.onItemClicked(v, (Integer) v.getTag());
            selectedPosition = (int) v.getTag();
        }

    }
    /**
     * 列表item点击的接口
     */
    public interface OnItemOnClickListener{
        void onItemClicked(View view, int position);
    }
    public OnItemOnClickListener listener;
}
