/*
 * Drives a ListView row by row. The delegate picks a TViewHolder class for each position, and
 * getView creates, wires and stores holders on their row views so that recycled rows can be
 * reused.
 */
package cn.elrevia.show.linkus.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are TViewHolders; the delegate names the holder class of each position.
 */
public class TAdapter extends BaseAdapter {
    public final Context context;
    public final List<?> items;
    public final TAdapterDelegate delegate;
    public final LayoutInflater inflater;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the view tag; that holder is reused only when its
        // class is the one the delegate wants for this position.
        TViewHolder holder = convertView == null ? null : (TViewHolder) convertView.getTag();
        if (holder == null || holder.getClass() != delegate.viewHolderAtPosition(position)) {
            try {
                // Holder classes are created by reflection, so each one needs a public no-argument
                // constructor; any failure becomes an IllegalStateException.
                holder = delegate.viewHolderAtPosition(position).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            holder.context = context;
            holder.adapter = this;
            // Context, adapter and view must all be set before inflate, which looks up its child
            // views from view.
            holder.view = inflater.inflate(holder.getResId(), parent, false);
            holder.inflate();
            holder.view.setTag(holder);
        }
        // Position is set before refresh so the holder knows which row it is drawing.
        holder.position = position;
        holder.refresh(getItem(position));
        return holder.view;
    }
}
