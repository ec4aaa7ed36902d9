// Stand-in for the limxing wheel picker's selection listener.
package com.limxing.library.LoopView;

public interface OnItemSelectedListener {
    void onItemSelected(LoopView loopView);
}
