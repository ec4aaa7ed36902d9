/*
 * Registers itself as the view's click listener in the constructor and keeps the on/off state in
 * the view's selected flag, not in a field of its own.
 */
package cn.elrevia.show.linkus.avchat.widgets;

import android.view.View;

/**
 * A view that flips between on and off on each tap and reports to its listener; once disabled,
 * taps report toggleDisable only.
 */
public class ToggleView implements View.OnClickListener {
    public View view;
    public ToggleListener listener;
    public boolean enabled = true;

    public ToggleView(View view, ToggleListener listener) {
        this.view = view;
        this.listener = listener;
        view.setOnClickListener(this);
    }

    /** Turns the toggle off for good; keepSelected leaves its on look in place. */
    public void disable(boolean keepSelected) {
        enabled = false;
        // Selection survives only when keepSelected is true and the view was already selected; for
        // example, disable(false) always leaves it unselected.
        view.setSelected(keepSelected && view.isSelected());
    }

    @Override
    public void onClick(View v) {
        if (!enabled) {
            listener.toggleDisable(v);
            return;
        }
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            listener.toggleOn(v);
        } else {
            listener.toggleOff(v);
        }
    }
}
