/*
 * Empty marker type implemented by TtsCallbackRelay, with no methods of its own.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

public interface TtsListener {
}
