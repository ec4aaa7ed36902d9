package cn.elrevia.show.linkus.srsc.dialog;

/**
 * The red packet that opens after a share: canOpen is set before an Instagram share, and
 * shareListener hears of each share that succeeded.
 */
public class OpenRedWarsDialog {
    public static boolean canOpen;
    public static ShareListener shareListener;

    public interface ShareListener {
        void onShareSuccess();
    }
}
