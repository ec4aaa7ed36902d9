/*
 * Empty marker interface in the location activity package, with no members.
 */
package cn.elrevia.show.linkus.location.activity;

public interface LocationExtras {
}
