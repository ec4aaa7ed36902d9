/*
 * An adapter for a friend list that reports zero items, null items and id 0, so a ListView using
 * it shows no rows. getView and onItemClick do not bind or act on any data. getView builds or
 * reuses a holder and then throws NullPointerException. onItemClick throws the same exception for
 * positions 2 and above.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

/**
 * 好友适配器
 *
 */

public class FriendBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    @Override
    public int getCount() {
        // A count of 0 means the list requests no rows.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Holder pattern: child views are looked up once and cached in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(null, R.layout.friend_item, null);
            mHolder = new ViewHolder();
             mHolder.nickIdView = (TextView) convertView.findViewById(R.id.nick_id);
             mHolder.headView = (RoundImageViewCorner) convertView.findViewById(R.id.head_iv);
             mHolder.nickNameView = (TextView) convertView.findViewById(R.id.nick_name_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

         // getView never returns a view; it throws right after hiding the id label.
         mHolder.nickIdView.setVisibility(View.GONE);
        // 此适配器没有数据
        throw new NullPointerException();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 do nothing; higher positions throw.
        if (position >= 2) {
            // 此适配器没有数据
            throw new NullPointerException();
        }
    }


    public class ViewHolder {
         public TextView nickIdView;
         public RoundImageViewCorner headView;
         public TextView nickNameView;
    }
}
