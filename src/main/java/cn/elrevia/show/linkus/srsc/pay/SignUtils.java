/*
 * Declares an empty class with no fields, state or methods.
 */
package cn.elrevia.show.linkus.srsc.pay;

public class SignUtils {
}
