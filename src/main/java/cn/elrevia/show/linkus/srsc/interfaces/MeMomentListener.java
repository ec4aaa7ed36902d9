/*
 * Same shape as MomentListener: the data arrives as a raw string to be parsed.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Receives news of the user's own moments as JSON.
 */
public interface MeMomentListener {
    void dataListener(String data);
}
