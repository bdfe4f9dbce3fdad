package com.ixsalin.cryptography.noiseprotocol;

import java.security.KeyException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Base class for checking the responder's static key and certificate.
 * You can complete the integrity checking of the responder's static key according to your own needs.
 * If you do not inherit the class to implement the check by public key id or certificate serial number,
 * the default implementation of this class refuses it.
 * The default implementation of this class does not check the responder's certificate or public key itself.
 */
public abstract class RSChecker {

    /**
     * Subclasses override only the checks they need; every other method keeps the default
     * behaviour below.
     */
    public RSChecker() {
    }

    /**
     * Verify the responder's static key by its identifier.
     * The default implementation always throws {@link KeyException}.
     *
     * @param publicKeyID the identifier of the responder's static key.
     * @return the responder's static key which id is publicKeyID.
     * @throws KeyException if the id of the public key could not be verified.
     */
    public PublicKey verifyPublicKeyID(byte[] publicKeyID) throws KeyException {
        // If you do not inherit the class to implement the check on the static key.
        // The default implementation always forbids the noise handshake requires static key.
        throw new KeyException("Please set the check of public key id correctly");
    }

    /**
     * Verify the responder's certificate by its serial number.
     * The default implementation always throws {@link CertificateException}.
     *
     * @param certificateSN the serial number of the certificate.
     * @return the responder's certificate.
     * @throws CertificateException if the serial number of the certificate could not be verified.
     */
    public X509Certificate verifyCertificateSN(byte[] certificateSN) throws CertificateException {
        // Throwing by default means a subclass that does not override this method never returns a
        // certificate for any serial number.
        throw new CertificateException("Please set the check of certificate sn correctly");
    }

    /**
     * Verify the responder's certificate.
     * The default implementation always returns the param.
     *
     * @param certificate the certificate that needs to be checked.
     * @return {@link X509Certificate} that you have finished checking and then return.
     */
    public X509Certificate verifyCertificate(X509Certificate certificate) {
        // Returned unchanged, with no chain, validity or signature check, so a subclass must add
        // whatever checks it relies on.
        return certificate;
    }

    /**
     * Verify the responder's outer static key.
     * The default implementation does nothing and returns outer static key.
     *
     * @param outerPublicKey verify the legitimacy of static key mainly.
     * @return the static key checked by verifying.
     */
    public PublicKey verifyPublicKey(PublicKey outerPublicKey) {
        // Returned unchanged, so the key is accepted exactly as given unless a subclass overrides
        // this.
        return outerPublicKey;
    }
}
