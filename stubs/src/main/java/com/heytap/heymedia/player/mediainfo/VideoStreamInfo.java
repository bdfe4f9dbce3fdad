// Stands in for the heymedia player's description of a video stream.
package com.heytap.heymedia.player.mediainfo;

public class VideoStreamInfo extends MediaStreamInfo {
    private final int width;
    private final int height;

    public VideoStreamInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
