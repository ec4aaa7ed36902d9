/*
 * Contact-list taps go straight to a one-to-one session with the tapped account through
 * SessionHelper, with no lookup or check first.
 */
package cn.elrevia.show.linkus.contact;

import android.content.Context;

import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.uikit.contact.ContactEventListener;

/**
 * A tap on a contact opens the chat with that account.
 */
public class OpenChatContactEventListener implements ContactEventListener {
    @Override
    public void onItemClick(Context context, String account) {
        SessionHelper.startP2PSession(context, account);
    }
}
