// Stand-in for the Facebook SDK's adapter from a JSON-object callback to a request callback.
package com.facebook;

public class GraphRequest$1 implements GraphRequest.Callback {
    public final GraphRequest.GraphJSONObjectCallback callback;

    public GraphRequest$1(GraphRequest.GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (callback != null) {
            callback.onCompleted(response.jsonObject, response);
        }
    }
}
