// Stand-in for the quick game SDK's NotContainsKeyException: a route URL lacks a parameter it needs.
package com.oplus.quickgame.sdk.hall.exception;

public class NotContainsKeyException extends Exception {
    public NotContainsKeyException(String key) {
        super("not containsKey: " + key);
    }
}
