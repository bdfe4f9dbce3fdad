// Stand-in for the TBL media player's PlayerConfiguration: settings of one player.
package com.oplus.tblplayer.config;

public final class PlayerConfiguration {
    public final int extractorMode;

    private PlayerConfiguration(int extractorMode) {
        this.extractorMode = extractorMode;
    }

    public static final class Builder {
        private int mExtractorMode;

        public Builder setExtractorMode(int mode) {
            mExtractorMode = mode;
            return this;
        }

        public PlayerConfiguration build() {
            return new PlayerConfiguration(mExtractorMode);
        }
    }
}
