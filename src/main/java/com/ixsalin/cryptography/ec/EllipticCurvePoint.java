/*
 * Wraps a java.security ECPoint together with the ECParameterSpec that gives it meaning, and
 * exposes fixed-width coordinates, encodings, scalar multiplication and conversion to an
 * ECPublicKey. Arithmetic and encoding are delegated to EllipticCurveOverFpHelper using the curve
 * from the spec. Each operation returns a new instance and leaves the wrapped point unchanged.
 * Equality and hashing combine the point with the generator, order, cofactor and curve of the
 * spec.
 */
package com.ixsalin.cryptography.ec;

import com.ixsalin.cryptography.util.HexStringUtils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

public class EllipticCurvePoint {
    public final ECPoint mECPoint;
    public final ECParameterSpec mECParameterSpec;

    public EllipticCurvePoint(ECParameterSpec ecParameterSpec, ECPoint ecPoint) {
        mECPoint = ecPoint;
        mECParameterSpec = ecParameterSpec;
    }

    /**
     * Decoding validates the length, the range and curve membership, and throws
     * InvalidKeySpecException when any of these fail.
     */
    public static EllipticCurvePoint createFromEncodedPoint(ECParameterSpec ecParameterSpec, byte[] encodedPoint) throws InvalidKeySpecException {
        ECPoint point = EllipticCurveOverFpHelper.decodePoint(ecParameterSpec.getCurve(), encodedPoint);
        return new EllipticCurvePoint(ecParameterSpec, point);
    }

    public boolean isGenerator() {
        final ECPoint generator =  mECParameterSpec.getGenerator();
        return  mECPoint.equals(generator);
    }

    public boolean isInfinity() {
        return EllipticCurveOverFpHelper.isInfinity(mECPoint);
    }

    public byte[] getAffineX() {
        // Each coordinate is returned as a big-endian array of ceil(fieldSize / 8) bytes, so
        // leading zeros are kept.
        final int length = (mECParameterSpec.getCurve().getField().getFieldSize() + 7) >> 3;
        return toUnsignedByteArray(mECPoint.getAffineX(), length);
    }

    public byte[] getAffineY() {
        final int length = (mECParameterSpec.getCurve().getField().getFieldSize() + 7) >> 3;
        return toUnsignedByteArray(mECPoint.getAffineY(), length);
    }


    public ECPublicKey getPublicKey() throws InvalidKeySpecException {
        ECPublicKeySpec ecPublicKeySpec = new ECPublicKeySpec(mECPoint, mECParameterSpec);
        try {
            // A missing "EC" KeyFactory is reported as InvalidKeySpecException, so callers only
            // handle one checked exception.
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            return (ECPublicKey) keyFactory.generatePublic(ecPublicKeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeySpecException(e);
        }
    }

    /**
     * The result keeps the same parameter spec. A negative scalar gives the multiple of the
     * negated point.
     */
    public EllipticCurvePoint multiply(BigInteger biInteger) {
        ECPoint point = EllipticCurveOverFpHelper.multiply1(mECParameterSpec.getCurve(), biInteger, mECPoint);
        return new EllipticCurvePoint(mECParameterSpec, point);
    }

    public byte[] getEncoded(boolean compressed) {
        if (isInfinity()) {
            return new byte[1];
        }
        // Unlike EllipticCurveOverFpHelper.encodePoint, this skips the on-curve check and encodes
        // the coordinates as stored.
        return EllipticCurveOverFpHelper.encodePoint1(mECParameterSpec.getCurve(), mECPoint, compressed);
    }

    @Override
    public boolean equals(Object o) {
        final boolean instanceOfECDomainParameters = o instanceof EllipticCurvePoint;
        if (this == o) return true;
        if (instanceOfECDomainParameters) {
            EllipticCurvePoint that = (EllipticCurvePoint) o;
            // Two points are equal only when both the coordinates and the full domain parameters
            // match. Parameter specs are compared field by field through equalsECParameterSpec.
            if (equalsECParameterSpec(that.mECParameterSpec) && mECPoint.equals(that.mECPoint)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Hashes the same spec fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(mECPoint, mECParameterSpec.getGenerator(), mECParameterSpec.getOrder(),
                mECParameterSpec.getCofactor(), mECParameterSpec.getCurve());
    }

    public final boolean equalsECParameterSpec(ECParameterSpec that) {
        return mECParameterSpec.getGenerator().equals(that.getGenerator()) &&
                mECParameterSpec.getOrder().equals(that.getOrder()) &&
                mECParameterSpec.getCofactor() == that.getCofactor() &&
                mECParameterSpec.getCurve().equals(that.getCurve());
    }

    @Override
    public String toString() {
        if (isInfinity()) {
            return "INF";
        }
        StringBuffer retVal = new StringBuffer();
        retVal.append('(');
        retVal.append(HexStringUtils.bytesToHexString(getAffineX()));
        retVal.append(',');
        retVal.append(HexStringUtils.bytesToHexString(getAffineY()));
        retVal.append(')');
        return retVal.toString();
    }

    /**
     * For a length of 32, a 33-byte array with a leading 0x00 sign byte has offset 1, and the copy
     * starts after that byte. A 31-byte array has offset -1 and is placed at index 1, leaving
     * index 0 as zero padding.
     */
    public final byte[] toUnsignedByteArray(BigInteger affine, int length) {
        // Left-pads or cuts the leading bytes of the two's-complement form to the given length
        byte[] bS = affine.toByteArray();
        if (bS.length != length) {
            byte[] tmp = new byte[length];
            int offset = bS.length - length;
            System.arraycopy(bS, Math.max(offset, 0), tmp, (offset <= 0) ? -offset : 0, Math.min(bS.length, length));
            bS = tmp;
        }
        return bS;
    }
}
