// Stand-in for the read-aloud (TTS) SDK's engine. There is no speech service here: a request ends at once,
// telling its listener begin, completed and end on the main thread; a caller that asks for the audio data
// gets it as one empty audio event.
package com.heytap.voiceassistant.sdk.tts;

import android.content.Context;
import android.os.Bundle;

import com.heytap.voiceassistant.sdk.tts.callback.IInitListener;
import com.heytap.voiceassistant.sdk.tts.callback.ITtsListener;
import com.heytap.voiceassistant.sdk.tts.closure.engine.ParamMap;
import com.heytap.voiceassistant.sdk.tts.closure.engine.TtsCallbackRelay;

import java.util.UUID;

public final class HeytapTtsEngine {
    private static final int EVENT_AUDIO_DATA = 10102;
    private static final HeytapTtsEngine sInstance = new HeytapTtsEngine();
    private static TtsLifeCycleListener sTtsLifeCycleListener;
    private static TtsLifeCycleListener sStreamTtsLifeCycleListener;

    /** Told how each request goes; the SDK sends these for its own statistics. */
    public interface TtsLifeCycleListener {
        void onError(String sessionId, int errorCode, String errorDescription);

        void onFirstAudioFrame(String sessionId, long time, String type);

        void onLastAudioFrame(String sessionId, long time);

        void onFinalFrame(String sessionId, long time);
    }

    private final ParamMap mParams = new ParamMap();

    public static HeytapTtsEngine getInstance() {
        return sInstance;
    }

    public static TtsLifeCycleListener getTtsLifeCycleListener() {
        return sTtsLifeCycleListener;
    }

    public static TtsLifeCycleListener getsStreamTtsLifeCycleListener() {
        return sStreamTtsLifeCycleListener;
    }

    public void initEngine(Context context, ParamMap params, IInitListener listener) {
        if (listener != null) listener.onInitFinish(null);
    }

    public HeytapTtsEngine setParameter(String key, String value) {
        mParams.put(key, value, true);
        return this;
    }

    public void startSpeaking(String text, ITtsListener listener) {
        TtsCallbackRelay relay = new TtsCallbackRelay(UUID.randomUUID().toString(), listener);
        relay.dispatchBegin();
        if (mParams.getBoolean("is_tts_output_audio_data", false)) {
            Bundle audio = new Bundle();
            audio.putByteArray("audio_data", new byte[0]);
            relay.handler.post(() -> listener.onEvent(EVENT_AUDIO_DATA, 0, 0, audio));
        }
        relay.dispatchError(null);
        relay.dispatchEnd();
    }

    public void stopSpeaking() {
    }

    public void release() {
        mParams.params.clear();
    }
}
