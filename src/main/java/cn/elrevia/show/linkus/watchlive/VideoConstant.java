/*
 * Integer codes for the video scaling modes, numbered 0 to 4. Mode 4 is used for PK layouts.
 */
package cn.elrevia.show.linkus.watchlive;

public class VideoConstant {

    public static final int VIDEO_SCALING_MODE_NONE = 0;

    public static final int VIDEO_SCALING_MODE_FIT = 1;

    public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;

    public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;
    /**
     * PK使用
     */
    public static final int VIDEO_SCALING_MODE_PK = 4;

}
