/*
 * Custom ViewGroup for showing image URLs. setList rebuilds one child ImageView per URL and starts
 * a Glide load for each. The children are also kept in imageViews, which drives measuring and
 * laying out. onMeasure and onLayout both get the cell size from the current width and the column
 * count from the image count, so both must use the same width to line up. The height always
 * follows the rows needed, and the height spec is ignored.
 */
package cn.elrevia.show.linkus.moments.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

/**
 * Shows a list of image URLs as a grid of square thumbnails: one image large, four as 2 x 2,
 * otherwise three a row. A tap on an image reports its view and index to the listener.
 */
public class MultiImageView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<ImageView> imageViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4 dp gap converted to pixels, truncated. On a density of 2 it is 8 px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setList(List<String> urls) {
        removeAllViews();
        // Both the children and the parallel list are cleared, so getImageView and layout index
        // only the current URLs.
        imageViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            // A final copy of the index, because the click listener must capture a value that does
            // not change.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Loading with the application context means the request is not tied to the hosting
            // activity's lifecycle.
            Glide.with(NimApplication.appContext).load(urls.get(i)).placeholder(R.drawable.image_default_square).into(imageView);
            imageViews.add(imageView);
            addView(imageView);
        }
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public ImageView getImageView(int position) {
        return imageViews.get(position);
    }

    private int getColumns() {
        int count = imageViews.size();
        // For example, 1 image gives 1 column, 4 images give 2, and 2, 3 or 5 or more give 3.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        // With width 300 and gap 8, cells are (300 - 16) / 3 = 94. A single image is 300 * 2 / 3 =
        // 200. Four images still use thirds, so the 2 by 2 grid is narrower than the view.
        return imageViews.size() == 1 ? width * 2 / 3 : (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = imageViews.size();
        // With no images the view takes the full width and zero height.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = getCellSize(width);
        // Rounds rows up: for example, 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + getColumns() - 1) / getColumns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (ImageView imageView : imageViews) {
            imageView.measure(cellSpec, cellSpec);
        }
        // The height counts gaps only between rows. Two rows of 94 with gap 8 give 196.
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        int columns = getColumns();
        for (int i = 0; i < imageViews.size(); i++) {
            // Children are placed relative to this view. For example, image 4 in 3 columns sits at
            // column 1, row 1, so left = top = 94 + 8 = 102.
            int left = (i % columns) * (cell + gap);
            int top = (i / columns) * (cell + gap);
            imageViews.get(i).layout(left, top, left + cell, top + cell);
        }
    }
}
