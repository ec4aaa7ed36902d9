package cn.elrevia.show.linkus.srsc.utli;

/**
 * Empty interface with no methods.
 */
public interface OnViewPagerListener{
}
