/*
 * Holds no fields, so receivers learn only that one was created.
 */
package cn.elrevia.show.linkus.srsc.busevent;

public class DouyinCanPlayEvent {
    public DouyinCanPlayEvent(boolean canPlay) {
    }
}
