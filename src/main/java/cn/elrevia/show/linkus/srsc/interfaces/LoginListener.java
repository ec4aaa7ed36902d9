/*
 * One method with no arguments, for success only; there is no failure callback.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Told when the IM login that follows an account login succeeds.
 */
public interface LoginListener {
    void onLoginSuccess();
}
