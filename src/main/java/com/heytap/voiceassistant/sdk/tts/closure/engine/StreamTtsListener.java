/*
 * Empty marker type implemented by StreamCallbackRelay; it declares no methods.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

public interface StreamTtsListener {
}
