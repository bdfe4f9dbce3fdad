/*
 * Computes square roots modulo an odd prime by Cipolla's method. cul rejects zero and non-residues
 * with Euler's criterion, finds a with a²−n a non-residue, and raises a+ω to (p+1)/2 in Fp(ω),
 * where ω² = a²−n. cul stores n, p and a in the fields, and mul reads them, so the Expnum version
 * of qpow only works after cul has set them.
 */
package com.ixsalin.cryptography.ec;

import java.math.BigInteger;

/**
 * Square root computations in Fp.
 */
public class QuadraticResidue {
    /**
     * The chosen a; mA²−mN is the value of ω², which mul uses.
     */
    public BigInteger mA;
    public BigInteger mN;
    public BigInteger mP;

    /**
     * Returns a square root of n modulo p using Cipolla's algorithm,
     * 0 if n is 0 modulo p, or -1 if n is not a quadratic residue.
     */
    public BigInteger cul(BigInteger n, BigInteger p) {
        BigInteger p0 = n.mod(p);
        if (p0.compareTo(BigInteger.ZERO) == 0) return BigInteger.ZERO;

        // n^((p−1)/2) mod p is 1 for residues and p−1 for non-residues, so any result other than 1
        // gives -1.
        BigInteger k = legendre(n, p);
        if (k.compareTo(BigInteger.ONE) != 0) return BigInteger.valueOf(-1);

        this.mN = n;
        this.mP = p;
        this.mA = findA(n, p);
        // Example: n=2, p=7 gives 2³ mod 7 = 1, then a=0 (ω²=5), and ω⁴ = 25 mod 7 = 4, which is
        // the root because 4² mod 7 = 2.
        BigInteger exp = p.add(BigInteger.ONE).divide(BigInteger.valueOf(2L));
        return mod(qpow(new Expnum(this.mA, BigInteger.ONE), exp).getA(), p);
    }

    public final BigInteger legendre(BigInteger num, BigInteger p) {
        return qpow(mod(num, p), p.subtract(BigInteger.ONE).divide(BigInteger.valueOf(2L)), p);
    }

    public final BigInteger findA(BigInteger n, BigInteger p) {
        BigInteger a = BigInteger.ZERO;
        BigInteger pd = BigInteger.ONE;

        // Tries a = 0, 1, 2, … in turn; it returns -1 only if no a below p gives a non-residue.
        while (a.compareTo(p) < 0) {
            BigInteger t = a.multiply(a).subtract(n);

            if (legendre(t, p).compareTo(p.subtract(BigInteger.ONE)) == 0) {
                return a;
            }
            a = a.add(pd);
        }

        return BigInteger.valueOf(-1);
    }

    public final Expnum mul(Expnum a, Expnum b) {
        // Computes (a₁+b₁ω)(a₂+b₂ω) = a₁a₂ + b₁b₂ω² + (a₁b₂+a₂b₁)ω. The closing mod keeps the
        // result in [0,p) even when ω² is negative.
        BigInteger na = a.getA().multiply(b.getA()).add(
                a.getB().multiply(b.getB()).mod(mP).multiply(mA.multiply(mA).subtract(mN))
        ).mod(mP);
        BigInteger nb = a.getB().multiply(b.getA()).add(
                a.getA().multiply(b.getB())
        ).mod(mP);
        return new Expnum(na, nb);
    }

    public final Expnum qpow(Expnum a, BigInteger b) {
        // Square-and-multiply that starts from the identity 1+0ω.
        Expnum ans = new Expnum(BigInteger.ONE, BigInteger.ZERO);

        while (b.compareTo(BigInteger.ZERO) != 0) {
            if (b.and(BigInteger.ONE).compareTo(BigInteger.ZERO) != 0) {
                ans = mul(ans, a);
            }

            a = mul(a, a);
            b = b.shiftRight(1);
        }

        return ans;
    }

    public final BigInteger qpow(BigInteger a, BigInteger b, BigInteger p) {
        BigInteger ans = BigInteger.ONE;
        a = a.mod(p);
        while (b.compareTo(BigInteger.ZERO) != 0) {
            if (b.and(BigInteger.ONE).compareTo(BigInteger.ZERO) != 0) {
                ans = ans.multiply(a).mod(p);
            }

            a = a.multiply(a).mod(p);
            b = b.shiftRight(1);
        }
        return ans;
    }

    public final BigInteger mod(BigInteger val, BigInteger m) {
        return val.mod(m).add(m).mod(m);
    }


    public static class Expnum {
        public final BigInteger mA;
        public final BigInteger mB;

        public Expnum(BigInteger a, BigInteger b) {
            this.mA = a;
            this.mB = b;
        }

        public BigInteger getA() {
            return mA;
        }

        public BigInteger getB() {
            return mB;
        }
    }
}
