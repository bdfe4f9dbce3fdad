/*
 * Checked exception that Wrapper getters throw when a key is absent or its value cannot be read as
 * the requested type; the message names the key.
 */
package com.fenrenia.oaps.exception;

public class NotContainsKeyException extends Exception {
    public NotContainsKeyException(String key) {
        super("not containsKey: " + key);
    }
}
