// Stand-in for MoPub's ad controller: holds the local extras and the main-thread handler; no ad server is reached.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class AdViewController {
    private final MoPubAd moPubAd;
    /** Local extras. */
    public Map<Object, Object> o = new TreeMap<>();
    /** Main-thread handler. */
    public final Handler l = new Handler(Looper.getMainLooper());

    public AdViewController(MoPubAd moPubAd) {
        this.moPubAd = moPubAd;
    }

    public MoPubAd getMoPubAd() {
        return moPubAd;
    }

    /** Loads the fail-over URL; no ad response exists here, so there is none and nothing loads. */
    public boolean e(MoPubErrorCode errorCode) {
        return false;
    }
}
