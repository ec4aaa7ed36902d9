/*
 * A view answers two questions for pulling, one for each direction.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * A view that tells whether it can be pulled down or up.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
