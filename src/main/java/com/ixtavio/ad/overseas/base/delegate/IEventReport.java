/*
 * A contract for reporting an event with a Context and an untyped Map, in three overloads.
 */
package com.ixtavio.ad.overseas.base.delegate;

import android.content.Context;

import java.util.Map;

public interface IEventReport {
    void onEvent(Context context,String event, Map map);

    void onEvent(Context context, Map map);

    void onEvent(Context context,Map map, String pkgName, String extValue);
}
