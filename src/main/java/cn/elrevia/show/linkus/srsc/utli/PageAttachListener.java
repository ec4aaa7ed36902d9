package cn.elrevia.show.linkus.srsc.utli;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PageAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public void a(View view) {
        throw new NullPointerException();
    }

    @Override
    public void b(View view) {
        throw new NullPointerException();
    }

}
