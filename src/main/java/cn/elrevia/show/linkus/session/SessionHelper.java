/*
 * Starts the chat screen by class name only, passing the account extra. Team sessions have no
 * screen and are only logged.
 */
package cn.elrevia.show.linkus.session;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens the chat screens.
 */
public class SessionHelper {
    /** The P2P chat screen; named here so the start does not depend on the whole chat UI. */
    private static final String P2P_MESSAGE_ACTIVITY = "cn.elrevia.show.linkus.uikit.session.activity.P2PMessageActivity";

    /** Called once at start in the main process; the chat screens need no set-up yet. */
    public static void init() {
    }

    /** Opens the chat with the account, with the extras P2PMessageActivity.start puts. */
    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent();
        intent.setClassName(context, P2P_MESSAGE_ACTIVITY);
        intent.putExtra("account", account);
        // CLEAR_TOP closes the screens above an existing chat screen in the task instead of
        // stacking another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof android.app.Activity)) {
            // A context that is not an activity has no task to join, so NEW_TASK is needed for
            // startActivity to succeed there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The app has no team chat screen: a team session is only logged. */
    public static void startTeamSession(Context context, String tid) {
        Log.w("SessionHelper", "no team chat screen for team " + tid);
    }
}
