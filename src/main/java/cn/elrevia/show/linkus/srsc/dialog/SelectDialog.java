/*
 * Only a namespace for the RecordVideo and LocalTv interfaces; the class itself holds no state or
 * behavior.
 */
package cn.elrevia.show.linkus.srsc.dialog;

/**
 * The choice between recording a video and picking one from the device. Its listeners declare
 * no callbacks of their own.
 */
public class SelectDialog {

    public interface RecordVideo {
    }

    public interface LocalTv {
    }
}
