// Stand-in for the read-aloud (TTS) SDK's Config: the SDK-wide parameters the app sets before starting the engine.
package com.heytap.voiceassistant.sdk.tts;

import com.heytap.voiceassistant.sdk.tts.closure.engine.ParamMap;

public final class Config {
    private static final ParamMap sSdkParams = new ParamMap();

    public static void setParam(String key, String value) {
        sSdkParams.put(key, value, true);
    }

    public static ParamMap getSdkParams() {
        return sSdkParams;
    }
}
