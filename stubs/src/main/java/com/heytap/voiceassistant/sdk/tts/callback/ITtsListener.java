// Stand-in for the read-aloud (TTS) SDK's ITtsListener: the callbacks of one speaking request.
package com.heytap.voiceassistant.sdk.tts.callback;

import android.os.Bundle;

import com.heytap.voiceassistant.sdk.tts.SpeechException;

public interface ITtsListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** Called once the request is over; the exception is null when it went well. */
    void onCompleted(SpeechException exception);

    void onEvent(int eventType, int arg1, int arg2, Bundle bundle);

    void onEnd();
}
