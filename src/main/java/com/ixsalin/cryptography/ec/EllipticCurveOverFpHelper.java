/*
 * Implements affine point arithmetic on short Weierstrass curves y^2 = x^3 + ax + b over a prime
 * field, along with SEC-style point encoding and decoding. Every operation reads the prime p and
 * the coefficients a and b from the java.security EllipticCurve passed in, so callers must supply
 * a curve whose field is an ECFieldFp. Scalar multiplication is built from point addition and
 * doubling, and both of those finish with mod p so that coordinates land in [0, p). Decoding calls
 * sqrt and negate to rebuild y from a compressed form, then runs isOnCurve as its final check.
 */
package com.ixsalin.cryptography.ec;

import com.ixsalin.cryptography.util.PackUtil;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;

public abstract class EllipticCurveOverFpHelper {

    /**
     * Compares by reference against the shared ECPoint.POINT_INFINITY singleton, so an infinity
     * point has to be that exact object to be recognised.
     */
    public static boolean isInfinity(ECPoint ecPoint) {
        return ecPoint == ECPoint.POINT_INFINITY;
    }

    public static ECPoint add1(EllipticCurve ec, ECPoint p1, ECPoint p2) {
        // Equal points are sent to doubling first, because the chord slope below would need the
        // inverse of x2 - x1 = 0.
        if (p1.equals(p2)) {
            return dbl1(ec, p1);
        } else if (isInfinity(p1)) {
            return p2;
        } else if (isInfinity(p2)) {
            return p1;
        }

        ECField field = ec.getField();
        BigInteger p = ((ECFieldFp) field).getP();
        // A point added to its mirror image (same x, y2 = p - y1) gives the point at infinity,
        // since the chord through them is vertical.
        if (p1.getAffineX().equals(p2.getAffineX()) &&
                p1.getAffineY().equals(negate(p, p2.getAffineY()))) {
            return ECPoint.POINT_INFINITY;
        }

        // The chord slope is m = (y2 - y1) / (x2 - x1) mod p. Intermediate values may be negative
        // or larger than p, and the final mod p folds them back into range.
        BigInteger m = p2.getAffineY().subtract(p1.getAffineY()).multiply(p2.getAffineX().subtract(p1.getAffineX()).modInverse(p));
        BigInteger x = m.pow(2).subtract(p1.getAffineX()).subtract(p2.getAffineX());
        BigInteger y = m.multiply(p1.getAffineX().subtract(x)).subtract(p1.getAffineY());
        return new ECPoint(x.mod(p), y.mod(p));
    }

    public static ECPoint dbl1(EllipticCurve ec, ECPoint p1) {
        if (isInfinity(p1)) return ECPoint.POINT_INFINITY;

        ECField field = ec.getField();
        BigInteger p = ((ECFieldFp) field).getP();
        BigInteger a = ec.getA();

        // The tangent slope is m = (3x^2 + a) / (2y) mod p. The new x is m^2 - 2x, and the new y
        // reflects the tangent line through the starting point.
        BigInteger m = p1.getAffineX().pow(2).multiply(BigInteger.valueOf(3)).add(a).multiply(p1.getAffineY().multiply(BigInteger.valueOf(2)).modInverse(p));
        BigInteger x = m.pow(2).subtract(p1.getAffineX()).subtract(p1.getAffineX());
        BigInteger y = m.multiply(p1.getAffineX().subtract(x)).subtract(p1.getAffineY());
        return new ECPoint(x.mod(p), y.mod(p));
    }

    /**
     * Computes k*P. A negative k is turned into |k| times -P, and a zero k or an infinite P gives
     * infinity.
     */
    public static ECPoint multiply1(EllipticCurve ec, BigInteger k, ECPoint p1) {
        int sign = k.signum();
        if (sign == 0 || isInfinity(p1)) {
            return ECPoint.POINT_INFINITY;
        }
        if (sign < 0) {
            ECField field = ec.getField();
            BigInteger p = ((ECFieldFp) field).getP();

            k = k.negate();
            p1 = negateECPoint(p, p1);
        }
        // Double-and-add over the bits of k
        ECPoint result = null;
        ECPoint p2 = p1;
        while (k.signum() != 0) {
            if ((k.and(BigInteger.ONE)).signum() != 0) {
                if (result == null) {
                    result = p2;
                } else {
                    result = add1(ec, result, p2);
                }
            }
            p2 = dbl1(ec, p2);
            k = k.shiftRight(1);
        }
        return result;
    }

