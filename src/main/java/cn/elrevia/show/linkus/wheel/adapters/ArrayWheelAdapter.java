/*
 * Turns array elements into centred TextViews for WheelView, which asks for an index and passes
 * back the view it last drew in that slot.
 */
package cn.elrevia.show.linkus.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is shown as its text, centred.
 */
public class ArrayWheelAdapter<T> {
    protected final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** The view of item index, reusing cachedView when it is given. */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Only a TextView is reused, and parent is ignored. Gravity is set again each time.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // index must lie within the array. A null element shows as the text "null".
        view.setText(String.valueOf(items[index]));
        return view;
    }

    public int getItemsCount() {
        return items.length;
    }
}
