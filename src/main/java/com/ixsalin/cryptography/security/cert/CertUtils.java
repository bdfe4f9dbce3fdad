package com.ixsalin.cryptography.security.cert;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Util class of certificate.
 */
public abstract class CertUtils {

    /**
     * Create {@code X509Certificate} instance from byte array.
     *
     * @param certificateBytes The byte array of certificate
     * @return The {@code X509Certificate} instance
     * @throws IOException When an exception occurs
     * @throws CertificateException When an exception occurs
     */
    public static X509Certificate readCertificate(byte[] certificateBytes) throws IOException, CertificateException {
        // Closing a ByteArrayInputStream releases nothing. If parsing throws, the exception
        // propagates directly.
        InputStream in = new ByteArrayInputStream(certificateBytes);
        final X509Certificate result = readCertificate(in);
        in.close();
        return result;
    }

    /**
     * Create {@code X509Certificate} instance from input stream.
     *
     * @param inputStream The input stream of certificate
     * @return The {@code X509Certificate} instance
     * @throws CertificateException When an exception occurs
     */
    public static X509Certificate readCertificate(InputStream inputStream) throws CertificateException {
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        // The X.509 factory accepts both DER bytes and Base64 PEM text, so assets may use either
        // form. Only the first certificate in the stream is returned.
        return (X509Certificate) certFactory.generateCertificate(inputStream);
    }

    /**
     * Get Root CA certificate.
     *
     * @param context The {@linkplain Context}
     * @return The {@code X509Certificate} instance
     * @throws CertificateException when an exception occurs
     */
    public static X509Certificate getRootCA(Context context) throws CertificateException {
        // The path is relative to the app's assets directory. Each call re-reads and re-parses the
        // file.
        return readCA(context, "crypto_android_sdk/oplus_prod_cert_chain/OPlus_Global_Root_CA_E1.pem");
    }

    /**
     * Get Device CA certificate.
     *
     * @param context The {@linkplain Context}
     * @return The {@code X509Certificate} instance
     * @throws CertificateException when an exception occurs
     */
    public static X509Certificate getDeviceCA(Context context) throws CertificateException {
        return readCA(context, "crypto_android_sdk/oplus_prod_cert_chain/OPlus_Device_CA_E1.pem");
    }

    /**
     * Get Service CA certificate.
     *
     * @param context The {@linkplain Context}
     * @return The {@code X509Certificate} instance
     * @throws CertificateException when an exception occurs
     */
    public static X509Certificate getServiceCA(Context context) throws CertificateException {
        return readCA(context, "crypto_android_sdk/oplus_prod_cert_chain/OPlus_Service_CA_E1.pem");
    }

    public static X509Certificate readCA(Context context, String relativePath) throws CertificateException {
        // This is checked up front so a missing context fails with a clear message instead of
        // inside getAssets.
        if (null == context) {
            throw new NullPointerException("the context parameter must be non-null");
        }
        // try-with-resources closes the asset stream on both success and parse failure.
        try (InputStream in = context.getAssets().open(relativePath)) {
            return readCertificate(in);
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as CertificateException, so read and parse
            // errors reach callers as one type.
            throw new CertificateException("Read CA error. " + e);
        }
    }
}
