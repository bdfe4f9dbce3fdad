/*
 * Lists the cipher suites usable for CPace; calculateGenerator passes each constant's suite string
 * to HashingToEllipticCurves.
 */
package com.ixsalin.cryptography.cpace;

/**
 * 密码套件枚举类
 */
public enum SuitesEnum {
    /**
     * 已知的可用于 cpace 的密码
     */
    P256XMD_SHA256_SSWU_NU("P256_XMD:SHA-256_SSWU_NU_");

    /**
     * 密码套件的原始字符串表示
     */
    public final String value;

    SuitesEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
