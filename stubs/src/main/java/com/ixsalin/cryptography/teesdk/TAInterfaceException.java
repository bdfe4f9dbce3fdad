// Stand-in for the crypto SDK's TAInterfaceException: a call to the trusted application in the TEE failed.
package com.ixsalin.cryptography.teesdk;

public class TAInterfaceException extends Exception {
    public TAInterfaceException(String message) {
        super(message);
    }
}
