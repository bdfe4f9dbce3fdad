/*
 * Runs one location fix at a time on its own handler thread and reports it through a
 * LocationCallback as a result code, city id and coordinates. A client binds, gets the service
 * from LocationBinder and calls requestLocation; a LocationProvider delivers the fix, and when a
 * local name is wanted the city and district are turned into ids through handleLocalName and
 * LocationHelper. The static isPositioning flag blocks overlapping requests and is cleared on each
 * path that finishes; a completed request then stops the service.
 */
package com.coloros.weather.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.data.LocationHelper;
import com.coloros.weather.utils.CoordinateUtils;
import com.coloros.weather.utils.DeviceUtils2;
import com.coloros.weather.utils.Logger;

import java.util.Locale;

public class AutoGetLocationService extends Service {
    private static final String LOG_TAG = "AutoGetLocationService";
    private Address lastAddress = new Address(Locale.getDefault());
    private LocationLocator locator = null;
    private HandlerThread handlerThread;
    private Handler handler;
    private LocationCallback callback;
    /**
     * Static, so it is shared by every instance of the service; set when a request starts, cleared
     * by a finished request, by handleLocalName on failure, and by onDestroy.
     */
    private static boolean isPositioning = false;
    private LocationHelper locationHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationBinder();
    }

    public class LocationBinder extends Binder {
        public AutoGetLocationService getService() {
            return AutoGetLocationService.this;
        }
    }

    @Override
    public void onCreate() {
        registerLocationReceiver();
        // The worker thread starts before anything posts to it; requestLocation recreates it if it
        // was quit.
        handlerThread = new HandlerThread("get_location");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        super.onCreate();
        locationHelper = LocationHelper.getInstance();
    }

    @Override
    public int onStartCommand(Intent mIntent, int flags, int startId) {
        Logger.i(LOG_TAG, "onStartCommand");
        return super.onStartCommand(mIntent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocationReceiver();
        Logger.i(LOG_TAG, "onDestroy");
        if (locator != null) {
            locator.stop();
            locator = null;
        }
        isPositioning = false;
        if (handlerThread != null) {
            // Queued tasks still run after quitSafely: the start task returns when handlerThread
            // is null, and a queued name lookup finds isPositioning already false.
            handlerThread.quitSafely();
            handlerThread = null;
            handler = null;
        }
        lastAddress = null;
    }

    /**
     * Stores the callback before any check, so the offline failure also goes to it. Without
     * network the callback gets -1 for result and city id and -1.0 coordinates at once and nothing
     * starts; while a fix is running a new request is dropped, but its callback still replaces the
     * field that handleLocalName reports to.
     */
    public void requestLocation(final LocationCallback callback, final boolean useLocalName) {
        this.callback = callback;
        if (!DeviceUtils2.isNetworkAvailable(getApplicationContext())) {
            LocationCallback mCallback = this.callback;
            if (mCallback != null) {
                mCallback.getLocationComplete(-1, -1L, -1.0, -1.0);
            }
            return;
        }
        if (isPositioning) {
            Logger.v(LOG_TAG, "positioning has been started, skip this positioning");
            return;
        }
        isPositioning = true;
        // Recreates the worker if onDestroy quit it or it died, so handler is usable for the post
        // below.
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("get_location");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null thread means onDestroy ran after this task was posted, so no provider is
                // started.
                if (handlerThread == null) {
                    return;
                }
                if (locator != null) {
                    locator.stop();
                    locator = null;
                }
                // Any earlier locator was stopped just above, so only one runs; the result lambda
                // carries this request's useLocalName flag and callback into onLocationResult.
                locator = new LocationProvider(AutoGetLocationService.this, (result, city, district, latitude, longitude, orientation) -> onLocationResult(useLocalName, callback, result, city, district, latitude, longitude, orientation), handler, handlerThread.getLooper());
                locator.start();
            }

            private void onLocationResult(boolean useLocalName, LocationCallback callback, int result, String city, String district, double latitude, double longitude, String orientation) {
                // Read before locator is cleared below; it becomes the isProvider flag that lets
                // handleLocalName reject invalid coordinates.
                final boolean isProvider = locator instanceof LocationProvider;
                Logger.w(LOG_TAG, "[onLocationResult]: {city=" + city + ", district=" + district + ", isProvider=" + isProvider + "}");
                if (locator != null) {
                    locator.stop();
                }
                locator = null;
                if (useLocalName) {
                    if (handler != null) {
                        // The name lookup runs as a separate task on the worker, and is skipped
                        // once onDestroy has cleared the handler.
                        handler.post(() -> onLocalNameResult(city, district, latitude, longitude, isProvider));
                    }
                } else {
                    // Without a local name only result 2 is a success, reported as code 1 with the
                    // coordinates and city id -1; any other result reports all -1 values. In both
                    // cases the service stops and the gate reopens.
                    if (result == 2) {
                        callback.getLocationComplete(1, -1L, latitude, longitude);
                    } else {
                        callback.getLocationComplete(-1, -1L, -1.0, -1.0);
                    }
                    stopSelf();
                    isPositioning = false;
                }
            }

            private void onLocalNameResult(String city, String district, double latitude, double longitude, boolean isProvider) {
                doDealWithLocalName(city, district, latitude, longitude, isProvider);
            }
        });
    }

    public void clearCallback() {
        this.callback = null;
    }

    private void registerLocationReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.oppo.weather.action.auto_get_location");
        // A failed registration is only printed so onCreate still sets up the worker thread.
        try {
            registerReceiver(locationReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(LOG_TAG, "AutoGetLocationService onReceive: " + action);
            if ("com.oppo.weather.action.auto_get_location".equals(action)) {
                Logger.w(LOG_TAG,
                        "received locate: " + intent.getStringExtra("city_name") + ", " + intent.getStringExtra("district_name"));
            }
        }
    };

    /**
     * Exceptions are ignored so onDestroy goes on even if registration had failed.
     */
    private void unregisterLocationReceiver() {
        try {
            unregisterReceiver(locationReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false only for invalid coordinates that came from a LocationProvider; it then
     * reports failure and clears isPositioning itself, and the caller leaves the service running.
     * Invalid coordinates from another source still go to the lookup, and every other case returns
     * true.
     */
    boolean handleLocalName(String city, String district, double latitude, double longitude, boolean isProvider) {
        final boolean isValidCoordinate = CoordinateUtils.isValidCoordinate(latitude, longitude);
        if (!isValidCoordinate && isProvider) {
            Logger.e(LOG_TAG, "[dealWithLocalName] {isValidCoordinate=" + false + ", isProvider=" + false + "}");
            isPositioning = false;
            if (callback != null) {
                callback.getLocationComplete(-1, -1L, -1.0, -1.0);
            }
            return false;
        }
        final int[] ids = queryCityId(city, district, latitude, longitude);

        int resCode = -1;
        int cityId = -1;
        // The array must hold a result code then a city id; a null or shorter one leaves both at
        // -1.
        if (ids != null && ids.length > 1) {
            resCode = ids[0];
            cityId = ids[1];
        }
        Logger.i(LOG_TAG, "[dealWithLocalName] {result=" + resCode + ", cityId=" + cityId + "}");
        // Only a positive city id keeps the lookup's result code; otherwise the code becomes -1
        // while id and coordinates are still passed. Example: ids {0, 5} report code 0 with id 5,
        // while {0, 0} report -1 with id 0.
        if (cityId > 0) {
            if (callback != null) {
                callback.getLocationComplete(resCode, cityId, latitude, longitude);
            }
        } else {
            if (callback != null) {
                callback.getLocationComplete(-1, cityId, latitude, longitude);
            }
        }
        return true;
    }

    /**
     * Builds an Address from the fix with null names turned into empty strings, and fills country,
     * admin area and feature name from the last LocationInfo when one exists, else empty with a
     * fixed locSource. If resolveCityIds throws, the default {-1, -1} is returned.
     */
    int[] queryCityId(String city, String district, double latitude, double longitude) {
        int[] ids = new int[]{-1, -1};
        final Address address = new Address(Locale.getDefault());
        final Bundle extras = new Bundle();
        if (city == null) city = "";
        address.setLocality(city);
        if (district == null) district = "";
        address.setSubLocality(district);
        address.setLongitude(longitude);
        address.setLatitude(latitude);
        final LocationProvider.LocationInfo locationInfo = LocationProvider.getLocationInfo();
        if (locationInfo != null) {
            String country = locationInfo.getCountryName();
            String adminArea = locationInfo.getAdminArea();
            String featureName = locationInfo.getFeatureName();

            if (country == null) country = "";
            address.setCountryName(country);
            if (adminArea == null) adminArea = "";
            address.setAdminArea(adminArea);
            if (featureName == null) featureName = "";
            address.setFeatureName(featureName);
            extras.putString("locSource", locationInfo.getSource());
        } else {
            address.setCountryName("");
            address.setAdminArea("");
            address.setFeatureName("");
            extras.putString("locSource", "Google");
        }
        address.setExtras(extras);
        try {
            ids = locationHelper.resolveCityIds(address);
        } catch (Exception e) {
            Logger.iWithThrowable(LOG_TAG, "removeLocationResult RemoteException", e);
        }
        return ids;
    }

    private void doDealWithLocalName(String city, String district, double latitude, double longitude, boolean isProvider) {
        Logger.i(LOG_TAG, "[doDealWithLocalName] {mIsStartLocation=" + isPositioning + "}");
        // A request that already finished or was torn down has cleared isPositioning, so a late
        // lookup does nothing; on success the gate reopens and the service stops.
        if (isPositioning) {
            if (handleLocalName(city, district, latitude, longitude, isProvider)) {
                isPositioning = false;
                stopSelf();
            }
        }
    }

    /**
     * Reads the application context's location manager; a missing manager counts as disabled.
     */
    public static boolean isNetworkProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) WeatherApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        final LocationManager locationManager = (LocationManager) WeatherApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isLocationEnabled();
    }

    /**
     * Starts from "nlp" and keeps it if the property read throws; the key depends on whether the
     * SDK is at least R, and only the exact value "gms" returns true.
     */
    public static boolean isGmsProxy() {
        String proxy = "nlp";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                proxy = com.oplus.c.c.a_2.a("persist.sys.oplus.gps.nlp_name", "nlp");
            } else {
                proxy = com.oplus.c.c.a_2.a("oppo.nlp.proxy", "nlp");
            }
        } catch (com.oplus.c.d.a.a_2 e) {
            Logger.iWithThrowable(LOG_TAG, "un support api", e);
        }
        Logger.i(LOG_TAG, "bindProxy " + proxy);
        return TextUtils.equals("gms", proxy);
    }

    public interface LocationCallback {

        /**
         * result is -1 on failure; cityId is -1 when no city was resolved, and failures without a
         * fix carry -1.0 coordinates.
         */
        void getLocationComplete(int result, long cityId, double latitude, double longitude);
    }
}
