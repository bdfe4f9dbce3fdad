// Stand-in for the crypto SDK's PrivKeyLabelType: which device private key of the TEE signs, by label code.
package com.ixsalin.cryptography.teesdk.type;

public enum PrivKeyLabelType {
    DEFAULT_DEVICE_EE_PRIV_KEY_LABEL(0),
    DEVICE_EE_PRIV_KEY_LABEL(1),
    GROUP_DEVICE_EE_PRIV_KEY_LABEL(2);

    private final int code;

    PrivKeyLabelType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
