package cn.elrevia.show.linkus.srsc.utli;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView child attach listener whose both callbacks throw a NullPointerException.
 */
public class PageAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public void onChildViewAttachedToWindow(View view) {
        throw new NullPointerException();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        throw new NullPointerException();
    }

}
