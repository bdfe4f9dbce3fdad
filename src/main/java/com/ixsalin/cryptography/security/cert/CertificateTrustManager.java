/*
 * Verifies an X509 certificate against trust anchors picked by a TrustCAListEnum mode. In the mode
 * that reads CA files from app assets, check first asks the TEE through CryptoEngCmd on a
 * background thread, waiting at most one second. If that call fails or times out, it falls back to
 * a local chain check. The fallback builds the chain [leaf, device CA, service CA], then lazily
 * creates and caches an X509TrustManager. setContext must be called before any asset-backed check,
 * and mRootCAs must be set before the first check in SELF_SIGNED_LIST mode.
 */
package com.ixsalin.cryptography.security.cert;

import android.content.Context;

import com.ixsalin.cryptography.teesdk.CryptoEngCmd;
import com.ixsalin.cryptography.teesdk.TAInterfaceException;
import com.ixsalin.cryptography.util.LogUtil;
import com.ixsalin.cryptography.util.ThreadUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Certificate verification manager, support chain and non chain certificate verification.
 */
public class CertificateTrustManager {
    /**
     * Fixed at construction; decides which anchors initTrustManager loads.
     */
    public final TrustCAListEnum mTrustCAMode;
    /**
     * Read only in SELF_SIGNED_LIST mode and cloned at init, so changing this field after the
     * trust manager exists has no effect.
     */
    public X509Certificate[] mRootCAs;
    /**
     * Null until the first initTrustManager call; once set, it also turns off the TEE attempt in
     * check.
     */
    public X509TrustManager mX509TrustManager;
    /**
     * CertUtils.readCA throws NullPointerException if this is still null when an asset CA is read.
     */
    public Context mContext;
    /**
     * Loaded lazily by addOplusIntermediateCAs and reused on later checks, as is mServiceCACert.
     */
    public X509Certificate mDeviceCACert;
    public X509Certificate mServiceCACert;

    /**
     * Constructor with the trusted CA list mode.
     *
     * @param mode A {@code TrustCAListEnum} mode.
     */
    public CertificateTrustManager(TrustCAListEnum mode) {
        mTrustCAMode = mode;
    }

    /**
     * Check certificate.
     *
     * @param unTrustCertificate the certificate to check
     * @throws CertificateException Certificate verification failed
     */
    public void check(final X509Certificate unTrustCertificate) throws CertificateException {
        if (null == unTrustCertificate) {
            throw new NullPointerException("the unTrustCertificate parameter must be non-null");
        }

        // Leaf-first chain handed to checkServerTrusted.
        X509Certificate[] certMray;
        if (TrustCAListEnum.OPLUS_LIST == mTrustCAMode) {
            // The TEE is tried only while no trust manager is cached; after one fallback creates
            // it, every later check goes straight to the local chain check.
            if (null == mX509TrustManager) {
                // Check certificate validity is relevant to current time first.
                unTrustCertificate.checkValidity();
                // To check certificate by ta interface.
                Future<Boolean> future = ThreadUtil.postOnBackgroundThread(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws TAInterfaceException, CertificateEncodingException {
                        return CryptoEngCmd.pkiCertVerify(unTrustCertificate);
                    }
                });
                // Wait up to 1 second for the result, otherwise fall back to the trust manager.
                try {
                    // Waits at most one second; Future.get does not cancel the task on timeout.
                    boolean result = future.get(1L, TimeUnit.SECONDS);
                    // A definite false from the TEE fails at once, with no local fallback, unlike
                    // an exception.
                    if (!result) {
                        throw new CertificateException("signature check failed");
                    }
                    // TEE success skips the local chain check entirely.
                    return;
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    // All three failure kinds fall through to the local check; ExecutionException
                    // wraps what call threw.
                    LogUtil.d("CertificateTrustManager", "check unable to request ta to verify the certificate chain. " + e.getMessage());
                }
            }

            // Three slots: index 0 is the leaf, and the helper fills indexes 1 and 2.
            certMray = new X509Certificate[3];
            certMray[0] = unTrustCertificate;
            addOplusIntermediateCAs(certMray);

        } else {
            // No intermediates are supplied, so the leaf must chain directly to a trusted anchor.
            certMray = new X509Certificate[1];
            certMray[0] = unTrustCertificate;
        }

        // Check certificate chain with given cert chain.
        initTrustManager();
        // A CertificateException from the trust manager propagates to the caller as the
        // verification failure.
        mX509TrustManager.checkServerTrusted(certMray, "EC");
    }

    /**
     * Initialize trust manager.
     */
    public final void initTrustManager() throws CertificateException {
        if (mX509TrustManager != null) {
            return;
        }

        // SYSTEM_LIST leaves this null, and TrustManagerFactory.init(null) then uses the
        // platform's default trust store.
        KeyStore keyStore = null;
        if (mTrustCAMode != TrustCAListEnum.SYSTEM_LIST) {
            X509Certificate[] rootCAs;
            if (mTrustCAMode == TrustCAListEnum.OPLUS_LIST) {
                X509Certificate rootCA = CertUtils.getRootCA(mContext);
                rootCAs = new X509Certificate[]{rootCA};

            } else if (mTrustCAMode == TrustCAListEnum.SELF_SIGNED_LIST) {
                if (null == mRootCAs) {
                    throw new NullPointerException("the root ca parameter must be non-null");
                }
                rootCAs = mRootCAs.clone();

            } else {
                // Unreachable with the three current constants; it guards any constant added
                // later.
                throw new IllegalArgumentException("Invalid CA mode");
            }

            try {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);
                // load(null) gives an empty in-memory store; anchors get the aliases rootCA1,
                // rootCA2, and so on.
                int i = 1;
                for (X509Certificate cert : rootCAs) {
                    String certAlias = "rootCA" + i++;
                    // Add root ca to store.
                    keyStore.setCertificateEntry(certAlias, cert);
                }
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException e) {
                throw new CertificateException("Init root ca error,", e);
            }
        }

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init(keyStore);
            mX509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException("Init X509TrustManager error,", e);
        }
    }

    public final void addOplusIntermediateCAs(X509Certificate[] certMray) throws CertificateException {
        if (mDeviceCACert == null) {
            mDeviceCACert = CertUtils.getDeviceCA(mContext);
        }

        if (mServiceCACert == null) {
            mServiceCACert = CertUtils.getServiceCA(mContext);
        }

        // Fills the last two slots whatever the length; for length 3 that is indexes 1 and 2, so
        // the array needs at least three slots.
        certMray[certMray.length - 2] = mDeviceCACert;
        certMray[certMray.length - 1] = mServiceCACert;
    }

    /**
     * Set the {@linkplain  Context}
     *
     * @param context The {@linkplain  Context}
     */
    public void setContext(Context context) {
        this.mContext = context;
    }
}
