// Stands in for the ads SDK's statistics setup parameters.
package com.ixtavio.acs.st;

public class InitParams {
    public final boolean isLoganInit;
    public final String pkgName;

    private InitParams(Builder builder) {
        this.isLoganInit = builder.isLoganInit;
        this.pkgName = builder.pkgName;
    }

    public static class Builder {
        private boolean isLoganInit = true;
        private String pkgName;

        public Builder setIsLoganInit(boolean isLoganInit) {
            this.isLoganInit = isLoganInit;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
