/*
 * Declares an empty interface that gives its implementers no methods.
 */
package cn.elrevia.show.linkus.moments.adapter;

public interface RecycleViewItemListener {
}
