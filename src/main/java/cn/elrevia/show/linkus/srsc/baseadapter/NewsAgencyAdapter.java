/*
 * Displays news agency logos and reports the tapped agency's bean to an OnItemClickListener.
 * Images are loaded by Glide at immediate priority. The click listener is attached once per holder
 * in its constructor. It looks up the holder's adapter position at click time, so it keeps
 * matching the right agency after rows are recycled or moved.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.NewsCategoryListBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewsAgencyAdapter extends RecyclerView.Adapter {

    public List<NewsCategoryListBean.AgencyDataBean> agencyList;
    /**
     * May be null, in which case taps are ignored.
     */
    public OnItemClickListener listener;

    public NewsAgencyAdapter(List<NewsCategoryListBean.AgencyDataBean> agencyList, Context context, OnItemClickListener listener) {
        this.agencyList = agencyList;
        this.listener = listener;
    }

    @NonNull
    public MyViewHolder createHolder(@NonNull ViewGroup parent) {
        MyViewHolder holder = null;
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_agency,parent,false);
        holder = new MyViewHolder(convertView);
        return holder;
    }


    @Override
    public int getItemCount() {
        return agencyList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewholder = (MyViewHolder) holder;
        String imageUrl = agencyList.get(position).getNews_agency_image_url();
        RoundImageViewCorner arrowsIV = viewholder.agencyImage;
        Glide.with(NimApplication.appContext)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico).centerCrop().priority(Priority.IMMEDIATE))
                .into(arrowsIV);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RoundImageViewCorner agencyImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            agencyImage = itemView.findViewById(R.id.riv_newsAgency);
            agencyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while a holder is removed or its
                    // position is pending, and the check keeps that value out of agencyList.get.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onAgencyClick(agencyList.get(position));
                    }
                }
            });
        }
    }

    /**
     * The host gets the whole agency bean, not just a position.
     */
    public interface OnItemClickListener {
        void onAgencyClick(NewsCategoryListBean.AgencyDataBean bean);
    }


}
