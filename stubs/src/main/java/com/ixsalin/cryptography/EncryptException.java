// Stand-in for the crypto SDK's EncryptException: the checked failure of an encryption step.
package com.ixsalin.cryptography;

public class EncryptException extends Exception {
    public EncryptException(String message) {
        super(message);
    }

    public EncryptException(Throwable cause) {
        super(cause);
    }
}
