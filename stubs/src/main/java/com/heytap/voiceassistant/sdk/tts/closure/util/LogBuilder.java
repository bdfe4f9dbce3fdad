// Stand-in for the read-aloud (TTS) SDK's LogBuilder: builds a log line piece by piece.
package com.heytap.voiceassistant.sdk.tts.closure.util;

public final class LogBuilder {
    private final StringBuilder mBuilder;

    private LogBuilder(String head) {
        mBuilder = new StringBuilder(head);
    }

    public static LogBuilder newBuilder(String head) {
        return new LogBuilder(head);
    }

    public LogBuilder append(Object value) {
        mBuilder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }
}
