/*
 * Holds only the listener passed in. The public field can be replaced later, and nothing here
 * starts a share or calls it.
 */
package cn.elrevia.show.linkus.platform.facebook;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share to Facebook: holds the listener that the platform reports the share's outcome to.
 */
public class FacebookShare {
    public PlatformActionListener listener;

    public FacebookShare(PlatformActionListener listener) {
        this.listener = listener;
    }
}
