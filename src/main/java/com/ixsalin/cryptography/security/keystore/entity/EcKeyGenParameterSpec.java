/*
 * Holds the settings for generating an EC key pair under a keystore alias: the alias, a purposes
 * bit value, a standard curve name and an expiry time. Values are set on the nested Builder and
 * copied into final fields by build().
 */
package com.ixsalin.cryptography.security.keystore.entity;

public class EcKeyGenParameterSpec {

    public final String mKeystoreAlias;
    public final int mPurposes;
    public final String mStdName;
    public final long mExpireTimeInMillis;

    /**
     * Copies the builder's current values, so later changes to the builder do not affect a spec
     * that has already been built.
     */
    private EcKeyGenParameterSpec(Builder builder) {
        this.mKeystoreAlias = builder.mKeystoreAlias;
        this.mPurposes = builder.mPurposes;
        this.mStdName = builder.mStdName;
        this.mExpireTimeInMillis = builder.mExpireTimeInMillis;
    }

    /**
     * @return 过期时间（毫秒），-1 表示不过期
     */
    public long getExpireTimeInMillis() {
        return mExpireTimeInMillis;
    }

    public String getKeystoreAlias() {
        return mKeystoreAlias;
    }

    public int getPurposes() {
        return mPurposes;
    }

    public String getStdName() {
        return mStdName;
    }

    /**
     * Builder class for providing parameters.
     */
    public static class Builder {

        public final String mKeystoreAlias;
        public final int mPurposes;
        public long mExpireTimeInMillis;
        public String mStdName;

        /**
         * Rejects a null alias with NullPointerException and an empty alias with
         * IllegalArgumentException. The purposes value is stored without any check.
         */
        public Builder(String keystoreAlias, int purposes) {
            if (keystoreAlias == null) {
                throw new NullPointerException("keystoreAlias == null");
            } else if (keystoreAlias.isEmpty()) {
                throw new IllegalArgumentException("keystoreAlias must not be empty");
            }
            this.mKeystoreAlias = keystoreAlias;
            this.mPurposes = purposes;
            mStdName = "secp256r1";
            // -1 表示不过期
            mExpireTimeInMillis = -1L;
        }

        public EcKeyGenParameterSpec build() {
            return new EcKeyGenParameterSpec(this);
        }

        /**
         * @param expireTimeInMillis 过期时间（毫秒），-1 表示不过期
         * @return 当前 Builder
         */
        public Builder setExpireTimeInMillis(long expireTimeInMillis) {
            this.mExpireTimeInMillis = expireTimeInMillis;
            return this;
        }

    }
}
