/*
 * Adds no behaviour of its own. The constructor passes the connection, tag and listener straight
 * to LiveCategoryCallback, which does all the handling.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

/**
 * The live category request's callback: LiveCategoryCallback, which logs that URL, under the name its
 * caller uses.
 */
public class ConnectedResponseHandler extends LiveCategoryCallback {
    public ConnectedResponseHandler(HttpConnected connected, String tag, CompleteDataListener listener) {
        super(connected, tag, listener);
    }
}
