/*
 * Abstract player contract that every backend wrapper implements, plus the shared plumbing that
 * delivers player events to a single listener. Subclasses implement the playback methods and
 * report events through the push methods. Each push method except pushOnPlayerCreate runs on the
 * main thread through runOnMainThread, and each one fetches the listener at delivery time. The
 * listener is held through a WeakReference set by setListener, which also fires onUnbind and
 * onBind when the listener changes.
 */
package com.ixtavio.ca.mediaplayer.api.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.ixtavio.cmn.an.logan.LogTool;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 播放器抽象类
 */
@SuppressWarnings("unused")
public abstract class AbsMediaPlayer {
    /**
     * No-op listener for callers that need a non-null Listener but want no events.
     */
    public static final Listener EMPTY_LISTENER = new Listener() {
        @Override
        public void onPlayerCreate() {
        }

        @Override
        public void onBind() {
        }

        @Override
        public void onUnbind() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

        @Override
        public void onRenderingStart() {
        }

        @Override
        public void onStateChanged(int state) {
        }

        @Override
        public void onError(int what, int extra, Bundle extra1, Throwable error) {
        }
    };

    /**
     * Maps state codes to names for logging; the codes are powers of two plus 0 for ERROR, and any
     * other value, such as 3, is returned as its decimal text "3".
     */
    public static String stateToString(int state) {
        switch (state) {
            case 0:
                return "ERROR";
            case 1:
                return "INIT";
            case 2:
                return "PREPARING";
            case 4:
                return "READY";
            case 8:
                return "PLAYING";
            case 32:
                return "STOPPED";
            case 64:
                return "ENDED";
            case 16:
                return "PAUSED";
            default:
                return Integer.toString(state);
        }
    }

    /**
     * Bound to the main looper explicitly, so a player can be constructed on any thread, including
     * one without a looper.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so the player never keeps a listener alive; once the caller drops its own reference,
     * events are silently skipped.
     */
    public WeakReference mListenerReference;

    /**
     * 播放器回调接口
     */
    public interface Listener {
        /**
         * 播放器创建后回调
         */
        void onPlayerCreate();

        /**
         * 绑定监听时回调
         */
        void onBind();

        /**
         * 取消绑定时回调
         */
        void onUnbind();

        /**
         * 开始渲染时回调
         */
        void onRenderingStart();

        /**
         * 播放视频分辨率发生变化时回调
         * @param width 宽
         * @param height 高
         */
        void onVideoSizeChanged(int width, int height);

        /**
         * 播放器状态发生改变时回调
         * @param state 播放器状态
         */
        void onStateChanged(int state);

        /**
         * 播放失败时回调
         * @param type 错误类型
         * @param extra1 错误code
         * @param extra2 额外数据
         * @param throwable 错误详情
         */
        void onError(int type,int extra1, Bundle extra2, Throwable throwable);
    }

    /**
     * 播放器播放内容
     */
    public static class PlayerContent {
        /**
         * 播放的视频地址
         */
        public final String source;
        /**
         * 播放请求的header
         */
        public final Map headers;

        public PlayerContent(String source, Map headers) {
            this.source = source;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return "PlayerContent{" +
                "source='" + source + '\'' +
                ", headers=" + headers +
                '}';
        }
    }

    /**
     * The context is not stored; subclasses keep whatever they need.
     */
    public AbsMediaPlayer(Context appContext) {
    }

    /**
     * 设置播放地址
     * @param source 播放地址
     * @param header 播放header
     */
    public abstract void setUp(String source, Map header);

    /**
     * 开始播放
     * @return true: 设置成功 false：没设置到系统
     */
    public abstract boolean play();

    /**
     * 暂停播放
     * @return true: 设置成功 false：没设置到系统
     */
    public abstract boolean pause();

    /**
     * 跳转到某进度
     * @param position 跳转时间
     * @return true: 设置成功 false：没设置到系统
     */
    public abstract boolean seekTo(int position);

    /**
     * 停止播放
     * @return true: 设置成功 false：没设置到系统
     */
    public abstract boolean stop();

    /**
     * 设置画面
     * @param surface Surface
     */
    public abstract void setSurface(Surface surface);

    /**
     * 是否静音
     * @param mute true开启静音
     */
    public abstract void mute(boolean mute);

