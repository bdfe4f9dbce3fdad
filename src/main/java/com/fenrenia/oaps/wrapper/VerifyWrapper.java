/*
 * Reads and writes verification fields on a shared map: an id under "src", a timestamp under "ts"
 * and a checksum under "ck". The setters can be chained, and the getters fall back to "".
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class VerifyWrapper extends BaseWrapper{

    public VerifyWrapper(Map map) {
        super(map);
    }

    public static VerifyWrapper wrapper(Map map) {
        return new VerifyWrapper(map);
    }

    public VerifyWrapper setId(String id) {
        return (VerifyWrapper) super.set("src", id);
    }

    /**
     * Returns null rather than "" once the backing map has been collected.
     */
    public String getId() {
        try {
            return (String) super.get("src");
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    /**
     * String.valueOf turns a null timestamp into the text "null", so the key is then present and
     * getTimestamp returns "null" rather than "".
     */
    public VerifyWrapper setTimestamp(String timestamp) {
        return (VerifyWrapper) super.set("ts", String.valueOf(timestamp));
    }

    public String getTimestamp() {
        try {
            return (String) super.get("ts");
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public VerifyWrapper setChecksum(String checksum) {
        return (VerifyWrapper) super.set("ck", checksum);
    }
}
