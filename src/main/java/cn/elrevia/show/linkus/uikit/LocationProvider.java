/*
 * Lets a map component report a location via Callback.onSuccess and open a map; both take
 * longitude before latitude.
 */
package cn.elrevia.show.linkus.uikit;

import android.content.Context;

/**
 * 第三方地图 SDK 集成的接口，用于定位和展示地理位置信息。
 */
public interface LocationProvider {
    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);

    public interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }
}
