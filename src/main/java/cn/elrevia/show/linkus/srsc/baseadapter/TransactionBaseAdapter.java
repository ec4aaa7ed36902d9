/*
 * Lists one of two kinds of money records in the same row layout, chosen by type. Type 1 shows
 * top-ups; any other value shows exchanges, using withdrawal records. The constructor casts the
 * untyped list into the matching field and leaves the other field null. Every adapter method then
 * branches on the same type, so type and list must agree for the adapter's lifetime.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.TransationTopUpBean;
import cn.elrevia.show.linkus.srsc.bean.WithdrawalsListBean;

import java.util.List;

public class TransactionBaseAdapter extends BaseAdapter {

    public List<TransationTopUpBean.DataBean> topUpList;
    public List<WithdrawalsListBean.DataBean> exchangeList;
    public Activity activity;
    public int type;

    /**
     * The casts are unchecked, so a list whose elements do not match type is accepted here and
     * only fails with a ClassCastException when getView reads an element.
     */
    public TransactionBaseAdapter(Object list, Activity activity, int type) {
        if (type == 1){
            topUpList = (List<TransationTopUpBean.DataBean>)list;
        }else {
            exchangeList = (List<WithdrawalsListBean.DataBean>)list;
        }
        this.activity = activity;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (type == 1){
            // A null list for the chosen type gives zero rows, so getView is never reached with
            // it.
            return topUpList == null ? 0 : topUpList.size();
        }else {
            return exchangeList == null ? 0 : exchangeList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (type == 1){
            return topUpList == null ? null : topUpList.get(i);
        }else {
            return exchangeList == null ? null : exchangeList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (type == 1){
            return topUpList == null ? 0 : i;
        }else {
            return exchangeList == null ? 0 : i;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null){
            // Both kinds inflate top_up_item, so a recycled row can be reused whichever kind it
            // showed before.
            view = View.inflate(activity,R.layout.top_up_item,null);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView)view.findViewById(R.id.title_tv);
            viewHolder.timeTv = (TextView)view.findViewById(R.id.time_tv);
            viewHolder.moneyTv = (TextView)view.findViewById(R.id.money_tv);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }

        // The sign shows the direction of the money: a worth of 50 reads "+50" for a top-up and
        // "-50" for an exchange. Title and time come from the matching record type.
        if (type == 1){
            viewHolder.titleTv.setText(activity.getString(R.string.top_up_text));
            viewHolder.timeTv.setText(topUpList.get(i).getRecharge_time());
            viewHolder.moneyTv.setText("+" + topUpList.get(i).getWorth());
        }else {
            viewHolder.titleTv.setText(activity.getString(R.string.exchange_text));
            viewHolder.timeTv.setText(exchangeList.get(i).getWithdrawals_time());
            viewHolder.moneyTv.setText("-" + exchangeList.get(i).getWorth());
        }
        return view;
    }

    public class ViewHolder {
        public TextView titleTv;
        public TextView timeTv;
        public TextView moneyTv;
    }
}
