// Stands in for the heytap player's media source of one uri.
package com.heytap.heytapplayer.source;

import com.google.android.exoplayer2.source.MediaSource;

public class SingleUriMediaSource implements MediaSource {
    public final String uri;

    public SingleUriMediaSource(String uri) {
        this.uri = uri;
    }
}
