/*
 * Declares an empty class; it holds no fields, state or methods.
 */
package cn.elrevia.show.linkus.srsc.utli;

public class BitMapUtil {
}
