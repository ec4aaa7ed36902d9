// Stand-in for the auto image slider's indicator animation names.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    /**
     * Only SLIDE; the library has more.
     */
    SLIDE
}
