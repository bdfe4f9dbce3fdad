// Stand-in for the crypto SDK's InvalidArgumentException: a parameter outside what an operation accepts.
package com.ixsalin.cryptography.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
