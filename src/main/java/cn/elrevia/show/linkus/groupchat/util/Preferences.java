/*
 * Declares an empty class with no fields or methods.
 */
package cn.elrevia.show.linkus.groupchat.util;

public class Preferences {


}
