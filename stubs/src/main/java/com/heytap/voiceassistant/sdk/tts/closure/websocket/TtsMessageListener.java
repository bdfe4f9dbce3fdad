// Stand-in for the read-aloud (TTS) SDK's TtsMessageListener: the messages of the streaming service's web socket.
package com.heytap.voiceassistant.sdk.tts.closure.websocket;

import okio.ByteString;

public interface TtsMessageListener {
    void onText(String text);

    void onBytes(ByteString bytes);
}
