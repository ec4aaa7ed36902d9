/*
 * Gives RecyclerView adapters a common base: subclasses share one protected data list, created as
 * an empty ArrayList by the constructor.
 */
package cn.elrevia.show.linkus.moments.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> datas;

    public BaseRecycleViewAdapter() {
        this.datas = new ArrayList<>();
    }

}
