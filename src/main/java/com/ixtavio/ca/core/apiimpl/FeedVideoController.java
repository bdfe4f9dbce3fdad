/*
 * Wraps a feed ad's video with weakly held references to its container and player view, plus one
 * dispatcher that passes each video lifecycle callback on to listeners. The dispatcher is built
 * once per controller from the same ad, and getLifecycleListener hands it out. A player that
 * reports to it therefore reaches both the directly assigned listener and whatever listener the ad
 * returns at that moment. Each callback wraps its call in a ListenerInvoker, so the null checks
 * and the delivery order live only in dispatchEvent.
 */
package com.ixtavio.ca.core.apiimpl;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.view.PlayerView;

import java.lang.ref.WeakReference;

public class FeedVideoController extends VideoController {

    public final FeedAdImpl feedAd;

    public final VideoLifecycleDispatcher lifecycleDispatcher;

    /**
     * Held weakly so the controller does not keep a detached container alive; get() can return
     * null once it has been collected.
     */
    public WeakReference groupRef;

    /**
     * Also weak; getPlayerView treats a missing reference and a collected view the same way.
     */
    public WeakReference playerViewRef;

    public FeedVideoController(FeedAdImpl feedAd) {
        this.feedAd = feedAd;
        lifecycleDispatcher = new VideoLifecycleDispatcher(feedAd);
    }

    public void setGroup(ViewGroup group) {
        groupRef = new WeakReference(group);
    }

    public void setPlayerView(PlayerView playerView) {
        // Passing null clears the field instead of wrapping null, so the null check in
        // getPlayerView covers both cases.
        playerViewRef = playerView != null ? new WeakReference(playerView) : null;
    }

    public PlayerView getPlayerView() {
        // Null when never set, when set to null, or when the view has been collected.
        return playerViewRef != null ? (PlayerView) playerViewRef.get() : null;
    }

    public VideoLifecycleListener getLifecycleListener() {
        return lifecycleDispatcher;
    }

    /**
     * The single listener a player reports to; it forwards every callback to up to two targets.
     */
    public static class VideoLifecycleDispatcher extends VideoLifecycleListener {

        public final FeedAdImpl feedAd;

        /**
         * Public and assigned directly; when set, it is notified before the ad's own listener.
         */
        public VideoLifecycleListener listener;

        public VideoLifecycleDispatcher(FeedAdImpl feedAd) {
            this.feedAd = feedAd;
        }

        @Override
        public void onVideoPlay() {
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoPlay();
                }
            });
        }

        @Override
        public void onVideoPause() {
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoPause();
                }
            });
        }

        @Override
        public void onVideoStop() {
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoStop();
                }
            });
        }

        @Override
        public void onVideoEnd() {
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoEnd();
                }
            });
        }

        @Override
        public void onVideoMute(final boolean isMute) {
            // isMute is final so the anonymous invoker can capture it and pass the same value to
            // both targets.
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoMute(isMute);
                }
            });
        }

        @Override
        public void onVideoSetUp() {
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoSetUp();
                }
            });
        }

        @Override
        public void onVideoPrepared() {
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoPrepared();
                }
            });
        }

        @Override
        public void onVideoError(final int what, final int extra, final Bundle info, final Throwable t) {
            // All four arguments are captured as finals and passed through unchanged to each
            // target.
            dispatchEvent(new ListenerInvoker() {
                @Override
                public void invoke(VideoLifecycleListener listener) {
                    listener.onVideoError(what, extra, info, t);
                }
            });
        }

        /**
         * The direct listener goes first, then the ad's listener. The ad's listener is looked up
         * again on every event, so one set on the ad later still gets the events that follow. If
         * both are null the event is dropped. An exception from the first target propagates out,
         * and the second target is then never called.
         */
        public final void dispatchEvent(ListenerInvoker invoker) {
            if (this.listener != null) {
                invoker.invoke(this.listener);
            }

            VideoLifecycleListener feedListener = feedAd.getVideoLifecycleListener();
            if(feedListener != null) {
                invoker.invoke(feedListener);
            }
        }

        /**
         * Carries one callback invocation, so a single dispatch routine can apply it to each
         * target in turn.
         */
        public interface ListenerInvoker {
            void invoke(VideoLifecycleListener listener);
        }
    }
}