    public static BigInteger sqrt(BigInteger g, BigInteger p) {
        // When p ≡ 3 (mod 4), g^((p+1)/4) mod p is a square root of any quadratic residue g. For p
        // = 7 the exponent is 2, so sqrt(2) = 4 and 4^2 = 16 ≡ 2. Any other prime is handed to
        // QuadraticResidue.cul.
        if ((p.mod(new BigInteger("4"))).intValue() == 3) {
            return g.modPow((p.add(BigInteger.ONE)).shiftRight(2), p);
        }

        return new QuadraticResidue().cul(g, p);
    }

    /**
     * Computes g^n mod p by square-and-multiply over the bits of n, lowest bit first. For g = 3, n
     * = 5, p = 7: r becomes 3, x goes 2 then 4, and r = 3·4 mod 7 = 5, which matches 243 mod 7.
     */
    public static BigInteger pow(BigInteger g, BigInteger n, BigInteger p) {
        BigInteger r = BigInteger.ONE;
        BigInteger x = g.mod(p);
        while (n.compareTo(BigInteger.ZERO) != 0) {
            if ((n.and(BigInteger.ONE)).compareTo(BigInteger.ZERO) != 0) {
                r = (r.multiply(x)).mod(p);
            }
            x = (x.multiply(x)).mod(p);
            n = n.shiftRight(1);
        }
        return r;
    }

    public static BigInteger inverse(BigInteger p, BigInteger g) {
        // Zero maps to zero instead of throwing, which is the inv0 convention the SWU map relies
        // on.
        return g.signum() == 0 ? g : g.modInverse(p);
    }

    public static boolean isOnCurve(EllipticCurve ec, ECPoint p) {
        if (isInfinity(p)) return true;
        BigInteger x = p.getAffineX();
        BigInteger y = p.getAffineY();
        BigInteger prime = ((ECFieldFp)ec.getField()).getP();
        // Coordinates must already be reduced into [0, p), so an unreduced but congruent point is
        // rejected.
        if (x.signum() < 0 || y.signum() < 0 ||
                x.compareTo(prime) >= 0 || y.compareTo(prime) >= 0) {
            return false;
        }

        BigInteger a = ec.getA();
        BigInteger b = ec.getB();

        // Checks x^3 + ax + b ≡ y^2 (mod p).
        BigInteger delta = ((x.pow(3)).add(a.multiply(x)).add(b)).mod(prime);
        BigInteger fProd = (y.pow(2)).mod(prime);
        return delta.compareTo(fProd) == 0;
    }

    public static byte[] encodePoint(EllipticCurve ec, ECPoint p, boolean compressed) throws InvalidKeySpecException {
        if (!isOnCurve(ec, p)) {
            throw new InvalidKeySpecException("Point not on curve");
        }
        return encodePoint1(ec, p, compressed);
    }

    public static byte[] encodePoint1(EllipticCurve ec, ECPoint p, boolean compressed) {
        if (isInfinity(p)) {
            return new byte[1];
        }
        // The byte length is ceil(fieldSize / 8), for example 32 for a 256-bit field. That gives
        // 33 bytes compressed and 65 bytes uncompressed.
        final int length = (ec.getField().getFieldSize() + 7) / 8;
        final BigInteger x = p.getAffineX();
        final BigInteger y = p.getAffineY();
        byte[] res;
        if (compressed) {
            res = new byte[length + 1];
            // The prefix 0x02 or 0x03 records the parity of y, which is all decodePoint needs to
            // pick between the two roots.
            if (y.testBit(0)) {
                res[0] = 0x03;
            } else {
                res[0] = 0x02;
            }
            byte[] xBa = x.toByteArray();
            // toByteArray may add a leading sign byte (33 bytes for a 256-bit value with its top
            // bit set), and that byte is skipped here. A shorter value is right-aligned so that
            // the zero-initialised bytes act as left padding.
            System.arraycopy(xBa, xBa.length > length ? xBa.length - length : 0,
                    res,1 + (xBa.length < length ? length - xBa.length : 0),
                    Math.min(xBa.length, length));
        } else {
            res = new byte[2 * length + 1];
            res[0] = 0x04;
            byte[] xBa = x.toByteArray();
            byte[] yBa = y.toByteArray();
            System.arraycopy(xBa, xBa.length > length ? xBa.length - length : 0, res, 1 + (xBa.length < length ? length - xBa.length : 0), Math.min(xBa.length, length));
            System.arraycopy(yBa, yBa.length > length ? yBa.length - length : 0, res, 1 + (yBa.length < length ? length - yBa.length : 0) + length, Math.min(yBa.length, length));
        }
        return res;
    }

