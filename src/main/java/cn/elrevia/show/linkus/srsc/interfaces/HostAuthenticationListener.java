/*
 * Callback with no arguments; it carries no status, only the signal to redraw the icon.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Asked to refresh the live icon when the user's host status changes.
 */
public interface HostAuthenticationListener {
    void refreshLiveIcon();
}
