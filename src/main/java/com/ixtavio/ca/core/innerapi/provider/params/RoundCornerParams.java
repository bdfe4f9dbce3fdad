/*
 * Per-corner radius values are held in final fields. The Builder collects them, and build copies
 * them over after clamping.
 */
package com.ixtavio.ca.core.innerapi.provider.params;

/**
 * 设置四个角圆角半径
 */
public class RoundCornerParams {

    public final int topLeft;
    public final int topRight;
    public final int bottomLeft;
    public final int bottomRight;

    public static class Builder {
        /**
         * Each corner defaults to 0 when its setter is never called.
         */
        public int topLeft = 0;
        public int topRight = 0;
        public int bottomLeft = 0;
        public int bottomRight = 0;

        public Builder() {
        }

        /**
         * Clamps every negative value to 0 and writes it back into the builder itself. For
         * example, setTopLeft(-5) then build() gives topLeft 0 and also leaves the builder's
         * topLeft at 0; positive values pass through unchanged.
         */
        public RoundCornerParams build() {
            if (topLeft <= 0) {
                topLeft = 0;
            }
            if (topRight <= 0) {
                topRight = 0;
            }
            if (bottomLeft <= 0) {
                bottomLeft = 0;
            }
            if (bottomRight <= 0) {
                bottomRight = 0;
            }
            return new RoundCornerParams(this);
        }

        /**
         * Setters accept any int and return the builder for chaining; range handling happens only
         * in build.
         */
        public Builder setBottomLeft(int bottomLeft) {
            this.bottomLeft = bottomLeft;
            return this;
        }

        public Builder setBottomRight(int bottomRight) {
            this.bottomRight = bottomRight;
            return this;
        }

        public Builder setTopLeft(int topLeft) {
            this.topLeft = topLeft;
            return this;
        }

        public Builder setTopRight(int topRight) {
            this.topRight = topRight;
            return this;
        }
    }

    private RoundCornerParams(Builder builder) {
        this.topLeft = builder.topLeft;
        this.topRight = builder.topRight;
        this.bottomLeft = builder.bottomLeft;
        this.bottomRight = builder.bottomRight;
    }
}
