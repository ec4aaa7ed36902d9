// Stand-in for arclayout's ArcLayout: lays its children out evenly on a half circle above its bottom centre.
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ArcLayout extends ViewGroup {
    public ArcLayout(Context context) {
        super(context);
    }

    /**
     * The attrs go only to ViewGroup here, while arclayout's ArcLayout reads its arc origin and
     * radius from them; this stub always uses a bottom-centre half circle.
     */
    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.max(getSuggestedMinimumHeight(), width / 2 + childSize / 2), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int childSize = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float cx = width / 2f;
        float cy = height - childSize / 2f;
        float radius = Math.max(0, Math.min(width / 2f, height) - childSize / 2f);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Angles run from 180 degrees (left) to 0 (right), one equal share per child.
            double angle = Math.PI * (1 - (i + 0.5) / count);
            int x = (int) (cx + radius * Math.cos(angle));
            int y = (int) (cy - radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
