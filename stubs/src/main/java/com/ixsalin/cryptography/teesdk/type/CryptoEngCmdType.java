// Stand-in for the crypto SDK's CryptoEngCmdType: the attestation commands of the crypto engine.
package com.ixsalin.cryptography.teesdk.type;

public enum CryptoEngCmdType {
    CE_CMD_RUN_PKI_BASIC_ATTESTATION,
    CE_CMD_RUN_PKI_PRIVACY_ID_ATTESTATION,
    CE_CMD_RUN_PKI_COMMON_ID_ATTESTATION
}
