/*
 * Declares an empty class with no members and nothing inside it.
 */
package cn.elrevia.show.linkus.contact.constant;

public class UserConstant {
}
