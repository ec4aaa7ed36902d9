/*
 * Process-wide holder for the isAVChatting flag, created lazily through InstanceHolder.INSTANCE.
 */
package cn.elrevia.show.linkus.avchat;

public class AVChatProfile {
    public boolean isAVChatting = false;

    public static class InstanceHolder {
        public final static AVChatProfile INSTANCE = new AVChatProfile();
    }

}
