// Stand-in for the read-aloud (TTS) SDK's WebSocketStreamWrapper: the socket to the streaming speech service,
// which never connects here, and the HTTP client that fetches audio files.
package com.heytap.voiceassistant.sdk.tts.closure.websocket;

import okhttp3.OkHttpClient;

public final class WebSocketStreamWrapper {
    private static final WebSocketStreamWrapper sInstance = new WebSocketStreamWrapper();
    public volatile TtsMessageListener listener;
    public OkHttpClient httpClient;

    public static WebSocketStreamWrapper getInstance() {
        return sInstance;
    }

    public void setListener(TtsMessageListener messageListener) {
        listener = messageListener;
    }

    public synchronized void ensureHttpClient() {
        if (httpClient == null) httpClient = new OkHttpClient();
    }
}
