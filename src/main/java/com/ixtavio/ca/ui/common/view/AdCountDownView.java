/*
 * Shows an ad's remaining seconds in a text view. The display is driven by a
 * ProgressPlayerController that is built after inflation and handed out by getPlayerController.
 * The controller writes the countdown into that text view. Its duration comes from the player, or
 * from setDuration when the player reports no positive duration. The view is forced visible while
 * the state is 8 and otherwise returns to the visibility it had when inflated.
 */
package com.ixtavio.ca.ui.common.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public class AdCountDownView extends FrameLayout {
    public ProgressPlayerController mPlayerController;
    public long mDuration;

    protected AdCountDownView() {
        super(null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        final TextView countDownText = findViewById(R.id.feed_countdown_text);
        // Captured once, so that every state other than 8 restores the inflated visibility instead
        // of the last forced one.
        final int initVisibility = getVisibility();
        mPlayerController = new ProgressPlayerController(getContext()) {

            @Override
            public long getDuration() {
                final long duration = super.getDuration();
                return duration > 0 ? duration : AdCountDownView.this.mDuration;
            }

            @Override
            public String formatCurrentTime(long currentTime) {
                LogTool.d("AdCountDownView", "formatCurrentTime: " + currentTime);
                // Whole seconds left: integer-divided duration minus the rounded elapsed seconds.
                // Example: 5000 ms and 1400 give 5 - 1 = 4; at 4600 it gives 5 - 5 = 0. Math.max
                // stops the result going below 0.
                return String.valueOf(Math.max(getDuration() / 1000 - Math.round(currentTime / 1000.0f), 0));
            }

            @Override
            public void onStateChanged(int currentState) {
                LogTool.d("AdCountDownView", "onStateChanged: " + currentState);
                super.onStateChanged(currentState);
                final boolean isPlaying = currentState == 8;
                AdCountDownView.this.setVisibility(!isPlaying ? initVisibility : VISIBLE);

                // In state 4 the text is refreshed straight from the current position rather than
                // waiting for progress.
                if (currentState == 4) {
                    ViewUtilities.setText(countDownText, formatCurrentTime(getCurrentPosition()));
                }
            }

            // Left empty, so progress callbacks from the player change nothing here.
            @Override
            public void onProgressUpdate(long current, long duration, boolean fromSeek) {
            }

        };
        // Makes the countdown TextView the controller's current-time target.
        mPlayerController.setCurrentTime(countDownText);
    }

    public void setDuration(long duration) {
        LogTool.d("AdCountDownView", "setDuration: " + duration);
        mDuration = duration;
    }

    public MediaPlayerController getPlayerController() {
        return mPlayerController;
    }

}