    public static ECPoint decodePoint(EllipticCurve ec, byte[] data) throws InvalidKeySpecException {
        final int length = (ec.getField().getFieldSize() + 7) >> 3;
        final BigInteger p = ((ECFieldFp)ec.getField()).getP();
        final byte type = data[0];
        // The low bit of the prefix is the expected parity of y, and it is only used for the
        // compressed forms.
        final byte ypc = (byte) (type & 0x01);
        final boolean ypcs = ypc == 0x01;
        ECPoint result;
        switch (type) {
            case 2:
            case 3: {
                if (data.length != 1 + length) {
                    throw new InvalidKeySpecException("Incorrect length for compressed encoding");
                }
                BigInteger x = PackUtil.fromUnsignedByteArray(data, 1, length);
                if ((x.signum() < 0) || (x.compareTo(p) >= 0)) {
                    throw new InvalidKeySpecException("x value invalid for current curve field element");
                }
                BigInteger a = ec.getA();
                BigInteger b = ec.getB();

                BigInteger rhs = ((x.pow(3)).add(a.multiply(x)).add(b)).mod(p);
                // sqrt returns one of the two roots. If its parity does not match the prefix, it
                // is replaced by p - y.
                BigInteger y = sqrt(rhs, p);
                boolean needToNegate = y.testBit(0) != ypcs;
                if (needToNegate) {
                    y = negate(p, y);
                }
                result = new ECPoint(x, y);
                // This catches an x whose right-hand side has no square root, because the returned
                // y then fails the curve equation.
                if (!isOnCurve(ec, result)) {
                    throw new InvalidKeySpecException("Invalid point coordinates");
                }
                break;
            }
            case 4: {
                if (data.length != 1 + (length * 2)) {
                    throw new InvalidKeySpecException("Incorrect length for compressed encoding");
                }
                BigInteger x = PackUtil.fromUnsignedByteArray(data, 1, length);
                if ((x.signum() < 0) || (x.compareTo(p) >= 0)) {
                    throw new InvalidKeySpecException("x value invalid for current curve field element");
                }
                // The x and y fields of an uncompressed encoding are consecutive fixed-width
                // big-endian blocks of length bytes each.
                BigInteger y = PackUtil.fromUnsignedByteArray(data, 1 + length, length);
                result = new ECPoint(x, y);
                if (!isOnCurve(ec, result)) {
                    throw new InvalidKeySpecException("Invalid point coordinates");
                }
                break;
            }
            default:
                throw new InvalidKeySpecException("Invalid point encoding 0x" + Integer.toString(type, 16));
        }
        return  result;
    }

    /**
     * Returns p - y, and keeps 0 as 0 so the result stays inside [0, p). For p = 7 and y = 3 it
     * gives 4. If y > p, the negative difference is raised by p.
     */
    public static BigInteger negate(BigInteger p, BigInteger y) {
        if (y.signum() == 0) {
            return y;
        }
        BigInteger r = p.subtract(y);
        return r.signum() < 0 ? r.add(p) : r;
    }

    /**
     * Mirrors the point across the x-axis, giving the additive inverse -P. It is used by multiply1
     * for negative scalars.
     */
    public static ECPoint negateECPoint(BigInteger p, ECPoint p1) {
        BigInteger x = p1.getAffineX();
        BigInteger y = negate(p, p1.getAffineY());

        return new ECPoint(x, y);
    }
}
