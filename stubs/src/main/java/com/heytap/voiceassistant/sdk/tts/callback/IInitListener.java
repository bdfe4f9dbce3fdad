// Stand-in for the read-aloud (TTS) SDK's IInitListener: told when the engine has started, with the error if any.
package com.heytap.voiceassistant.sdk.tts.callback;

import com.heytap.voiceassistant.sdk.tts.SpeechException;

public interface IInitListener {
    void onInitFinish(SpeechException exception);
}
