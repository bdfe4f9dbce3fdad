// Stand-in for the read-aloud (TTS) SDK's MessageListener: the messages of the speech service's web socket.
package com.heytap.voiceassistant.sdk.tts.closure.websocket;

import okio.ByteString;

public interface MessageListener {
    void onText(String text);

    void onBytes(ByteString bytes);
}
