// Stand-in for the map SDK's MapView: a plain area where the map would be, with the map's lifecycle.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The map counts as loaded once the view is shown after onResume. */
    public void onResume() {
        post(mMap::onShown);
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
