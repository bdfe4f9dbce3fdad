/*
 * Runnable that CollapsePlaybackListener runs or posts. It records the check time first, and the
 * listener measures its next delay from that time.
 */
package com.ixtavio.ca.ui.weather;

/**
 * 记录本次检查的时间，并按折叠状态同步视频的播放状态。
 */
public class ScrollCheckTask implements Runnable {

    final CollapsePlaybackListener listener;

    public ScrollCheckTask(CollapsePlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.lastScrollTime = System.currentTimeMillis();
        listener.syncPlayback();
    }
}
