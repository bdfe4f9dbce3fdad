// Stands in for the alpha-video player's size of a video, in pixels.
package com.ixtavio.cmn.func.avp.api.videoinfo;

public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
