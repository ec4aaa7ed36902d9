/*
 * A LinearLayout that fills itself with the views from live_beauty_layout. Every constructor calls
 * initView, so the view looks the same whether it is built in code or from XML.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;

public class FilterBeautyView extends LinearLayout {

    public FilterBeautyView(Context context) {
        super(context);
        initView();
    }


    public FilterBeautyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterBeautyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views straight to this layout.
        View.inflate(getContext(), R.layout.live_beauty_layout, this);
    }


}
