/*
 * Forwards streaming TTS callbacks for one session to an ITtsStreamListener. Each dispatch method
 * posts its listener call to a Handler on the main looper, so the listener runs on the main thread
 * in the order the calls were posted.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine;
import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.callback.ITtsStreamListener;

public final class StreamCallbackRelay implements StreamTtsListener {

    public String sessionId;
    public ITtsStreamListener listener;
    public Handler handler;

    public StreamCallbackRelay(String session, ITtsStreamListener ttsListener) {
        this.sessionId = session;
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = ttsListener;
    }

    public void dispatchEvent(int eventType, int arg1, int arg2, Bundle obj) {
        handler.post(() -> listener.onEvent(eventType, arg1, arg2, obj));
    }

    /**
     * onCompleted is posted, but the stream lifecycle listener's onError runs directly on the
     * calling thread, and only when both that listener and error are non-null. A null error still
     * posts onCompleted(null).
     */
    public void dispatchError(SpeechException error) {
        handler.post(() -> listener.onCompleted(error));
        if (HeytapTtsEngine.getsStreamTtsLifeCycleListener() != null && error != null) {
            HeytapTtsEngine.getsStreamTtsLifeCycleListener().onError(this.sessionId, error.getErrorCode(), error.getErrorDescription());
        }
    }

    public void dispatchEnd() {
        handler.post(() -> listener.onEnd());
    }

    public void dispatchPaused(int eventType) {
        handler.post(() -> listener.onSpeakPaused(eventType));
    }

    public void dispatchBegin() {
        handler.post(() -> listener.onSpeakBegin());
    }

    public void dispatchResumed(int eventType) {
        handler.post(() -> listener.onSpeakResumed(eventType));
    }
}
