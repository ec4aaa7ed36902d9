/*
 * Shows ticket periods and fees, and turns a row tap into a confirmed purchase. Tapping builds a
 * HintDialog whose confirm action dismisses it and calls buyTicket for that row. buyTicket shows a
 * loading dialog and requests the ticket by the entry's id through HttpConnected. It then parses
 * the JSON reply into TicketBuyBean with Gson. Code 1 hands the remaining time back to the calling
 * activity and finishes it. Code 30023 opens a BalanceDialog. Any other code, or a reply that
 * fails to parse, shows a service error toast, and a network failure shows a network exception
 * toast.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.TicketBuyBean;
import cn.elrevia.show.linkus.srsc.bean.TicketListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

public class TicketListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

    /**
     * Tag passed to HttpConnected and LogUtils so this adapter's requests and parse errors can be
     * told apart.
     */
    public String logTag = "TicketListAdapter";

    public List<TicketListBean.DateBean> dates;
    public Activity activity;

    public TicketListAdapter(List<TicketListBean.DateBean> dates, Activity activity) {
        this.dates = dates;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getItem(int i) {
        return dates == null ? null : dates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return dates == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(activity,R.layout.ticket_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.dayTv = (TextView)view.findViewById(R.id.day_tv);
            viewHolder.priceTv = (TextView)view.findViewById(R.id.price_tv);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // The period is followed by the localized day suffix, so a period of 30 reads as 30 plus
        // that text.
        viewHolder.dayTv.setText(dates.get(i).getValid_period() + activity.getString(R.string.day_text));
        viewHolder.priceTv.setText(""+dates.get(i).getTicket_fees());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        final HintDialog dialog = new HintDialog(activity);
        dialog.contextTv.setText(activity.getString(R.string.whether_to_buy_tickets));
        // The final position i is captured here, so the purchase targets the row that was tapped
        // when the dialog was built.
        dialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                dialog.dialog.dismiss();
                buyTicket(i);
            }
        };
    }
    public class ViewHolder {
        public TextView dayTv;
        public TextView priceTv;
    }

    private void buyTicket(final int i){
        LoadingDialog.showDialogWithText(activity,"");
        // The reply arrives through CompleteDataListener: dataListener receives the raw body and
        // error handles a failed request.
        HttpConnected.getInstance().fetchDetailById(logTag, activity,dates.get(i).getId(), new CompleteDataListener() {
            @Override
            public void dataListener(String s) {
                // If Gson throws, the exception is logged and bean stays null, which leads to the
                // service error toast below.
                TicketBuyBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(s,TicketBuyBean.class);
                }catch (Exception e){
                    LogUtils.logError(logTag,e.toString());
                }
                if (bean == null){
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                // Only code 1 counts as a purchase; 30023 is treated as a balance case and offers
                // the BalanceDialog instead of a generic error.
                if (bean.getCode() == 1){
                    finishWithResult(bean);
                }else if (bean.getCode() == 30023){
                    showBalanceDialog();
                }else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /**
     * Puts the remaining time from the reply under the "time" extra, sets result code 1 and
     * finishes the activity, so its caller receives the result. getData() must be non-null when
     * code is 1.
     */
    private void finishWithResult(TicketBuyBean bean){
        Intent intent = new Intent();
        intent.putExtra("time",bean.getData().getTimeLeft());
        activity.setResult(1,intent);
        activity.finish();
    }

    private void showBalanceDialog(){new BalanceDialog(activity).show();}
}
