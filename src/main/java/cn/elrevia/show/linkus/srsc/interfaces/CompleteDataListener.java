/*
 * Each callback class shown calls exactly one of these two methods per request, and only when its
 * listener is not null.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Receives a request's response body, or error() when the request fails.
 */
public interface CompleteDataListener {
    void dataListener(String data);

    void error();
}
