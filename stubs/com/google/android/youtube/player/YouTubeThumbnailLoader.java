// Stand-in for the YouTube Android Player API's thumbnail loader: no thumbnails can be fetched here.
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(String videoId) {
        if (listener != null) {
            // Always reports NETWORK_ERROR at once, while the API fetches the thumbnail into the
            // view.
            listener.onThumbnailError(view, ErrorReason.NETWORK_ERROR);
        }
    }

    public void release() {
        listener = null;
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
        NETWORK_ERROR
    }
}
