// Stands in for the overseas ads SDK's playback options of a video ad.
package com.ixtavio.overseas.ad.third.api;

public class VideoParams {
    public boolean mute = true;
    public boolean autoPlay;
}