    /**
     * 是否静音
     * @return true静音
     */
    public abstract boolean isMuted();

    /**
     * 获取当前播放的时间
     * @return 当前播放位置
     */
    public abstract long getSeekPosition();

    /**
     * 获取当前视频时长
     * @return 视频时长
     */
    public abstract long getDuration();

    /**
     * 获取当前视频宽度
     * @return 视频宽度
     */
    public abstract int getVideoWidth();

    /**
     * 获取当前视频高度
     * @return 视频高度
     */
    public abstract int getVideoHeight();

    /**
     * 获取当前播放状态
     * @return 当前播放状态
     */
    public abstract int getPlayState();

    /**
     * 设置缓冲中最大存储时间，单位毫秒
     * @param millis millis
     */
    public abstract void setMaxBufferDurationMillis(long millis);

    /**
     * 是否处理AudioFocus
     * @param handleAudioFocus true处理
     */
    public abstract void setHandleAudioFocus(boolean handleAudioFocus);

    /**
     * 获取播放类型
     * @return 播放类型
     */
    public abstract int getPlayType();

    /**
     * 获取当前缓冲的百分比
     * @return 当前缓冲的百分比
     */
    public abstract int getBufferedPercentage();

    /**
     * 主线程中执行
     * @param runnable 实现的task
     */
    public final void runOnMainThread(final Runnable runnable) {
        // A null task is ignored rather than posted.
        if (runnable==null){
            return;
        }
        boolean isMain=Looper.getMainLooper() == Looper.myLooper();
        LogTool.d("AbsMediaPlayer","runOnMainThread: isMainThread = "+isMain);
        // On the main thread the task runs inline, so the callback completes before the push
        // method returns; from any other thread it is queued and runs later.
        if (isMain){
            runnable.run();
        }else{
            mMainHandler.post(runnable);
        }
    }

    /**
     * Unlike the other push methods, this calls the listener on the current thread, without
     * switching to the main thread.
     */
    public void pushOnPlayerCreate() {
        final Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onPlayerCreate();
    }

    public void pushOnRenderingStart() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Read when the task runs, not when it was posted, so a listener replaced in
                // between receives the event and a collected one receives nothing.
                Listener listener = getListener();
                if (listener == null) {
                    return;
                }
                listener.onRenderingStart();
            }
        });
    }

    public void pushOnVideoSizeChanged(final int width, final int height) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener();
                if (listener == null) {
                    return;
                }
                listener.onVideoSizeChanged(width, height);
            }
        });

    }

    public void pushOnStateChanged(final int state) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener();
                if (listener == null) {
                    return;
                }
                listener.onStateChanged(state);
            }
        });

    }

    public void pushOnError(final int type,final int what, final Bundle extra2, final Throwable throwable) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener();
                if (listener == null) {
                    return;
                }
                listener.onError(type,what, extra2, throwable);
            }
        });
    }

    /**
     * 设置回调接口
     * @param listener 接口
     * @param unbindPrevious 是否解绑以前的接口
     * @param bindNew 是否绑定新接口
     */
    public void setListener(Listener listener, boolean unbindPrevious, boolean bindNew) {
        // The new reference is stored before comparing, so the stored listener changes even when
        // no callbacks fire.
        Listener oldListener = getListener();
        mListenerReference = listener != null ? new WeakReference(listener) : null;
        // Setting the same listener again fires neither onUnbind nor onBind.
        if (listener == oldListener) {
            return;
        } else {
            // Each flag controls only its own callback; for example setListener(null) through the
            // one-argument overload calls onUnbind on the old listener and binds nothing.
            if (oldListener != null && unbindPrevious) {
                oldListener.onUnbind();
            }
            if (listener != null && bindNew) {
                listener.onBind();
            }
        }
    }

    /**
     * Returns null both when no listener was set and when the weak reference has been cleared.
     */
    public Listener getListener() {
        if (mListenerReference != null) {
            return (Listener) mListenerReference.get();
        } else {
            return null;
        }
    }

    /**
     * 设置回调接口
     * @param listener 接口
     */
    public void setListener(Listener listener) {
        setListener(listener, true, true);
    }

    /**
     * Does nothing by default; subclasses that manage a surface can override it.
     */
    public void clearVideoSurface() {
    }

}
