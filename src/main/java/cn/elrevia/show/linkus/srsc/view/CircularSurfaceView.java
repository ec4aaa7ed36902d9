/*
 * Clips a video surface renderer from the AVChat SDK to a rectangle with rounded corners. Each
 * constructor only passes its arguments on to the renderer. onDraw builds a rounded path that
 * covers the whole view and clips the canvas to it before the renderer draws, so anything drawn
 * outside the corners is discarded.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

/**
 * 圆角surface view
 */
public class CircularSurfaceView extends AVChatSurfaceViewRenderer {
    public CircularSurfaceView(Context context) {
        super(context);
    }

    public CircularSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CircularSurfaceView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public CircularSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        //左，上，右，底
        path.addRoundRect(new RectF(0, 0, w, h), 10.0f, 10.0f, Path.Direction.CW);
        // The clip must come before super.onDraw because it affects only drawing issued after it;
        // the corner radius is 10 pixels on both axes.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
