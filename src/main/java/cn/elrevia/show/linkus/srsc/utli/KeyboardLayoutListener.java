/*
 * Global-layout listener that, on each layout pass, reads rootView's visible window frame into a
 * new Rect held only for the length of the call.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Listener to track global keyboard state (ie listen for events when the
 * soft-keyboard is shown and hidden)
 *
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    private View rootView;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
    }
}
