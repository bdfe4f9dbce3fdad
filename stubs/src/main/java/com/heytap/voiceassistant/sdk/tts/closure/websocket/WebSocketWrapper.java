// Stand-in for the read-aloud (TTS) SDK's WebSocketWrapper: the one socket to the speech service. There is no
// service here, so it never connects and the listener hears nothing.
package com.heytap.voiceassistant.sdk.tts.closure.websocket;

public final class WebSocketWrapper {
    private static final WebSocketWrapper sInstance = new WebSocketWrapper();
    public volatile MessageListener messageListener;

    public static WebSocketWrapper getInstance() {
        return sInstance;
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }
}
