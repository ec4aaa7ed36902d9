// Stand-in for MoPub's banner view: no ad network is reached, it only shows the content view it is given.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout implements MoPubAd {
    private final AdViewController adViewController = new AdViewController(this);

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AdViewController getAdViewController() {
        return adViewController;
    }
}
