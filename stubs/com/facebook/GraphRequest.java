// Stand-in for the Facebook SDK's Graph API request: the Graph API can't be reached here, so it answers with an error.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    public final AccessToken accessToken;
    public final String graphPath;
    public Bundle parameters;
    public final String httpMethod;
    public final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, String httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** Runs the request. */
    public void e() {
        // Unlike the SDK, which sends the request over the network asynchronously, this calls back
        // at once, on the calling thread, with an error and no JSON.
        if (callback != null) {
            callback.onCompleted(new GraphResponse(null, new FacebookException("Graph API not reachable: " + graphPath)));
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    // Stand-in for the Facebook SDK's adapter from a JSON-object callback to a request callback.
    public static class GraphJSONObjectCallbackAdapter implements GraphRequest.Callback {
        public final GraphRequest.GraphJSONObjectCallback callback;

        public GraphJSONObjectCallbackAdapter(GraphRequest.GraphJSONObjectCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            if (callback != null) {
                callback.onCompleted(response.jsonObject, response);
            }
        }
    }
}
