/*
 * Holds shared level thresholds and three parallel sets of six badge drawables, and on class load
 * builds a File path inside the app's files directory.
 */
package cn.elrevia.show.linkus.srsc.utli;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import java.io.File;

public class Constant {

    public class ErrorCode {
    }

    /**
     * Six thresholds, one per entry of each badge icon array, so index i lines up across all four
     * arrays.
     */
    public static final int[] levelThresholds = {11, 31, 51, 71, 91, 1001};

    public static final int[] badgeIconsA = {
            R.drawable.group_level_a1, R.drawable.group_level_a2,
            R.drawable.group_level_a3, R.drawable.group_level_a4,
            R.drawable.group_level_a5, R.drawable.group_level_a6};

    public static final int[] badgeIconsB = {
            R.drawable.group_level_b1, R.drawable.group_level_b2,
            R.drawable.group_level_b3, R.drawable.group_level_b4,
            R.drawable.group_level_b5, R.drawable.group_level_b6};

    public static final int[] badgeIconsC = {
            R.drawable.badge_c1, R.drawable.badge_c2,
            R.drawable.badge_c3, R.drawable.badge_c4,
            R.drawable.badge_c5, R.drawable.badge_c6};

    static {
        // Runs on first use of the class, so NimApplication.appContext must already be set by
        // then.
        new File(NimApplication.appContext.getFilesDir().getAbsolutePath() + File.separator + "likus_music");
    }


}
