// Stand-in for the Facebook SDK's app-events logger: no analytics are sent from here.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /** Logs an app activation. */
    public static void b(Context context) {
    }
}
