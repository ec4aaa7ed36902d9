/*
 * Same shape as MeMomentListener: the JSON arrives as a plain string.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Receives news of moments as JSON.
 */
public interface MomentListener {
    void dataListener(String data);
}
