/*
 * Declares an empty class; it holds no state and no methods.
 */
package cn.elrevia.show.linkus.srsc.po;

public class NotificationService {
}
