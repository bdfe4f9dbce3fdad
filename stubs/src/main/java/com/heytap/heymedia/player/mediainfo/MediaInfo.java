// Stands in for the heymedia player's description of the loaded media.
package com.heytap.heymedia.player.mediainfo;

public class MediaInfo {
    private final long durationUs;
    private final MediaStreamInfo[] streams;

    public MediaInfo(long durationUs, MediaStreamInfo[] streams) {
        this.durationUs = durationUs;
        this.streams = streams;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public MediaStreamInfo[] getStreams(MediaType type) {
        return streams;
    }
}
