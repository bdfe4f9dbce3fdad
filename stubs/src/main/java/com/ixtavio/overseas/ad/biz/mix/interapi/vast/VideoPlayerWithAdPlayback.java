// Stands in for the overseas ads SDK's VAST video view; VAST playback is not rebuilt, so it is an empty frame.
package com.ixtavio.overseas.ad.biz.mix.interapi.vast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPlayerWithAdPlayback extends FrameLayout {

    public VideoPlayerWithAdPlayback(Context context) {
        super(context);
    }

    public VideoPlayerWithAdPlayback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
