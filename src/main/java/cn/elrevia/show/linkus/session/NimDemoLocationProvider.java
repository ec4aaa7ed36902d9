/*
 * Answers location requests with the newest last-known fix across the enabled platform providers,
 * without requesting a fresh fix. Addresses are opened with whatever app handles a geo URI.
 */
package cn.elrevia.show.linkus.session;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import cn.elrevia.show.linkus.uikit.LocationProvider;

/**
 * Location for the UI kit from the platform: the last known position, and the map app for an
 * address.
 */
public class NimDemoLocationProvider implements LocationProvider {
    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // getProviders(true) lists only enabled providers. The fix with the latest timestamp
            // wins, so a stale fix from one provider loses to a fresher one from another.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the request ends silently: the callback is not called,
            // just as when there is no fix at all.
            location = null;
        }
        if (location != null && callback != null) {
            callback.onSuccess(location.getLongitude(), location.getLatitude(), "");
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // The geo URI takes latitude first, the reverse of this method's parameter order. A null
        // address becomes an empty query.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address == null ? "" : address));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting only when some app resolves the intent avoids an exception when nothing handles
        // geo URIs.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
