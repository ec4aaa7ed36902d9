/*
 * Callbacks of ToggleView: on or off after each enabled tap, and toggleDisable for taps after
 * disable.
 */
package cn.elrevia.show.linkus.avchat.widgets;

import android.view.View;

public interface ToggleListener {
    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
