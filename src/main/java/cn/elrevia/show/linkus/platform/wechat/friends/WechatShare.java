/*
 * Holds only the listener given to the constructor. The field is public and mutable, and no code
 * here invokes it or shares anything.
 */
package cn.elrevia.show.linkus.platform.wechat.friends;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share to WeChat: holds the listener that the platform reports the share's outcome to.
 */
public class WechatShare {
    public PlatformActionListener listener;

    public WechatShare(PlatformActionListener listener) {
        this.listener = listener;
    }
}
