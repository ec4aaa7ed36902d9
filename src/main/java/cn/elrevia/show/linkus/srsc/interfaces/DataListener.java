/*
 * Like CompleteDataListener but with no error method, so only response bodies reach it.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

/**
 * Receives a request's response body.
 */
public interface DataListener {
    void dataListener(String data);
}
