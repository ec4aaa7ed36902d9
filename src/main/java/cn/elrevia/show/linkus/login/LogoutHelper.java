/*
 * Declares an empty class with no fields or methods.
 */
package cn.elrevia.show.linkus.login;

public class LogoutHelper {
}
