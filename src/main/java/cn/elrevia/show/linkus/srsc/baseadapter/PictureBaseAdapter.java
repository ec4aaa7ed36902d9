/*
 * ListView adapter over a list of FriendListBean.DataBean. It inflates moment_item rows and reuses
 * them through a ViewHolder stored in each row's tag. getCount, getItem and getItemId all treat a
 * null list as empty.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.FriendListBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import java.util.List;

public class PictureBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public List<FriendListBean.DataBean> items = null;

    public Context context;

    public PictureBaseAdapter(List<FriendListBean.DataBean> items, FragmentActivity context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return items == null ? 0 : position;
    }

    public class ViewHolder {
        public RoundImageViewCorner headView;
        public TextView gradeView;
        public TextView nickNameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The findViewById lookups run only once per inflated view. A recycled view hands back its
        // holder from the tag, so every view passed in as convertView must carry one.
        if (convertView == null) {
            // The row is inflated with a null parent, so the inflater does not apply layout params
            // from the row's root.
            convertView = View.inflate(context, R.layout.moment_item, null);
            holder = new ViewHolder();
            holder.headView = (RoundImageViewCorner) convertView.findViewById(R.id.head_iv);
            holder.gradeView = (TextView) convertView.findViewById(R.id.grade_tv);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.nick_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
