/*
 * A lazily created singleton that wraps a route-planning object, which PluginUtils creates from
 * the host context returned by OppoMapsInitializer. Each public method passes its arguments to the
 * method of the same name on that object. Boolean results go through CastUtils.castBoolean.
 */
package com.coloros.maplib.mecp;

import android.content.Context;

import com.coloros.maplib.OppoMapsInitializer;
import com.coloros.maplib.plugin.CastUtils;
import com.coloros.maplib.plugin.PluginUtils;

/**
 * 路径规划
 *
 */
public class OppoRouteApi {

    private static final String SIMPLE_CLASS_NAME = "RouteApi";

    private Object mRouteApi = null;

    /**
     * volatile so that a thread reading a non-null value in the unlocked check of getInstance also
     * sees the object fully constructed.
     */
    private static volatile OppoRouteApi sInstance = null;

    /**
     * Runs once, on the first getInstance call, so OppoMapsInitializer must already have a host
     * context at that point.
     */
    private OppoRouteApi() {
        mRouteApi = PluginUtils.newInstance(OppoMapsInitializer.getHostContext(), SIMPLE_CLASS_NAME);
    }


    /**
     * 根据城市获取是否限制尾号情况
     * @param cityName cityName
     * @param routePlanning routeplanning
     * @return boolean
     */
    public boolean getCityLimitCarno(String cityName, String routePlanning) {
        return CastUtils.castBoolean(PluginUtils.call(mRouteApi, "getCityLimitCarno", cityName, routePlanning));
    }

    /**
     * launchBroutePage
     *
     * @param context     android.content.Context
     * @param startPage   startPage
     * @param endPage     endPage
     * @param routePlanning routePlanning
     * @return boolean
     */
    public boolean launchBroutePage(Context context,
                                    String startPage,
                                    String endPage,
                                    String routePlanning) {
        return CastUtils.castBoolean(PluginUtils.call(mRouteApi, "launchBroutePage",
                        context, startPage, endPage, routePlanning));
    }

    /**
     * setCityLimitCarnoListener
     *
     * @param listener OppoOnGetCityLimitCarnoListener
     */
    public void setCityLimitCarnoListener(OppoOnGetCityLimitCarnoListener listener) {
        // The listener is passed through unchanged. This method returns nothing itself.
        PluginUtils.call(mRouteApi, "setCityLimitCarnoListener", listener);
    }

    /**
     * 路线规划结果的监听
     * setRouteResultListener
     *
     * @param listener OppoOnGetRouteResultListener
     */
    public void setRouteResultListener(OppoOnGetRouteResultListener listener) {
        PluginUtils.call(mRouteApi, "setRouteResultListener", listener);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static OppoRouteApi getInstance() {
        if (sInstance == null) {
            synchronized (OppoRouteApi.class) {
                if (sInstance == null) {
                    sInstance = new OppoRouteApi();
                }
            }
        }
        return sInstance;
    }

    public boolean isSupportRealTimeBus(String cityName, String lineName, int busType) {
        return CastUtils.castBoolean(PluginUtils.call(mRouteApi, "isSupportRealTimeBus",
                cityName, lineName, busType));
    }

}
