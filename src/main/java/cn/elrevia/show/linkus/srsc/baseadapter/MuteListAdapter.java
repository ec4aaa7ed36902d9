/*
 * Shows a single-choice list of mute options, where each row holds the option's text and a checked
 * or unchecked mark. When the adapter is the list's item click listener, a click first tells the
 * optional OnCheckListener, then marks only the clicked bean as checked and refreshes the list.
 * The refresh lets getView redraw every mark from the beans' check flags.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.MuteDataBean;

import java.util.List;

public class MuteListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public Context context;
    public List<MuteDataBean> muteList;
    public OnCheckListener checkListener;

    /**
     * Points at this same instance (set in the constructor), so onItemClick can call
     * notifyDataSetChanged through it.
     */
    public MuteListAdapter adapter;

    public MuteListAdapter(List<MuteDataBean> muteList, Context context) {
        this.muteList = muteList;
        this.context = context;
        adapter = this;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return muteList == null ? 0 : muteList.size();
    }

    @Override
    public Object getItem(int position) {
        return muteList == null ? null : muteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than beans.
        return muteList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A row is inflated only when no recycled view is given, and its child views are cached in
        // a ViewHolder kept as the view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mute_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            mViewHolder.checkView = (ImageView) convertView.findViewById(R.id.check_iv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //根据position获得对应位置的数据
        mViewHolder.timeView.setText(muteList.get(position).getString());
        // Both branches set the image because a recycled row may still show the mark of the row it
        // last displayed.
        if (muteList.get(position).isCheck()) {
            mViewHolder.checkView.setImageResource(R.mipmap.link_buy_check_press);
        } else {
            mViewHolder.checkView.setImageResource(R.mipmap.link_buy_check_nor);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before the flags change, so at that moment the beans still hold the
        // previous selection.
        if (checkListener != null) {
            checkListener.onCheck(position);
        }
        // Afterwards exactly one bean is checked: clicking position 2 in a four-item list leaves
        // the flags false, false, true, false.
        for (int i = 0; i < muteList.size(); i++) {
            if (i == position) {
                muteList.get(i).setCheck(true);
            } else {
                muteList.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnCheckListener {
        void onCheck(int position);
    }

    public class ViewHolder {
        public TextView timeView;
        public ImageView checkView;
    }
}
