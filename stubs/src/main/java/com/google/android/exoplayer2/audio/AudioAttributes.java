// Stand-in for ExoPlayer 2's AudioAttributes: how the audio of a player is used.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public final int usage;
    public final int contentType;

    private AudioAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }

    public static final class Builder {
        private int mUsage = android.media.AudioAttributes.USAGE_MEDIA;
        private int mContentType = android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN;

        public Builder setUsage(int usage) {
            mUsage = usage;
            return this;
        }

        public Builder setContentType(int contentType) {
            mContentType = contentType;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(mUsage, mContentType);
        }
    }
}
