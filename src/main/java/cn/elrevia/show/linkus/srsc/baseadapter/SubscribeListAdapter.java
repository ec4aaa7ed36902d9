/*
 * Lists subscription periods with their fees as single-choice rows, and shows a pressed check
 * image on the chosen row. The check state is kept on the shared DateBean objects, so whoever owns
 * the list can read the selection from it. getView draws each row from those flags. On its first
 * call, getView also marks entry 0 as checked. onItemClick tells the optional listener which
 * position was tapped, checks only that entry, clears the rest, and then asks the list to redraw.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.TicketListBean;

import java.util.List;

public class SubscribeListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public List<TicketListBean.DateBean> dates;
    /**
     * Points to this same adapter; onItemClick redraws the list through it.
     */
    public SubscribeListAdapter self;
    /**
     * One-shot flag for the default selection. getView only runs when getCount is above zero, so
     * dates.get(0) exists when this flag is acted on.
     */
    public boolean initialSelect = true;
    public Activity activity;

    public SubscribeListAdapter(List<TicketListBean.DateBean> dates, Activity activity) {
        this.dates = dates;
        this.activity = activity;
        self = this;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(activity,R.layout.subsribe_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.dayTv = (TextView)view.findViewById(R.id.day_tv);
            viewHolder.priceTv = (TextView)view.findViewById(R.id.price_tv);
            viewHolder.checkIv = (ImageView)view.findViewById(R.id.check_iv);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        viewHolder.dayTv.setText(activity.getString(R.string.book_channel_for) + dates.get(i).getValid_period() + activity.getString(R.string.day_text));
        viewHolder.priceTv.setText(dates.get(i).getTicket_fees());
        // The first render, whatever position it draws, checks entry 0 before the image below is
        // chosen, so position 0 appears pressed on first display. Other entries that were already
        // checked keep their flags.
        if (initialSelect){
            initialSelect = false;
            dates.get(0).setCheck(true);
        }

        if (dates.get(i).isCheck()){
            viewHolder.checkIv.setImageResource(R.mipmap.link_buy_check_press);
        }else {
            viewHolder.checkIv.setImageResource(R.mipmap.link_buy_check_nor);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The listener runs before the flags change, so beans read inside the callback still show
        // the previous selection.
        if (onCheckListener != null)onCheckListener.onPositionChecked(i);
        // For example, tapping position 2 in a list of four leaves only entry 2 checked.
        for (int j = 0; j < dates.size(); j++) {
            if (j == i){
                dates.get(j).setCheck(true);
            }else {
                dates.get(j).setCheck(false);
            }
        }
        self.notifyDataSetChanged();

    }

    public class ViewHolder {
        public TextView dayTv;
        public TextView priceTv;
        public ImageView checkIv;
    }

    public interface OnCheckListener{
        void onPositionChecked(int position);
    }

    /**
     * Optional; when null, taps still move the check but report nothing.
     */
    public OnCheckListener onCheckListener;
}
