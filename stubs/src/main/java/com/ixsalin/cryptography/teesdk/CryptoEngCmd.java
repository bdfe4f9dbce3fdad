// Stand-in for the crypto SDK's CryptoEngCmd: commands to the crypto engine's trusted application in the TEE. This device
// has no such TEE service, so every command fails with TAInterfaceException.
package com.ixsalin.cryptography.teesdk;

import com.ixsalin.cryptography.teesdk.type.CryptoEngCmdType;

import java.security.cert.X509Certificate;

public final class CryptoEngCmd {
    private static final String NO_TEE = "crypto engine TEE service not available";

    private CryptoEngCmd() {
    }

    public static int getPKICertStatus() throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }

    public static int getPKIGroupCertStatus() throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }

    public static byte[] pkiCommonAsk(String jsonCmd, CryptoEngCmdType cmdType) throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }

    public static boolean pkiCertVerify(X509Certificate certificate) throws TAInterfaceException {
        throw new TAInterfaceException(NO_TEE);
    }
}
