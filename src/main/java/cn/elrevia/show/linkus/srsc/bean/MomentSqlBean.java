/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class MomentSqlBean {
}
