package cn.elrevia.show.linkus.srsc.fragmnet.tube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An adapter for rendering video entries as a list.
 */
public class PageAdapter extends BaseAdapter {
    /**
     * Layout inflater used to load UI elements defined in XML
     */
    public final LayoutInflater inflater;
    /**
     * List of videos to be rendered
     */
    public final List<VideoEntry> entries;

    /**
     * Loaders for individual thumbnail views are mapped directly to the views
     * themselves.
     */
    public final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> loaders;

    /**
     * Receives the initialization callbacks of the thumbnail views created in getView
     */
    public final ThumbnailListener thumbnailListener;

    /**
     * Display the video title (default is true)
     */
    public boolean showTitle;

    public Context context;

    /**
     * Keeps the given list itself rather than a copy. Titles start visible and no thumbnail
     * loaders exist yet.
     */
    public PageAdapter(Context context, List<VideoEntry> entries) {
        this.entries = entries;
        this.context = context;
        new ArrayList<>();
        this.loaders = new HashMap<>();
        this.inflater = LayoutInflater.from(context);
        this.thumbnailListener = new ThumbnailListener();
        showTitle = true;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // Position must be between 0 and getCount() - 1, or the list lookup throws.
        VideoEntry entry = entries.get(position);
        // Inflate the layout for this row
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.show_list_item, parent, false);
            YouTubeThumbnailView thumbnail = (YouTubeThumbnailView)
                    convertview.findViewById(R.id.thumbnail);

            // A freshly inflated thumbnail view has no loader yet, so the video ID
            // is stored as its tag and loaded once initialization succeeds.
            thumbnail.setTag(entry.getVideo_content_content());
            // Initialization completes asynchronously. ThumbnailListener then reads the tag, so
            // whatever getView stored there last is what loads.
            thumbnail.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);
        }
        else {
            // A recycled view may already have an initialized loader.
            YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) convertview.findViewById(R.id.thumbnail);

            // A view only has an entry here after onInitializationSuccess has run for it.
            YouTubeThumbnailLoader loader = loaders.get(thumbnail);
            if (loader == null) {
                // Initialization is still pending, so update the tag to load
                // this video once it completes.
                thumbnail.setTag(entry.getVideo_content_content());
            }
            else {
                // Loaders are already initialized, so simply load the thumbnail for this video
                thumbnail.setImageResource(R.drawable.video_placeholder);
                // The placeholder set just above hides the recycled row's previous image until
                // this video's thumbnail arrives.
                loader.setVideo(entry.getVideo_content_content());
            }
        }

        // show_list_item must contain textView3, textView5, text and thumbnail, or the setText
        // calls below fail.
        TextView textView3=(TextView) convertview.findViewById(R.id.textView3);
        TextView textView5=(TextView) convertview.findViewById(R.id.textView5);

        TextView text=(TextView) convertview.findViewById(R.id.text);
        text.setText(entry.getVideo_content_title());
        // GONE also frees the title's space, unlike INVISIBLE.
        int showvisibility;
        if(showTitle)
            showvisibility=View.VISIBLE;
        else
            showvisibility=View.GONE;
        text.setVisibility(showvisibility);
        // Each format string takes one argument, and its specifier must fit the type the getter
        // returns.
        textView3.setText(String.format(context.getResources().getString(R.string.tube_views_count),entry.getVideo_content_view_count()));
        textView5.setText(String.format(context.getResources().getString(R.string.tube_likes_count),entry.getVideo_content_love_count()));

        return convertview;
    }
    /**
     * One listener is shared by every thumbnail view.
     */
    public final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {
        @Override
        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            loader.setOnThumbnailLoadedListener(this);
            loaders.put(view, loader);
            // The tag is read at completion time, so a row rebound while initialization was
            // pending loads its latest video.
            loader.setVideo((String) view.getTag());
        }
        /**
         * On failure the view never enters loaders, so every later bind of it only updates the
         * tag.
         */
        @Override
        public void onInitializationFailure(
                YouTubeThumbnailView view, YouTubeInitializationResult loader) {
        }
        /**
         * Load results are ignored. After an error the placeholder or the previous image stays.
         */
        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }
        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
        }
    }
}
