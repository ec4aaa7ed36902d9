/*
 * Holds only the listener given to the constructor. The field is public and mutable, and this
 * class never invokes it or starts a share.
 */
package cn.elrevia.show.linkus.platform.facebookmessenger;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share to Messenger: holds the listener that the platform reports the share's outcome to.
 */
public class FacebookMessengerShare {
    public PlatformActionListener listener;

    public FacebookMessengerShare(PlatformActionListener listener) {
        this.listener = listener;
    }
}
