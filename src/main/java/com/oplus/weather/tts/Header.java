/*
 * Plain header holder: five fields start with fixed text, while recordId starts null and is set
 * per use.
 */
package com.oplus.weather.tts;

import androidx.annotation.Keep;

@Keep
public class Header {
    // 固定字段
    public String type = "type";
    public String sessionId = "sessionId";
    public String contextId = "contextId";
    public String wakeupWord = "wakeWord";
    public String dialogId = "dialogId";
    // 动态字段
    public String recordId;
}
