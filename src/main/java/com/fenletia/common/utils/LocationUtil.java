package com.fenletia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

/**
 * Device location through Android's LocationManager (GPS and network providers). Every fix, the
 * last known one first, is posted on EventBus.getDefault() as a LatLng; subscribers take it with
 * an @Subscribe method on LatLng. Started from an activity, so the current activity supplies the
 * context.
 */
public class LocationUtil {
    private static final String TAG = "LocationUtil";
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final LocationUtil sInstance = new LocationUtil();

    private LocationManager mLocationManager;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            post(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtil() {
    }

    public static LocationUtil getInstance() {
        return sInstance;
    }

    /**
     * Posts the newest last known fix, then listens on every enabled provider until stopLocation.
     * Does nothing without a current activity or without a location permission.
     */
    public void startLocation() {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        if (activity == null) {
            Log.e(TAG, "startLocation: no current activity");
            return;
        }
        Context context = activity.getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "startLocation: location permission not granted");
            return;
        }
        stopLocation();
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : PROVIDERS) {
            if (!mLocationManager.isProviderEnabled(provider)) {
                continue;
            }
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, mListener, Looper.getMainLooper());
        }
        if (last != null) {
            // delivered like a provider's fix, after the caller has registered for it
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(() -> post(fix));
        }
    }

    public void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
            mLocationManager = null;
        }
    }

    private void post(Location location) {
        Log.i(TAG, "location: " + location.getLatitude() + "," + location.getLongitude());
        EventBus.getDefault().post(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
