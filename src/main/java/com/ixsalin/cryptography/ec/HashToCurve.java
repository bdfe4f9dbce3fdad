/*
 * Implements the hash-to-curve pipeline for prime fields. expand_message_xmd stretches a message
 * and a domain separation tag into uniform bytes. hashToField cuts those bytes into field
 * elements, and the Simplified SWU map sends each element to a curve point, whose cofactor can be
 * cleared by scalar multiplication. Two mutable parameter holders carry the field and map
 * settings, and algorithm names are chosen by exact string match. One MessageDigest is reused
 * across calls, and each hash call resets it before feeding input.
 */
package com.ixsalin.cryptography.ec;

import com.ixsalin.cryptography.algorithm.HashUtil;
import com.ixsalin.cryptography.util.PackUtil;

import java.math.BigInteger;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

public abstract class HashToCurve {
    /**
     * Settings for hashToField: the field prime, extension degree, tag, bytes per element and the
     * expand-message and digest algorithm names.
     */
    public static class HashToFieldParameters {
        public BigInteger p; // prime (number) modulus of F
        public int m; // extension degree of F
        public byte[] DST; // Domain separation tag
        public String expandMessageFunc; // Expand Message Func
        public int l; // length in bytes (depending on p and the target security level)
        public String expandMessageInternalFunc;

        public HashToFieldParameters() {
        }

        /**
         * Overwrites the tag in place. setDST keeps the caller's array, so the caller's copy is
         * wiped as well.
         */
        public void clearDST() {
            if (DST != null) {
                Arrays.fill(DST, (byte) 0);
            }
        }

        public void setDST(byte[] DST) {
            this.DST = DST;
        }

        public void setExpandMessageFunc(String expandMessageFunc) {
            this.expandMessageFunc = expandMessageFunc;
        }

        public void setExpandMessageInternalFunc(String expandMessageInternalFunc) {
            this.expandMessageInternalFunc = expandMessageInternalFunc;
        }

        public void setL(int l) {
            this.l = l;
        }

        public void setM(int m) {
            this.m = m;
        }

        public void setP(BigInteger p) {
            this.p = p;
        }
    }

    /**
     * Settings for the SWU map: the curve coefficients, prime, the non-square constant Z, and
     * optional precomputed c1 and c2 (when these are null, genericSswu derives them).
     */
    public static class MapToCurveParameters {
        public BigInteger a;
        public BigInteger b;
        public BigInteger p;
        public BigInteger z;
        public BigInteger c1;
        public BigInteger c2;
        public String mapToCurveFunc;

        public MapToCurveParameters() {
        }

        public void setA(BigInteger a) {
            this.a = a;
        }

        public void setB(BigInteger b) {
            this.b = b;
        }

        public void setC1(BigInteger c1) {
            this.c1 = c1;
        }

        public void setC2(BigInteger c2) {
            this.c2 = c2;
        }

        public void setMapToCurveFunc(String mapToCurveFunc) {
            this.mapToCurveFunc = mapToCurveFunc;
        }

        public void setP(BigInteger p) {
            this.p = p;
        }

        public void setZ(BigInteger z) {
            this.z = z;
        }
    }

    /**
     * The sign of an element of a prime field (extension degree 1) is its parity, so the result is
     * 0 or 1.
     */
    public static BigInteger sgn0MEq1(BigInteger biInteger) {
        return biInteger.mod(BigInteger.valueOf(2));
    }

    public static ECPoint clearCofactor(EllipticCurve ecCurve, BigInteger h, ECPoint p) {
        // Multiplies the mapped point by the cofactor h so that it lands in the prime-order
        // subgroup.
        return EllipticCurveOverFpHelper.multiply1(ecCurve, h, p);
    }

    public static byte[] expandMessage(byte[] msg,
                                       byte[] domainSeparationTag,
                                       int L,
                                       String expandMessageFunc,
                                       String expandMessageInternalFunc)
            throws DigestException, NoSuchAlgorithmException {

        // Only "expand_message_xmd" is recognised, and any other name throws
        // NoSuchAlgorithmException.
        if ("expand_message_xmd".equals(expandMessageFunc)) {
            return expandMessageXmd(msg, domainSeparationTag, L, expandMessageInternalFunc);
        }
        throw new NoSuchAlgorithmException(expandMessageFunc + " not available");
    }

