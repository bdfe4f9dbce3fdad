// Stands in for the overseas ads SDK's video-ad playback listener.
package com.ixtavio.overseas.ad.third.api;

public interface IVideoLifecycleListener {

    void onVideoStart();

    void onVideoEnd();
}
