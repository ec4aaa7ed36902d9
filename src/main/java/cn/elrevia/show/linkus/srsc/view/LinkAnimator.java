/*
 * Offers NONE as its sole value, so no animation choice exists besides it.
 */
package cn.elrevia.show.linkus.srsc.view;

/**
 * The animation MainActivity is opened with, passed by name.
 */
public enum LinkAnimator {
    NONE
}
