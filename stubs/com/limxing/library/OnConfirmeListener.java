// Stand-in for the limxing date dialog's result listener.
package com.limxing.library;

public interface OnConfirmeListener {
    void result(String month, String day, String year);
}
