/*
 * Holds one session id, the client ITtsListener and a main-looper Handler. Every dispatch method
 * posts its listener call through that Handler, so calls made from worker threads reach the client
 * in the order they were posted.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

import android.os.Handler;
import android.os.Looper;

import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine;
import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.callback.ITtsListener;

/** Relays TTS callbacks to the client listener on the main thread. */
public final class TtsCallbackRelay implements TtsListener{

    public String sessionId;
    public ITtsListener listener;
    public Handler handler;

    public TtsCallbackRelay(String session, ITtsListener ttsListener) {
        sessionId = session;
        handler = new Handler(Looper.getMainLooper());
        listener = ttsListener;
    }

    /**
     * The lambda captures the argument values, so values already queued do not change when later
     * calls are made.
     */
    public void dispatchProgress(int progress, int beginPos, int endPos) {
        handler.post(() -> listener.onSpeakProgress(progress, beginPos, endPos));
    }

    public void dispatchBufferProgress(int progress, int beginPos, int endPos, String info) {
        handler.post(() -> listener.onBufferProgress(progress, beginPos, endPos, null));
    }

    /**
     * Besides posting onCompleted, this also reports to the global TTS lifecycle listener. That
     * report runs on the caller's thread, only for a non-null error, and is tagged with this
     * relay's sessionId.
     */
    public void dispatchError(SpeechException error) {
        handler.post(() -> listener.onCompleted(error));
        if (HeytapTtsEngine.getTtsLifeCycleListener() != null && error != null) {
            HeytapTtsEngine.getTtsLifeCycleListener().onError(this.sessionId, error.getErrorCode(), error.getErrorDescription());
        }
    }

    public void dispatchEnd() {
        handler.post(() -> listener.onEnd());
    }

    public void dispatchBegin() {
        handler.post(() -> listener.onSpeakBegin());
    }

    public void dispatchPaused() {
        handler.post(() -> listener.onSpeakPaused());
    }

    public void dispatchResumed() {
        handler.post(() -> listener.onSpeakResumed());
    }
}
