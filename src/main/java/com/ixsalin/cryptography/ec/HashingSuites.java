package com.ixsalin.cryptography.ec;

import com.ixsalin.cryptography.util.HexStringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.EllipticCurve;

/**
 * Hash Suites for Elliptic Curves.
 *
 * This class defines the parameters for generating elliptic curves
 * for hashing to elliptic curves.
 * The currently supported curve parameters are NIST P-256.
 */
public class HashingSuites {

    /**
     * Source-only marker for suite-name strings. It adds no runtime check, so create still
     * validates the name itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HashingSuitesEnum {}

    public @HashingSuitesEnum String suitesName;

    // elliptic curve parameters--field and description
    public BigInteger p;
    public BigInteger a;
    public BigInteger b;
    public EllipticCurve curve;
    public String ellipticCurveName;
    public int keyLength;

    // hash to field parameters--expand message
    /** F is the field of degree number, and the value is 1. */
    public int m;
    public int k;
    /** the length of expand message function. */
    public int l;
    /** Expand message function name. */
    public String expandMessage;
    /** Hash function name. */
    public String hashName;
    public int digestLength;
    public int hashBlockSize;

    // map to curve parameters--Simplified Shallue-van de Woestijne-Ulas Method
    /** Map to curve function name. */
    public String f;
    public BigInteger z;
    /** Used to clear the cofactor, and hEff is 1 in NIST P-256. */
    public BigInteger hEff;
    public BigInteger sswuC1;
    public BigInteger sswuC2;

    // hash to curve parameters--encode or hash to curve
    public String encodingType;

    // data classes--wrap hash to field parameters and map to curve parameters
    public HashToCurve.HashToFieldParameters mHashToFieldParameters;
    public HashToCurve.MapToCurveParameters mMapToCurveParameters;


    public HashingSuites() {}

    public static HashingSuites create(@HashingSuitesEnum String suitesName) {
        HashingSuites hashingSuites = new HashingSuites();
        hashingSuites.suitesName = suitesName;

        // Only the two P-256 suite names are accepted. A null name throws NullPointerException
        // here, and any other name throws IllegalArgumentException. Each call builds a fresh
        // instance.
        if (suitesName.equals("P256_XMD:SHA-256_SSWU_RO_") ||
                suitesName.equals("P256_XMD:SHA-256_SSWU_NU_")) {
            // For P-256, a is p − 3, i.e. −3 modulo p: the value matches p except that the last
            // byte is FC instead of FF.
            hashingSuites.a = new BigInteger(1, HexStringUtils.hexStringToByteArray(
                    "FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC"));
            hashingSuites.b = new BigInteger(1, HexStringUtils.hexStringToByteArray(
                    "5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E2" +
                            "7D2604B"));
            hashingSuites.p = new BigInteger(1, HexStringUtils.hexStringToByteArray(
                    "FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF"));
            hashingSuites.curve = new EllipticCurve(new ECFieldFp(hashingSuites.p),
                    hashingSuites.a,
                    hashingSuites.b);
            hashingSuites.ellipticCurveName = "secp256r1";
            hashingSuites.keyLength = 32;
            hashingSuites.m = 1;
            // k is the target security level in bits. Together with the bit length of p it fixes
            // l.
            hashingSuites.k = 128;
            hashingSuites.expandMessage = "expand_message_xmd";
            hashingSuites.hashName = "SHA-256";
            hashingSuites.digestLength = 32;
            // SHA-256 works on 64-byte blocks and gives 32-byte digests, and expand_message_xmd
            // needs both sizes.
            hashingSuites.hashBlockSize = 64;

            // l = ceil((ceil(log2 p) + k) / 8) = ceil((256 + 128) / 8) = 48 bytes per field
            // element. The extra k bits keep the bias from reducing modulo p negligible.
            hashingSuites.l = 48;

            hashingSuites.f = "Simplified SWU Method";
            // Z = −10 is the fixed nonsquare for P-256 SSWU. It is stored as −10, not as p − 10.
            hashingSuites.z = BigInteger.valueOf(-10L);;
            hashingSuites.hEff = BigInteger.ONE;
            // Signum −1 makes both constants negative. They are stored and passed on that way, not
            // reduced modulo p.
            hashingSuites.sswuC1 = new BigInteger(-1, HexStringUtils.hexStringToByteArray(
                    "8C6898B71C972408C406C0E383227DC133A0FDC5BBE41A5896BB41409D648A91"));
            hashingSuites.sswuC2 = new BigInteger(-1, HexStringUtils.hexStringToByteArray(
                    "1999999980000000199999999999999999999999B33333333333333333333333"));

            // _RO_ selects hash_to_curve, which uses two field elements whose points are added.
            // _NU_ selects encode_to_curve, which uses one element.
            if (suitesName.endsWith("_RO_")) {
                hashingSuites.encodingType = "hash_to_curve";
            } else {
                hashingSuites.encodingType = "encode_to_curve";
            }

            // Both parameter objects must exist before copyToParameters runs, because it
            // dereferences them.
            hashingSuites.mHashToFieldParameters = new HashToCurve.HashToFieldParameters();
            hashingSuites.mMapToCurveParameters = new HashToCurve.MapToCurveParameters();
            copyToParameters(hashingSuites);
        } else {
            throw new IllegalArgumentException("Invalid hash suite type : " + suitesName);
        }

        return hashingSuites;
    }

    /**
     * Copies the current field values into both parameter objects. All values are immutable or
     * primitive, so reassigning a public field later has no effect on them unless this is called
     * again. It throws NullPointerException if either parameter object is null.
     */
    public static void copyToParameters(HashingSuites hashingSuites) {
        // copy to hash to field parameters
        hashingSuites.mHashToFieldParameters.setP(hashingSuites.p);
        hashingSuites.mHashToFieldParameters.setM(hashingSuites.m);
        hashingSuites.mHashToFieldParameters.setL(hashingSuites.l);
        hashingSuites.mHashToFieldParameters.setExpandMessageFunc(
                hashingSuites.expandMessage);
        hashingSuites.mHashToFieldParameters.setExpandMessageInternalFunc(
                hashingSuites.hashName);

        // copy to map to curve parameters
        hashingSuites.mMapToCurveParameters.setP(hashingSuites.p);
        hashingSuites.mMapToCurveParameters.setA(hashingSuites.a);
        hashingSuites.mMapToCurveParameters.setB(hashingSuites.b);
        hashingSuites.mMapToCurveParameters.setZ(hashingSuites.z);
        hashingSuites.mMapToCurveParameters.setC1(hashingSuites.sswuC1);
        hashingSuites.mMapToCurveParameters.setC2(hashingSuites.sswuC2);
        hashingSuites.mMapToCurveParameters.setMapToCurveFunc(
                hashingSuites.f);
    }

    public EllipticCurve getEllipticCurve() {
        return curve;
    }

    public String getEllipticCurveName() {
        return ellipticCurveName;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public BigInteger getHEff() {
        return hEff;
    }

    public String getHashName() {
        return hashName;
    }

    public HashToCurve.HashToFieldParameters getHashToFieldParameters() {
        return mHashToFieldParameters;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public HashToCurve.MapToCurveParameters getMapToCurveParameters() {
        return mMapToCurveParameters;
    }

    public String getSuitesName() {
        return suitesName;
    }
}
