// Stand-in for the read-aloud (TTS) SDK's ITtsStreamListener: the callbacks of one streaming request.
package com.heytap.voiceassistant.sdk.tts.callback;

import android.os.Bundle;

import com.heytap.voiceassistant.sdk.tts.SpeechException;

public interface ITtsStreamListener {
    void onEvent(int eventType, int arg1, int arg2, Bundle bundle);

    void onCompleted(SpeechException exception);

    void onEnd();

    void onSpeakPaused(int eventType);

    void onSpeakBegin();

    void onSpeakResumed(int eventType);
}
