/*
 * Formats counts for display, shortening values over 1000 to whole thousands with a "K".
 */
package cn.elrevia.show.linkus.srsc.utli;

/**
 * String工具
 * */
public class StringUtils {

    /**
     * int（+，-）转换 "K
     * */
    public static String formatCount(int d) {
        String dest = "";
        try {
            // Integer division drops the remainder: 1500 gives "1K", 1000 stays "1000", negatives
            // are unchanged.
            if (d> 1000) {
                dest = d/ 1000 + "K";
            } else {
                dest = d + "";
            }
        } catch (Exception e) {

        }
        return dest;
    }

    public static String formatCountString(String s) {
        String dest = s;
        try {
            // A null or non-numeric string throws here and the catch turns it into "".
            Integer d = Integer.valueOf(s);
            if (d > 1000) {
                dest = d / 1000 + "K";
            }

        } catch (Exception e) {
            dest = "";
        }
        return dest;
    }
}
