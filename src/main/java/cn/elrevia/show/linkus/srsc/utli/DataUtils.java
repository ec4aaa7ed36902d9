/*
 * Holds one shared table of English month abbreviations, indexed from zero.
 */
package cn.elrevia.show.linkus.srsc.utli;

public class DataUtils {
    /** Short month names indexed by Calendar.MONTH (0 = January). */
    public static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
}
