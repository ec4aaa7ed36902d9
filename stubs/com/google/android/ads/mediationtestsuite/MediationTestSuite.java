// Stand-in for Google's mediation test suite: there are no ad networks to test here, so it opens nothing.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public class MediationTestSuite {
    /**
     * Does nothing here, while the library opens its test activity.
     */
    public static void launch(Context context) {
    }
}
