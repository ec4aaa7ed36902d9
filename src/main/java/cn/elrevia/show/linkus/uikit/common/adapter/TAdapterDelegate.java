/*
 * Gives the TViewHolder class and enabled flag for each position, plus the view-type count.
 */
package cn.elrevia.show.linkus.uikit.common.adapter;

public interface TAdapterDelegate {

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);

    int getViewTypeCount();
}
