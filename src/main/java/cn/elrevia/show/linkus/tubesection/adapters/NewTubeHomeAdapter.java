/*
 * Renders one row per category from a list shared with its owner: a title, a see-all link and a
 * nested horizontal list of that category's videos. Each bind creates a new empty item list and a
 * NewTubeHomeItemAdapter for the nested RecyclerView. It then requests the category's first five
 * videos through HttpConnected.fetchByMap and appends them when the response arrives with code 1.
 * The row list is held by reference, so the owner changes rows by mutating that list and calling
 * notifyDataSetChanged.
 */
package cn.elrevia.show.linkus.tubesection.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.tubesection.TubeHomeVideoListActivity;
import cn.elrevia.show.linkus.tubesection.model.NewTubeHomeItemBean;
import cn.elrevia.show.linkus.tubesection.model.NewTubeHomeMainBean;
import cn.elrevia.show.linkus.tubesection.model.TubeCategoryBean;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTubeHomeAdapter extends RecyclerView.Adapter<NewTubeHomeAdapter.MyViewHolder> {
    public Context context;
    public String TAG = NewTubeHomeAdapter.class.getName();
    /**
     * The same list object the caller passed in; this adapter only reads it.
     */
    public List<TubeCategoryBean.DataBean> dataList;


    public NewTubeHomeAdapter(Context context, List<TubeCategoryBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView textViewTitle;
        public LinearLayout linearLayoutSeeAll;
        public RecyclerView recyclerViewTube;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.txt_categoryTitle);
            linearLayoutSeeAll = itemView.findViewById(R.id.lnr_seeAll);
            recyclerViewTube = itemView.findViewById(R.id.rv_new_tube_Category);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.textViewTitle.setText(dataList.get(position).getVideo_category_name());

        // See-all opens TubeHomeVideoListActivity with the same CATEGORY_ID and CATEGORY_NAME
        // extras the category chips send.
        holder.linearLayoutSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeVideoIntent = new Intent(context, TubeHomeVideoListActivity.class);
                homeVideoIntent.putExtra("CATEGORY_ID", dataList.get(position).getId());
                homeVideoIntent.putExtra("CATEGORY_NAME", dataList.get(position).getVideo_category_name());
                context.startActivity(homeVideoIntent);
                
            }
        });


        // A fresh list and adapter are made on every bind, so a recycled row drops the videos it
        // showed before and waits for its own request to fill in.
        List<NewTubeHomeItemBean> itemBeans = new ArrayList<>();
         NewTubeHomeItemAdapter tubeHomeItemAdapter = new NewTubeHomeItemAdapter(context, itemBeans);
        holder.recyclerViewTube.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerViewTube.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerViewTube.setAdapter(tubeHomeItemAdapter);


        // categoryID picks the row's category; limit 5 with offset 0 asks for its first five
        // videos.
        HashMap<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("categoryID", dataList.get(position).getId());
        stringStringMap.put("limit", "5");
        stringStringMap.put("offset", "0");
        HttpConnected.getInstance().fetchByMap(TAG, context, stringStringMap, new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                NewTubeHomeMainBean newTubeHomeMainBean = null;


                try {
                    newTubeHomeMainBean = new Gson().fromJson(response, NewTubeHomeMainBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                // A parse failure leaves the bean null and, like a code other than 1, leaves the
                // nested list empty.
                if (newTubeHomeMainBean != null && newTubeHomeMainBean.getCode() == 1) {
                    itemBeans.addAll(newTubeHomeMainBean.getData());
                    tubeHomeItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error() {
                // On error only a toast appears; the row keeps its title and an empty video strip.
                JUtils.Toast(R.string.error_service);
            }
        });




    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View imLike = LayoutInflater.from(context).inflate(R.layout.row_tube_category_wise_list, parent, false);
        return new MyViewHolder(imLike);
    }
}
