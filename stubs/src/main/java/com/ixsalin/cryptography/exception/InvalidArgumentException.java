// Stand-in for the crypto SDK's InvalidArgumentException: a parameter the caller gave is not acceptable.
package com.ixsalin.cryptography.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
