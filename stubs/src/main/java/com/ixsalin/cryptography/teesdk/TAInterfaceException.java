// Stand-in for the crypto SDK's TAInterfaceException: a failed call into the trusted application of the device's TEE.
package com.ixsalin.cryptography.teesdk;

public class TAInterfaceException extends Exception {
    public TAInterfaceException(String message) {
        super(message);
    }
}
