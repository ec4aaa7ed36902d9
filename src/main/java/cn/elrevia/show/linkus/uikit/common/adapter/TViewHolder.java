/*
 * Defines the row contract that TAdapter drives: TAdapter fills context, adapter and view, calls
 * inflate once per new row, and sets position before each refresh.
 */
package cn.elrevia.show.linkus.uikit.common.adapter;

import android.content.Context;
import android.view.View;

/**
 * One row of a TAdapter: names its layout, finds its views once, then shows each item it is given.
 */
public abstract class TViewHolder {
    public Context context;
    public View view;
    public TAdapter adapter;
    public int position;

    public abstract int getResId();

    public abstract void inflate();

    public abstract void refresh(Object item);
}
