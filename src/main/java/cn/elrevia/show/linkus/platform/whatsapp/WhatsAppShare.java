/*
 * Holds only the listener passed in. The public field can be swapped later, and nothing here calls
 * it or starts sharing.
 */
package cn.elrevia.show.linkus.platform.whatsapp;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share to WhatsApp: holds the listener that the platform reports the share's outcome to.
 */
public class WhatsAppShare {
    public PlatformActionListener listener;

    public WhatsAppShare(PlatformActionListener listener) {
        this.listener = listener;
    }
}
