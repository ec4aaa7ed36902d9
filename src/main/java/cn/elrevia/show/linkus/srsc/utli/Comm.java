/*
 * Null-or-blank test: null, empty and whitespace-only text all count as empty, e.g. "  " returns
 * true.
 */
package cn.elrevia.show.linkus.srsc.utli;

public class Comm {

    public static boolean isEmpty(CharSequence c) {
        return c == null || c.toString() == null || c.toString().trim().length() == 0;
    }

}
