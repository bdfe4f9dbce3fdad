// Stand-in for the read-aloud (TTS) SDK's StreamSessionCallback: where a streaming engine hands its audio and
// errors; there is no player here, so the audio goes nowhere.
package com.heytap.voiceassistant.sdk.tts.closure.stream;

import android.os.Bundle;

import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.closure.engine.StreamCallbackRelay;
import com.heytap.voiceassistant.sdk.tts.closure.engine.TtsStreamCloudEngine;
import com.heytap.voiceassistant.sdk.tts.closure.session.StreamSession;

public class StreamSessionCallback implements TtsStreamCloudEngine.StreamListener {
    /** The request the callback belongs to. */
    public static class Owner {
        public final StreamSession session;
        public final StreamCallbackRelay relay;

        public Owner(StreamSession session, StreamCallbackRelay relay) {
            this.session = session;
            this.relay = relay;
        }
    }

    public final Owner owner;

    public StreamSessionCallback(Owner owner) {
        this.owner = owner;
    }

    public void onError(int errorCode, String errorDescription) {
        owner.relay.dispatchError(new SpeechException(errorCode, errorDescription));
    }

    public void onAudioFrame(byte[] data, int offset, boolean isEnd) {
        if (isEnd) owner.relay.dispatchEnd();
    }

    public void onAudioFrameWithExtra(byte[] data, int offset, boolean isEnd, Bundle extra) {
        onAudioFrame(data, offset, isEnd);
    }
}
