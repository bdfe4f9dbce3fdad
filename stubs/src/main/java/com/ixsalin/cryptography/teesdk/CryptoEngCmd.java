// Stand-in for the crypto SDK's CryptoEngCmd: commands to the crypto engine in the device's TEE. This host has no
// TEE, so every command fails with TAInterfaceException and callers take their no-TEE paths.
package com.ixsalin.cryptography.teesdk;

import com.ixsalin.cryptography.teesdk.type.CryptoEngCmdType;

public final class CryptoEngCmd {
    private static final String NO_TEE = "no trusted execution environment on this device";

    private CryptoEngCmd() {
    }

    public static int getPKICertStatus() throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }

    public static int getPKIGroupCertStatus() throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }

    public static byte[] pkiCommonAsk(String command, CryptoEngCmdType type) throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }
}
