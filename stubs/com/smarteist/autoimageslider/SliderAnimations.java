// Stand-in for the auto image slider's page transform names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * Only SIMPLETRANSFORMATION; the library has more.
     */
    SIMPLETRANSFORMATION
}