    // expand_message_xmd (RFC 9380)
    public static byte[] expandMessageXmd(byte[] msg, byte[] DST, int lenInBytes, String func) throws DigestException, NoSuchAlgorithmException {
        // The func argument is both the MessageDigest algorithm name and the key for the
        // block-size lookup.
        MessageDigest digest = MessageDigest.getInstance(func);
        final int SHA_DIGEST_LENGTH = digest.getDigestLength(); // b_in_bytes
        final int SHA_BLOCK_LENGTH  = HashUtil.getSHABlockSize(func); // r_in_bytes

        // 5.  ell = ceil(len_in_bytes / b_in_bytes)
        int ell = (int) Math.ceil((double) lenInBytes / SHA_DIGEST_LENGTH);

        // 6.  abort if ell > 255 or len_in_bytes > 65535 or len(DST) > 255
        // DST max length 255 bytes and lenInBytes max 2^16 - 1 bytes
        if (ell > 0xFF || lenInBytes > 0xFFFF || DST.length > 0xFF) {
            throw new IllegalArgumentException("Argument too large. ell=" + ell + ", lenInBytes=" + lenInBytes + ", DST.length=" + DST.length);
        }

        // 2.     DST_prime = DST || I2OSP(len(DST), 1)
        byte[] DST_prime = new byte[DST.length + 1];
        System.arraycopy(DST, 0, DST_prime, 0, DST.length);
        PackUtil.i2osp(DST.length, 1, DST_prime, DST.length);

        // 3.  l_i_b_str = I2OSP(len_in_bytes, 2)
        byte[] l_i_b_str = new byte[2];
        PackUtil.i2osp(lenInBytes, 2, l_i_b_str, 0);

        // 4.  msg_prime = Z_pad || msg || l_i_b_str || I2OSP(0, 1) || DST_prime
        byte[] inb4 = new byte[SHA_BLOCK_LENGTH + msg.length + 2 + 1 + DST_prime.length];
        System.arraycopy(msg, 0, inb4, SHA_BLOCK_LENGTH, msg.length);
        System.arraycopy(l_i_b_str, 0, inb4, SHA_BLOCK_LENGTH + msg.length, l_i_b_str.length);
        System.arraycopy(DST_prime, 0, inb4, SHA_BLOCK_LENGTH + msg.length + l_i_b_str.length + 1, DST_prime.length);

        // 7.  b_0 = H(msg_prime)
        byte[] b_0 = hash(digest, inb4);

        // 8.  b_1 = H(b_0 || I2OSP(1, 1) || DST_prime)
        byte[] b_i = hash(digest, b_0, new byte[] { 0x01 }, DST_prime);

        // 9.  uniform_bytes = b_1
        byte[] uniform_bytes = new byte[lenInBytes];
        // When fewer bytes are requested than one digest holds, only a prefix of b_1 is taken.
        System.arraycopy(b_i, 0, uniform_bytes, 0, Math.min(b_i.length, lenInBytes));

        // 10. for i in (2, ..., ell):
        byte[] I2OSP_1 = new byte[1];
        for (int i = 2; i <= ell; i++) {
            // 11. b_i = H(strxor(b_0, b_(i - 1)) || I2OSP(i, 1) || DST_prime)
            PackUtil.i2osp(i, 1, I2OSP_1, 0);
            // strXor builds a new array before hash resets the digest, so b_i can safely be
            // overwritten in place with the next block.
            hash(digest, b_i, 0, strXor(b_0, b_i), I2OSP_1, DST_prime);
            // 12. uniform_bytes = uniform_bytes || b_i
            System.arraycopy(b_i, 0, uniform_bytes, (i - 1) * b_i.length, Math.min(b_i.length, lenInBytes - (i - 1) * b_i.length));
        }
        return uniform_bytes;
    }

