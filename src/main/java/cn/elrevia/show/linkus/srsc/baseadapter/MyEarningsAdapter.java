/*
 * Lists exchange options for MyEarningsActivity. Each row shows a worth and an amount, and the
 * amount is prefixed with one of two currency signs chosen from CatchUtil.getCode. Tapping the
 * amount compares the activity's gold value with the row's worth. If there is enough gold,
 * ExchangeActivity starts for a result with the worth, amount and id; if not, a toast is shown.
 * createHolder only builds TwoHolderView, so there is a single row type.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ExchangeActivity;
import cn.elrevia.show.linkus.srsc.activity.MyEarningsActivity;
import cn.elrevia.show.linkus.srsc.bean.ShowExchangeMoneyBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and must be
 * cast in onBindViewHolder.
 */
public class MyEarningsAdapter extends RecyclerView.Adapter {
    public MyEarningsActivity activity;
    public List<ShowExchangeMoneyBean.DataBean> dataList;

    public MyEarningsAdapter(MyEarningsActivity activity, List<ShowExchangeMoneyBean.DataBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        if (baseViewHolder instanceof TwoHolderView) {
            TwoHolderView twoHolderView = (TwoHolderView) baseViewHolder;
            twoHolderView.worthText.setText(dataList.get(position).getWorth());
            // A code of "1" picks the first sign; any other value picks the second.
            if (CatchUtil.getCode(activity).equals("1")) {
                twoHolderView.amountText.setText("৳ " + dataList.get(position).getAmount());
            } else {
                twoHolderView.amountText.setText("₹ " + dataList.get(position).getAmount());
            }
            // A new listener is attached on every bind, replacing the one from the holder's
            // previous row, and it captures this bind's position.
            twoHolderView.amountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both strings are parsed as floats. For example, gold "120" against worth
                    // "100" opens the exchange, gold "80" shows the toast, and equal values also
                    // pass.
                    if (Float.valueOf(activity.gold) >= Float.valueOf(dataList.get(position).getWorth())) {
                        Intent intent = new Intent(activity, ExchangeActivity.class);
                        // The worth is sent under the key "monkey". Request code 1 is what the
                        // activity's result callback receives when ExchangeActivity returns.
                        intent.putExtra("monkey", dataList.get(position).getWorth());
                        intent.putExtra("amount", dataList.get(position).getAmount());
                        intent.putExtra("id", dataList.get(position).getId());
                        activity.startActivityForResult(intent, 1);
                    } else {
                        JUtils.Toast(activity.getString(R.string.lack_of_gold_coins));
                    }
                }
            });
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public BaseViewHolder createHolder(ViewGroup parent) {
        BaseViewHolder holder = null;
        View itemView = null;
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcycler_view_itme2, parent, false);
        holder = new TwoHolderView(itemView);
        return holder;
    }

    public class TwoHolderView extends BaseViewHolder {
        public TextView worthText;
        public TextView amountText;

        public TwoHolderView(@NonNull View itemView) {
            super(itemView);
            worthText = (TextView) itemView.findViewById(R.id.show_money_tv);
            amountText = (TextView) itemView.findViewById(R.id.money_tv);
        }
    }
}
