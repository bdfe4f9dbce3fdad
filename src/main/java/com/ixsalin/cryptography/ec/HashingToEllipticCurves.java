package com.ixsalin.cryptography.ec;

import com.ixsalin.cryptography.EncryptException;

import java.math.BigInteger;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

/**
 * Hashing to elliptic curve points.
 */
public class HashingToEllipticCurves {
    public final HashingSuites mHashingSuites;
    public final HashToCurve.HashToFieldParameters mHashToFieldParameters;
    public final HashToCurve.MapToCurveParameters mMapToCurveParameters;


    public HashingToEllipticCurves(String suitesName) {
        this(HashingSuites.create(suitesName));
    }

    /**
     * Shares the suite's parameter objects instead of copying them, so DST state set by this
     * instance is visible through the suite too.
     */
    public HashingToEllipticCurves(HashingSuites cipherSuites) {
        mHashingSuites = cipherSuites;
        mHashToFieldParameters = cipherSuites.getHashToFieldParameters();
        mMapToCurveParameters = cipherSuites.getMapToCurveParameters();
    }

    public String getHashName() {
        return mHashingSuites.getHashName();
    }


    /**
     * Generating ECPoint from a byte array of data (such as a message <i>msg</i>)
     * and a domain-separation tag DST, using hash to curve or encode to curve
     * depending on the encoding type of the suite.
     *
     * @param msg                 a byte array, such as {@code msg.getBytes()}
     * @param domainSeparatedTag  a domain separated tag
     * @param isSha256Hex         whether the cofactor is cleared from the mapped point
     * @return an ECPoint
     * @throws EncryptException wrapping DigestException or NoSuchAlgorithmException,
     *                          the latter also if the encoding type is neither
     *                          hash to curve nor encode to curve.
     */
    public ECPoint encodeToPoint(byte[] msg, byte[] domainSeparatedTag,
                                 boolean isSha256Hex)
                                    throws EncryptException {
        check(msg, domainSeparatedTag);

        try {
            if (mHashingSuites.getEncodingType().equals("hash_to_curve")) {
                // The callee zeroes the array it receives, so a clone is passed to keep the
                // caller's msg intact.
                return hashToCurve(msg.clone(), domainSeparatedTag, isSha256Hex);
            } else if (mHashingSuites.getEncodingType().equals("encode_to_curve")) {
                return encodeToCurve(msg.clone(), domainSeparatedTag, isSha256Hex);
            } else {
                // Reached only if encodingType was changed after create. A null encodingType would
                // throw NullPointerException at the equals above instead.
                throw new NoSuchAlgorithmException(mHashingSuites.getSuitesName() + " not available");
            }
        } catch (NoSuchAlgorithmException | DigestException e) {
            throw new EncryptException(e);
        }
    }

    /**
     * Generating an encoded byte array of the point given by {@code encodeToPoint}.
     *
     * @return a byte[]
     * @throws EncryptException if the method of {@code encodeToPoint} throws
     *                            {DigestException, NoSuchAlgorithmException}, or
     *                            if InvalidKeySpecException
     */
    public byte[] encode(byte[] msg, byte[] domainSeparatedTag,
                         boolean isSha256Hex, boolean compressed) throws EncryptException {
        try {
            // The compressed flag picks the point format. Failures from either step are rethrown
            // as EncryptException.
            return encodePoint(encodeToPoint(msg, domainSeparatedTag, isSha256Hex), compressed);
        } catch (EncryptException | InvalidKeySpecException e) {
            throw new EncryptException(e);
        }
    }

    public final ECPoint encodeToCurve(byte[] msg, byte[] domainSeparatedTag,
                                  boolean isSha256Hex)
                            throws DigestException, NoSuchAlgorithmException {
        // The DST is kept on the shared parameters object only for the length of this call. A copy
        // is stored, so later changes to the caller's array do not reach it.
        mHashToFieldParameters.setDST(domainSeparatedTag.clone());
        // Draws one field element. With m = 1 it has a single component, us[0].
        BigInteger[] us = HashToCurve.hashToField(msg, 1,
                mHashToFieldParameters)[0];
        ECPoint q = HashToCurve.mapToCurve(us[0], mMapToCurveParameters);
        mHashToFieldParameters.clearDST();
        // Wipes the message buffer, which is why encodeToPoint passes a copy.
        Arrays.fill(msg, (byte) 0);
        // isSha256Hex alone decides whether clearCofactor is applied with hEff.
        if (isSha256Hex) {
            return HashToCurve.clearCofactor(mHashingSuites.getEllipticCurve(),
                    mHashingSuites.getHEff(), q);
        }
        return q;
    }

    public final ECPoint hashToCurve(byte[] msg, byte[] domainSeparatedTag,
                                boolean isSha256Hex)
                    throws DigestException, NoSuchAlgorithmException {
        mHashToFieldParameters.setDST(domainSeparatedTag.clone());
        // Draws two field elements, maps each one separately and adds the two points. This sum is
        // what separates this variant from encodeToCurve.
        BigInteger[][] us = HashToCurve.hashToField(msg, 2,
                mHashToFieldParameters);
        ECPoint q0 = HashToCurve.mapToCurve(us[0][0], mMapToCurveParameters);
        ECPoint q1 = HashToCurve.mapToCurve(us[1][0], mMapToCurveParameters);
        ECPoint r = EllipticCurveOverFpHelper.add1(mHashingSuites.getEllipticCurve(), q0, q1);
        mHashToFieldParameters.clearDST();
        Arrays.fill(msg, (byte) 0);
        if (isSha256Hex) {
            return HashToCurve.clearCofactor(mHashingSuites.getEllipticCurve(),
                    mHashingSuites.getHEff(), r);
        }
        return r;
    }

    /**
     * Only prime-field curves are supported. Any other field type throws IllegalArgumentException.
     */
    public final byte[] encodePoint(ECPoint p, boolean compressed)
            throws InvalidKeySpecException {
        EllipticCurve curve = mHashingSuites.getEllipticCurve();
        if(curve.getField() instanceof ECFieldFp) {
            return EllipticCurveOverFpHelper.encodePoint(curve, p, compressed);
        } else {
            throw new IllegalArgumentException("Invalid elliptic curve type : " +
                    curve.getField().getClass().getName());
        }
    }

    /**
     * A null msg or DST throws NullPointerException, and an empty DST throws
     * IllegalArgumentException. An empty msg is accepted.
     */
    public static void check(byte[] msg, byte[] domainSeparatedTag) {
        if (msg == null) {
            throw new NullPointerException("the DST parameter must be non-null");
        } else if (domainSeparatedTag == null) {
            throw new NullPointerException("the DST parameter must be non-null");
        } else if (domainSeparatedTag.length == 0) {
            // new byte[0] or "".getBytes(UTF_8), for secure usage,
            // and DST must be a length of at least 1
            throw new IllegalArgumentException("the DST parameter must not be empty");
        }
    }
}
