/*
 * Before NimApplication's own start runs, it gives this package's record in the shadow package
 * manager a signatures array with one entry.
 */
package cn.elrevia.show.linkus;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The host's part, taken by Robolectric in place of NimApplication: a device's installed package
 * carries a signing certificate, which Robolectric's doesn't, and the app reads it at start.
 */
public class TestNimApplication extends NimApplication {
    @Override
    public void onCreate() {
        // The write comes before super.onCreate because the read happens during that call.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures = new Signature[] {new Signature("00")};
        super.onCreate();
    }
}
