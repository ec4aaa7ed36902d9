/*
 * Two no-argument callbacks, onImmutable and reclaim, that implementers define.
 */
package cn.elrevia.show.linkus.uikit.common.adapter;

public interface IScrollStateListener {

    void onImmutable();

    void reclaim();
}
