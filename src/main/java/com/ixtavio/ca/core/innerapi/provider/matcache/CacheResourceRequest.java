/*
 * Immutable request naming a resource to cache by url and md5, created through its Builder.
 */
package com.ixtavio.ca.core.innerapi.provider.matcache;

public class CacheResourceRequest {

    public final String url;
    public final String md5;

    public static class Builder {
        public String url;
        public String md5;

        public Builder() {
        }

        /**
         * Copies the builder's current url and md5. md5 has no setter on the builder, so it stays
         * null unless its public field is assigned directly.
         */
        public CacheResourceRequest build() {
            return new CacheResourceRequest(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    @Override public String toString() {
        return "CacheResourceRequest{" +
                "url=" + url +
                ", md5=" + md5 +
                '}';
    }

    private CacheResourceRequest(Builder builder) {
        this.url = builder.url;
        this.md5 = builder.md5;
    }
}
