/*
 * Declares an empty interface with no methods.
 */
package cn.elrevia.show.linkus.logic;

public interface OnItemClickClass {
}
