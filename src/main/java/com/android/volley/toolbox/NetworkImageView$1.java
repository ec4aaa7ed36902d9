/*
 * Applies an image load result to the view in b: the container's bitmap when present, otherwise
 * resource b.a if nonzero; errors set resource b.b if nonzero.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;

public class NetworkImageView$1 implements ImageLoader.ImageListener
{
    public boolean a;
    public NetworkImageView b;

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
        if (isImmediate && a) {
            b.post(new Runnable() {
                @Override
                public void run() {
                    // Re-entering with isImmediate false skips the deferral branch, so the result
                    // is applied once, from the view's queue.
                    onResponse(response, false);
                }
            });
            return;
        }

        if (response.a != null) {
            b.setImageBitmap(response.a);
        } else if (b.a != 0) {
            b.setImageResource(b.a);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (b.b != 0) {
            b.setImageResource(b.b);
        }
    }
}
