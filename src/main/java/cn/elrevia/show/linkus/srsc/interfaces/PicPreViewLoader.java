/*
 * Implements the preview library's loader hook with Glide. The path is loaded into the given view,
 * and when the load fails the default head picture is shown instead.
 */
package cn.elrevia.show.linkus.srsc.interfaces;

import android.content.Context;
import android.widget.ImageView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.preview.ZoomMediaLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Draws preview pictures with Glide.
 */
public class PicPreViewLoader implements ZoomMediaLoader.Loader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(new RequestOptions().error(R.mipmap.default_head)).into(imageView);
    }
}
