/*
 * Pauses the player when the nested container collapses and resumes it when the container expands
 * again, checked on each window scroll. onScrollChanged either runs a ScrollCheckTask at once or
 * posts it on the container. The task stamps lastScrollTime and then calls syncPlayback, so each
 * check's timing depends on the one before it.
 */
package com.ixtavio.ca.ui.weather;

import android.view.ViewTreeObserver;

import com.ixtavio.ca.ui.web.api.view.NestedContainer;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.PlayerView;

public class CollapsePlaybackListener implements ViewTreeObserver.OnScrollChangedListener {
    private final Runnable scrollCheckTask;
    private final NestedContainer container;
    private final PlayerView playView;
    private final WebActivity webActivity;
    /**
     * Written only by ScrollCheckTask and starts at 0, so the first scroll always runs the check
     * at once.
     */
    long lastScrollTime;
    private boolean pausedByCollapse;

    public CollapsePlaybackListener(WebActivity webActivity, NestedContainer container, PlayerView playView) {
        this.webActivity = webActivity;
        this.container = container;
        this.playView = playView;
        this.scrollCheckTask = new ScrollCheckTask(this);
    }

    @Override
    public void onScrollChanged() {
        // Drops any pending check, so at most one is queued.
        container.removeCallbacks(scrollCheckTask);
        long wait = Math.abs(System.currentTimeMillis() - lastScrollTime);
        if (wait >= 300) {
            scrollCheckTask.run();
        } else {
            // Within 300 ms of the last check, the delay equals the elapsed time. For example, a
            // scroll 120 ms after a check waits 120 ms.
            container.postDelayed(scrollCheckTask, wait);
        }
    }

    final void syncPlayback() {
        boolean collapsed = container.isCollapsed();
        if (collapsed) {
            boolean playing = playView.isPlaying();
            LogTool.d("WebActivity", "changeState: isCollapsed = " + collapsed + ", isPlaying = " + playing);
            if (playing) {
                playView.pause();
                pausedByCollapse = true;
            }
        } else {
            boolean paused = playView.isPaused();
            LogTool.d("WebActivity", "changeState: isCollapsed = " + collapsed + ", isPaused = " + paused + ", pauseByCollapsed = " + pausedByCollapse);
            // Restarts only when the collapse branch set the flag, so a pause made elsewhere while
            // expanded is left alone.
            if (paused && pausedByCollapse) {
                playView.start();
                pausedByCollapse = false;
            }
        }
    }
}
