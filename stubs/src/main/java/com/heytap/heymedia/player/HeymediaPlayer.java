// Stands in for the heymedia player; the library is not served, so it takes a source and settings and plays nothing.
package com.heytap.heymedia.player;

import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.heytap.heymedia.player.mediainfo.MediaInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps only the receiver list and the volume; every playback call has an empty body, getMediaInfo
 * gives null and the timestamp is always 0.
 */
public class HeymediaPlayer {
    private final CopyOnWriteArrayList<MessageReceiver> receivers = new CopyOnWriteArrayList<>();
    private float volume = 1f;

    public void addMessageReceiver(MessageReceiver receiver) {
        receivers.add(receiver);
    }

    public void removeMessageReceiver(MessageReceiver receiver) {
        receivers.remove(receiver);
    }

    public void setHandler(Handler handler) {
    }

    public void prepare(String uri) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void seekTo(long positionUs) {
    }

    public MediaInfo getMediaInfo() {
        return null;
    }

    public long getCurrentTimestampUs() {
        return 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMaxBufferDurationUs(long durationUs) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setVideoView(SurfaceHolder surfaceHolder) {
    }

    public void close() {
    }

    public void destroy() {
        receivers.clear();
    }
}
