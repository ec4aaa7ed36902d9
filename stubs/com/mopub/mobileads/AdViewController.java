// Stand-in for MoPub's ad controller: holds the local extras and the main-thread handler; no ad server is reached.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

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

    // Stand-in for MoPub's task that puts an ad's content view into its banner.
    public static class SetAdContentViewRunnable implements Runnable {
        public final AdViewController controller;
        public final MoPubView moPubView;
        public final View view;

        public SetAdContentViewRunnable(AdViewController controller, MoPubView moPubView, View view) {
            this.controller = controller;
            this.moPubView = moPubView;
            this.view = view;
        }

        @Override
        public void run() {
            moPubView.removeAllViews();
            moPubView.addView(view);
        }
    }
}
