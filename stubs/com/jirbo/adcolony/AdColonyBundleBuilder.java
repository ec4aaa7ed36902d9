// Stand-in for the AdColony mediation extras settings.
package com.jirbo.adcolony;

public class AdColonyBundleBuilder {
    /** Show the pre-popup. */
    public static boolean a;
    /** Show the post-popup. */
    public static boolean b;
}