    // hash_to_field (RFC 9380)
    public static BigInteger[][] hashToField(byte[] msg, int count, HashToFieldParameters parameters) throws DigestException, NoSuchAlgorithmException {
        final int m = parameters.m;
        final int L = parameters.l;
        final BigInteger p = parameters.p;
        final byte[] DST = parameters.DST;

        // 2.     len_in_bytes = count * m * L
        // 3.    uniform_bytes = expand_message(msg, DST, len_in_bytes)
        byte[] uniform_bytes = expandMessage(msg, DST, count * m * L, parameters.expandMessageFunc, parameters.expandMessageInternalFunc);

        /* 4.  for i in (0, ..., count - 1):
         *      for j in (0, ..., m - 1):
         *        elm_offset = L * (j + i * m)
         *        tv = substr(uniform_bytes, elm_offset, L)
         *        e_j = OS2IP(tv) mod p
         *      u_i = (e_0, ..., e_(m - 1))
         *  5.  return (u_0, ..., u_(count - 1))
         */
        BigInteger[][] retVal = new BigInteger[count][m];
        byte[] tv = new byte[L];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < m; j++) {
                // tv is reused on each iteration. os2ip makes a new BigInteger from it, so later
                // overwrites do not alter earlier elements.
                subStr(uniform_bytes, L * (j + i * m), L, tv);
                BigInteger e = os2ip(tv).mod(p);
                retVal[i][j] = e;
            }
        }
        return retVal;
    }

    public static ECPoint mapToCurve(BigInteger u, MapToCurveParameters parameters) throws NoSuchAlgorithmException {
        // Only "Simplified SWU Method" is recognised, and any other name throws
        // NoSuchAlgorithmException.
        if ("Simplified SWU Method".equals(parameters.mapToCurveFunc)) {
            return genericSswu(u, parameters);
        }
        throw new NoSuchAlgorithmException(parameters.mapToCurveFunc + " not available");
    }

    // Simplified SWU Method (RFC 9380)
    public static ECPoint genericSswu(BigInteger u, MapToCurveParameters parameters) {
        final BigInteger A = parameters.a;
        final BigInteger B = parameters.b;
        final BigInteger prime = parameters.p;
        final BigInteger sswuZ = parameters.z;
        BigInteger c1 = parameters.c1;
        BigInteger c2 = parameters.c2;

        // 1.  c1 = -B / A, unless given
        c1 = (c1 == null ? EllipticCurveOverFpHelper.negate(prime, B).multiply(A.modInverse(prime)).mod(prime) : c1);

        // 2.  c2 = -1 / Z, unless given
        c2 = (c2 == null ? (EllipticCurveOverFpHelper.negate(prime, BigInteger.ONE).multiply(sswuZ.modInverse(prime)).mod(prime)) : c2);

        // 3.  tv1 = Z * u^2
        BigInteger tv1 = sswuZ.multiply(u.pow(2));

        // 4.  tv2 = tv1^2
        BigInteger tv2 = tv1.pow(2);

        // 5.  tv3 = inv0(tv1 + tv2)
        BigInteger tv3 = EllipticCurveOverFpHelper.inverse(prime, tv1.add(tv2));

        // 6.  tv3 = cmov(tv3 + 1, c2, e1), e1 = (tv3 == 0)
        boolean e1 = tv3.signum() == 0;
        tv3 = cmov(tv3.add(BigInteger.ONE), c2, e1);
        // 7.  x1 = tv3 * c1
        tv3 = (tv3.multiply(c1)).mod(prime);
        // 8.  gx1 = x1^2
        BigInteger gx1 = tv3.pow(2);
        // 9.  gx1 = gx1 + A
        gx1 = gx1.add(A);
        // 10. gx1 = gx1 * x1
        gx1 = gx1.multiply(tv3);
        // 11. gx1 = gx1 + B
        gx1 = gx1.add(B);
        // 12. x2 = tv1 * x1
        BigInteger x2 = tv1.multiply(tv3).mod(prime);
        // 13. gx2 = gx1 * tv1 * tv2
        BigInteger gx2 = (gx1.multiply(tv1.multiply(tv2)));

        // 14. e2 = is_square(gx1)
        boolean e2 = isSquare(prime, gx1);
        // 15. x = cmov(x2, x1, e2)
        BigInteger x = cmov(x2, tv3, e2);
        // 16. y2 = cmov(gx2, gx1, e2)
        BigInteger y2 = cmov(gx2, gx1, e2);
        // 17. y = sqrt(y2)
        BigInteger y = EllipticCurveOverFpHelper.sqrt(y2, prime);
        // 18. e3 = sgn0(u) == sgn0(y)
        boolean e3 = sgn0MEq1(u).compareTo(sgn0MEq1(y)) == 0;
        // 19. y = cmov(-y, y, e3)
        y = cmov(EllipticCurveOverFpHelper.negate(prime, y), y, e3);
        return new ECPoint(x, y);
    }

    // is_square: true for a quadratic residue or zero
    public static boolean isSquare(BigInteger prime, BigInteger x) {
        //                 |   1  for a QR
        // legendre(x) :=  |   0  if x = 0
        //                 |  -1  for a non-QR
        BigInteger legendre = legendre(prime, x);
        // The power is computed mod p, so a non-residue shows up as p - 1 and not as -1, and fails
        // both tests. For p = 7: 2^3 mod 7 = 1, so 2 is a residue, while 3^3 mod 7 = 6, so 3 is
        // not.
        return (legendre.signum() == 0) || (legendre.compareTo(BigInteger.ONE) == 0);
    }

    public static BigInteger legendre(final BigInteger prime, final BigInteger x) {
        // legendre(x) := x^((modulus - 1) / 2) mod modulus.
        return EllipticCurveOverFpHelper.pow(mod(x, prime), prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(2)), prime);
    }

    public static byte[] hash(MessageDigest digest, byte[]... input) throws DigestException {
        byte[] retVal = new byte[digest.getDigestLength()];
        hash(digest, retVal, 0, input);
        return retVal;
    }

    public static void hash(MessageDigest digest, byte[] buffer, int offset, byte[]... input) throws DigestException {
        // The reset discards any state left from earlier use of the shared digest before this
        // input is fed in.
        digest.reset();
        for (byte[] b : input) {
            digest.update(b);
        }
        // Writes exactly one digest length at the offset. A buffer that is too small raises
        // DigestException.
        digest.digest(buffer, offset, digest.getDigestLength());
    }


    public static void subStr(byte[] msg, int pos, int len, byte[] buffer) {
        // Throws when the slice would run past msg or when len is shorter than the output buffer.
        if ((pos + len > msg.length) || (len < buffer.length)) {
            throw new RuntimeException();
        }
        System.arraycopy(msg, pos, buffer, 0, len);
    }

    public static byte[] strXor(byte[] s1, byte[] s2) {
        // The output has the length of s1, and s2 must be at least that long.
        byte[] retVal = new byte[s1.length];
        for (int i = 0; i < s1.length; i++) {
            retVal[i] = (byte) (s1[i] ^ s2[i]);
        }
        return retVal;
    }

    // mod(a, b) = ((a % b) + b) % b
    public static BigInteger mod(BigInteger a, BigInteger b) {
        // For a = -3 and b = 7 the result is 4, so the value is always in [0, b).
        return a.mod(b).add(b).mod(b);
    }


    // OS2IP(x) := sum((2^8)^(len(x) - i) * x[i], i = 1 to len(x)).
    public static BigInteger os2ip(byte[] b) {
        // Signum 1 reads the bytes as an unsigned big-endian integer, so a leading 0xFF byte still
        // gives a positive value.
        return new BigInteger(1, b);
    }

    public static BigInteger cmov(BigInteger a, BigInteger b, boolean c) {
        // Returns b when c is true and a otherwise, matching the order in which the SWU steps pass
        // their arguments.
        return c ? b : a;
    }
}
