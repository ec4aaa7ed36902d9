/*
 * Receives the context and the account of the contact that was tapped.
 */
package cn.elrevia.show.linkus.uikit.contact;

import android.content.Context;

/**
 * What a tap on a contact does; the app hands its own to NimUIKit.
 */
public interface ContactEventListener {
    void onItemClick(Context context, String account);
}
