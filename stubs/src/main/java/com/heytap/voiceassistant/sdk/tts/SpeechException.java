// Stand-in for the read-aloud (TTS) SDK's SpeechException: an error code with its description.
package com.heytap.voiceassistant.sdk.tts;

public class SpeechException extends Exception {
    private final int mErrorCode;
    private final String mErrorDescription;

    public SpeechException(int errorCode, String errorDescription) {
        super(errorCode + ": " + errorDescription);
        mErrorCode = errorCode;
        mErrorDescription = errorDescription;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
