// Stand-in for the read-aloud (TTS) SDK's TtsSession: the audio format of one request.
package com.heytap.voiceassistant.sdk.tts.closure.session;

public class TtsSession {
    public int sampleRate = 16000;
    /** 16-bit mono bytes per millisecond at sampleRate. */
    public int bytesPerMs = 32;
}
