// Stand-in for MoPub's task that puts an ad's content view into its banner.
package com.mopub.mobileads;

import android.view.View;

public class AdViewController$3 implements Runnable {
    public final AdViewController controller;
    public final MoPubView moPubView;
    public final View view;

    public AdViewController$3(AdViewController controller, MoPubView moPubView, View view) {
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
