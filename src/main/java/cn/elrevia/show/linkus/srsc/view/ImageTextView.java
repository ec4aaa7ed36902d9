/*
 * A compound row that inflates an image-and-text layout into itself and exposes both child views;
 * the image loads asynchronously through Glide and the text is set directly.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageTextView extends LinearLayout {

    public ImageView image;
    public TextView text;

    public ImageTextView(Context context) {
        super(context);
        initView();
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout, so the
     * returned view is this and the lookups search its new children; every constructor calls this,
     * so image and text are set once any constructor returns.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.view_image_text, this);
        image = view.findViewById(R.id.image);
        text = view.findViewById(R.id.text);
    }

    /**
     * Glide is bound to the application context rather than the view's own, and emptyId fills the
     * view both while the request runs and if it fails.
     */
    public void setImage(String img, @DrawableRes int emptyId) {
        RequestOptions requestOptions = new RequestOptions().placeholder(emptyId)
                .error(emptyId);
        Glide.with(NimApplication.appContext).load(img)
                .apply(requestOptions).into(image);
    }

    public void setText(String textString) {
        text.setText(textString);
    }
}
