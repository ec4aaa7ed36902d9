/*
 * Declares an empty public class; it has no fields or methods of its own.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube;

public class DeveloperKey {
}
