// Stand-in for the read-aloud (TTS) SDK's ErrorReporter: the owner of a request's session, which reports its
// errors to the client; its audio sink plays nothing.
package com.heytap.voiceassistant.sdk.tts.closure.player;

import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.closure.engine.TtsCallbackRelay;
import com.heytap.voiceassistant.sdk.tts.closure.engine.TtsCloudEngine;
import com.heytap.voiceassistant.sdk.tts.closure.session.TtsSession;

public class ErrorReporter {
    public final TtsSession session;
    public final TtsCallbackRelay relay;

    public ErrorReporter(TtsSession session, TtsCallbackRelay relay) {
        this.session = session;
        this.relay = relay;
    }

    public static void reportError(ErrorReporter owner, SpeechException error) {
        owner.relay.dispatchError(error);
    }

    /** Takes the decoded PCM of a request; there is no player here, so the end is all it passes on. */
    public static class TtsAudioSink implements TtsCloudEngine.AudioSink {
        public final ErrorReporter owner;

        public TtsAudioSink(ErrorReporter owner) {
            this.owner = owner;
        }

        public void onAudioData(byte[] data, int offset, boolean isEnd) {
            if (isEnd) owner.relay.dispatchEnd();
        }
    }
}
