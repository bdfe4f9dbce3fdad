/*
 * Lists the supported application key algorithms, each with the name sent to the crypto engine
 * (getName) and the curve or algorithm name used to check EC keys (getAlgorithm). fromName turns a
 * sent name back into a constant.
 */
package com.ixsalin.cryptography.security.attestation;

import java.security.NoSuchAlgorithmException;

public class AttestationProperties {

    public enum ApplicationKeyAlgorithmEnum {

        RSA("RSA", "RSA"),
        P_224("P-224", "secp224r1"),
        P_256("P-256", "secp256r1"),
        P_384("P-384", "secp384r1"),
        P_521("P-521", "secp521r1");

        public final String mName;
        public final String mAlgorithm;

        ApplicationKeyAlgorithmEnum(String name, String algorithm) {
            this.mName = name;
            this.mAlgorithm = algorithm;
        }

        /**
         * Matching is exact and case-sensitive, so "p-256" throws NoSuchAlgorithmException; a null
         * name makes the String switch throw NullPointerException.
         */
        public static ApplicationKeyAlgorithmEnum fromName(String name) throws NoSuchAlgorithmException {
            switch (name) {
                case "P-224":
                    return P_224;
                case "P-256":
                    return P_256;
                case "P-384":
                    return P_384;
                case "P-521":
                    return P_521;
                case "RSA":
                    return RSA;
                default:
                    throw new NoSuchAlgorithmException("No such name: " + name);
            }
        }

        public String getAlgorithm() {
            return mAlgorithm;
        }

        public String getName() {
            return mName;
        }
    }
}
