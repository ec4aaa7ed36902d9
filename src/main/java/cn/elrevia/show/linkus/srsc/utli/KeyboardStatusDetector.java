package cn.elrevia.show.linkus.srsc.utli;

/**
 * Holds a public keyboard-visibility flag, starting false, and an empty listener interface.
 */
public class KeyboardStatusDetector {
    public boolean keyboardVisible = false;
    //KeyboardVisibilityListener 对虚拟键盘状态监听
    public interface KeyboardVisibilityListener{

    }
}
