// Stand-in for SVGAPlayer's parser: decodes nothing and hands back an empty animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Parses from a stream; completion is posted to the main thread, as the library does. */
    public void f(InputStream inputStream, String cacheKey, final ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Ignores cacheKey and never calls onError, where the library reports undecodable
                // data.
                callback.onComplete(new SVGAVideoEntity());
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
