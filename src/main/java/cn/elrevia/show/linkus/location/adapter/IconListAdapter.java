/*
 * Array adapter over IconListItem values whose getView reuses the row view it is given, clears the
 * text of its text1 view and the background of its icon view, and returns that same view.
 */
package cn.elrevia.show.linkus.location.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class IconListAdapter extends ArrayAdapter<IconListAdapter.IconListItem> {

    public static class IconListItem {
    }

    protected IconListAdapter() {
        super(null, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            throw null;
        }

        // Both child views are found by id on the passed row, so its layout must contain text1 and
        // icon.
        TextView textView = (TextView) view.findViewById(R.id.text1);
        if (getItem(position) == null) {
            throw null;
        }
        textView.setText(null);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        if (getItem(position) == null) {
            throw null;
        }
        iconView.setBackgroundDrawable(null);

        return view;
    }
}
