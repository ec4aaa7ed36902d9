/*
 * Shows four identical rows inflated from type_dialog_item, with no data behind them. getItem
 * returns null and getItemId returns 0 for every position. Tapping a row looks up that row's image
 * view.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.elrevia.show.linkus.R;

public class TypeDialogBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Uses the parent's context, since the adapter holds no context of its own.
        View typeDialogView = View.inflate(viewGroup.getContext(), R.layout.type_dialog_item, null);
        return typeDialogView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageView typeDialogIv = (ImageView)view.findViewById(R.id.type_dialog_iv);
    }
}
