// Stand-in for the read-aloud (TTS) SDK's StreamSession: the audio format and state of one streaming request.
package com.heytap.voiceassistant.sdk.tts.closure.session;

public class StreamSession {
    public int sampleRate = 16000;
    /** 16-bit mono bytes per millisecond at sampleRate. */
    public int bytesPerMs = 32;
    public boolean finalReceived;
}
