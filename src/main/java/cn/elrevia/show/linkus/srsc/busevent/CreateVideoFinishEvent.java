/*
 * Empty signal class; receivers learn only that one was created.
 */
package cn.elrevia.show.linkus.srsc.busevent;

public class CreateVideoFinishEvent {
    public CreateVideoFinishEvent() {
    }
}
