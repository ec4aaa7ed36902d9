/*
 * Holds only the listener passed in. The public field can be replaced later, and this class
 * neither calls it nor starts a share.
 */
package cn.elrevia.show.linkus.platform.instagram;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share to Instagram: holds the listener that the platform reports the share's outcome to.
 */
public class InstagramShare {
    public PlatformActionListener listener;

    public InstagramShare(PlatformActionListener listener) {
        this.listener = listener;
    }
}
