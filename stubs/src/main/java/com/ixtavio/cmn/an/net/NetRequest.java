// Stands in for the common SDK's plain network request: a url and an http method.
package com.ixtavio.cmn.an.net;

public class NetRequest {
    public final String url;
    public final String httpMethod;

    private NetRequest(Builder builder) {
        this.url = builder.url;
        this.httpMethod = builder.httpMethod;
    }

    public static class Builder {
        private String url;
        private String httpMethod = "GET";

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
