// Stand-in for MoPub's ad host type.
package com.mopub.mobileads;

public interface MoPubAd {
    AdViewController getAdViewController();
}
