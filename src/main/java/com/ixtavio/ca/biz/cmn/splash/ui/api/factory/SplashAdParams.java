/*
 * Fixed set of splash ad display options, built through the nested Builder. The private
 * constructor copies the Builder's public fields once into final fields. build() throws a checked
 * Exception when the bottom logo value is zero or less. The top logo has no check and no setter,
 * so it stays 0 unless the public field is set directly.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.api.factory;

public class SplashAdParams {
    public final int splashBottomLogo;
    public final int splashTopLogo;
    public final boolean adClickAfterAdClose;

    @Override
    public String toString() {
        return "SplashAdOptions{ splashBottomLogo=" + splashBottomLogo + ", splashTopLogo=" + splashTopLogo
                + ", adClickAfterAdClose=" + adClickAfterAdClose + ", adLinkListener=" + null + "}";
    }

    private SplashAdParams(final Builder builder) {
        this.splashBottomLogo = builder.splashBottomLogo;
        this.splashTopLogo = builder.splashTopLogo;
        this.adClickAfterAdClose = builder.adClickAfterAdClose;
    }

    public static class Builder {
        public int splashTopLogo;
        public int splashBottomLogo;
        /**
         * Clicking the ad closes the splash by default unless the caller passes false.
         */
        public boolean adClickAfterAdClose = true;

        public SplashAdParams build() throws Exception {
            // A Builder whose setSplashBottomLogo was never called still holds 0 here, so build()
            // throws.
            if (splashBottomLogo <= 0) {
                throw new Exception("splashBottomLogo is invalid!please set it.");
            }
            return new SplashAdParams(this);
        }
    
        public Builder setAdClickAfterAdClose(boolean adClickAfterAdClose) {
            this.adClickAfterAdClose = adClickAfterAdClose;
            return this;
        }

        public Builder setSplashBottomLogo(int splashBottomLogo) {
            this.splashBottomLogo = splashBottomLogo;
            return this;
        }
    }
}
