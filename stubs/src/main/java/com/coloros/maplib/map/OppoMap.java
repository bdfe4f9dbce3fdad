// Stand-in for the map library's OppoMap: the map of a map view, driving the map plugin's map object.
package com.coloros.maplib.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.coloros.maplib.model.OppoLatLng;
import com.coloros.maplib.model.OppoMapStatus;
import com.coloros.maplib.plugin.PluginUtils;

public class OppoMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(OppoMapStatus status);

        void onMapStatusChangeStart(OppoMapStatus status, int reason);

        void onMapStatusChange(OppoMapStatus status);

        void onMapStatusChangeFinish(OppoMapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final Object mMap;

    public OppoMap(Object pluginMap) {
        mMap = pluginMap;
    }

    public OppoMapStatus getMapStatus() {
        return (OppoMapStatus) PluginUtils.call(mMap, "getMapStatus");
    }

    public void setMapStatus(OppoMapStatus status) {
        PluginUtils.call(mMap, "setMapStatus", status);
    }

    public void animateMapStatus(OppoLatLng target) {
        PluginUtils.call(mMap, "animateMapStatus", target);
    }

    public OppoLatLng fromScreenLocation(Point point) {
        return (OppoLatLng) PluginUtils.call(mMap, "fromScreenLocation", point);
    }

    public void setMapType(int type) {
        PluginUtils.call(mMap, "setMapType", type);
    }

    public void setMyLocationEnabled(boolean enabled) {
        PluginUtils.call(mMap, "setMyLocationEnabled", enabled);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        PluginUtils.call(mMap, "setOnMapStatusChangeListener", listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        PluginUtils.call(mMap, "setOnMapTouchListener", listener);
    }

    public void clear() {
        PluginUtils.call(mMap, "clear");
    }
}
