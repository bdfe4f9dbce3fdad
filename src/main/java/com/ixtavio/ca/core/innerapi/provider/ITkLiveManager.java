/*
 * Single-method contract to enter a live room from a view, returning a boolean.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

public interface ITkLiveManager {

    /**
     * 进入tk直播间
     */
    boolean enterRoom(View view, int requestId, String liveId, String openLiveUrl, String jumpType);
}
