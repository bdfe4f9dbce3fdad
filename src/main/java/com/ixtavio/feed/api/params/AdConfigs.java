/*
 * Holds one immutable set of ad playback and display settings read from a builder. Callers fill a
 * BaseBuilder subclass through its chaining setters or public fields, then call build(). build()
 * turns an unset autoPlayType of 0 into 2 and hands off to the subclass's buildConfig() to run the
 * constructor. Builder is the concrete subclass; its _2 setters forward to the base setters but
 * return Builder, so a chain keeps the concrete type.
 */
package com.ixtavio.feed.api.params;

/**
 * 广告相关配置
 *
 */
public class AdConfigs {

    /**
     * 图片类广告自动切换到下一个广告的时间间隔.
     */
    public final long imageDuration;

    /**
     * 视频类广告播放控制
     */
    public final int autoPlayType;

    /**
     * 静音播放：1-静音，0-非静音
     */
    public final int playWithMute;

    /**
     * 暂停，进入后台，滑出屏幕时，是否自动停止播放：1-自动停止，0-不自动停止
     */
    public final int autoStopPlay;

    /**
     * 是否保持屏幕常亮
     */
    public final int keepScreenOnWhenPlaying;

    /**
     * 关闭广告时是否将view从父view中移除.
     */
    public final boolean goneWhenClose;

    /**
     * 非静音视频播放是否需要用户二次确认
     *  0不会展示非静音播放二次确认对话框
     *  1会展示非静音播放二次确认对话框
     *  默认为0
     */
    public final int showBlockingDialog;

    /**
     * Copies every value from the builder at this moment; all fields are primitives or booleans,
     * so later changes to the builder do not reach this object.
     */
    public AdConfigs(BaseBuilder builder) {
        imageDuration = builder.imageDuration;
        autoPlayType = builder.autoPlayType;
        playWithMute = builder.playWithMute;
        autoStopPlay = builder.autoStopPlay;
        goneWhenClose = builder.goneWhenClose;
        keepScreenOnWhenPlaying = builder.keepScreenOnWhenPlaying;
        showBlockingDialog = builder.showBlockingDialog;
    }

    @Override
    public String toString() {
        return "AdConfigs{imageDuration=" + imageDuration + ", autoPlayType=" + autoPlayType + ", playWithMute=" + playWithMute + ", autoStopPlay=" + autoStopPlay + ", keepScreenOnWhenPlaying=" + keepScreenOnWhenPlaying + ", goneWhenClose=" + goneWhenClose + ", showBlockingDialog=" + showBlockingDialog + '}';
    }


    public static abstract class BaseBuilder {
        /**
         * These defaults apply when nothing is set. imageDuration and showBlockingDialog have no
         * setter in either builder, and change only by assigning these public fields.
         */
        public long imageDuration = 8000L;
        /**
         * Here 0 means "not set": build() replaces it with 2, so a config made through build()
         * never carries 0 here.
         */
        public int autoPlayType = 0;
        public int playWithMute = 1;
        public int autoStopPlay = 1;
        public int keepScreenOnWhenPlaying = 1;
        public boolean goneWhenClose = true;
        // 非静音播放，默认是不需要二次确认弹窗
        public int showBlockingDialog = 0;

        public abstract AdConfigs buildConfig();

        public BaseBuilder setAutoPlayType(int autoPlayType) {
            this.autoPlayType = autoPlayType;
            return this;
        }

        public BaseBuilder setAutoStopPlay(int autoStopPlay) {
            this.autoStopPlay = autoStopPlay;
            return this;
        }

        public BaseBuilder setGoneWhenClose(boolean goneWhenClose) {
            this.goneWhenClose = goneWhenClose;
            return this;
        }

        public BaseBuilder setKeepScreenOnWhenPlaying(int keepScreenOnWhenPlaying) {
            this.keepScreenOnWhenPlaying = keepScreenOnWhenPlaying;
            return this;
        }

        public BaseBuilder setPlayWithMute(int playWithMute) {
            this.playWithMute = playWithMute;
            return this;
        }

        /**
         * The replacement is written back into the builder, so a builder reused after build()
         * keeps 2. Calling buildConfig() directly skips this step and can yield an autoPlayType of
         * 0.
         */
        public AdConfigs build() {
            // 未设置播放类型时默认取 2
            if (autoPlayType == 0) {
                autoPlayType = 2;
            }
            return buildConfig();
        }
    }

    public static class Builder extends BaseBuilder {
        @Override
        public AdConfigs buildConfig() {
            return new AdConfigs(this);
        }

        /**
         * Returns Builder rather than BaseBuilder, so a chain such as new
         * Builder().setAutoPlayType_2(1).setPlayWithMute_2(0) keeps the concrete type at each
         * step.
         */
        public Builder setAutoPlayType_2(int autoPlayType) {
            super.setAutoPlayType(autoPlayType);
            return this;
        }

        public Builder setAutoStopPlay_2(int autoStopPlay) {
            super.setAutoStopPlay(autoStopPlay);
            return this;
        }

        public Builder setGoneWhenClose_2(boolean goneWhenClose) {
            super.setGoneWhenClose(goneWhenClose);
            return this;
        }

        public Builder setKeepScreenOnWhenPlaying_2(int keepScreenOnWhenPlaying) {
            super.setKeepScreenOnWhenPlaying(keepScreenOnWhenPlaying);
            return this;
        }

        public Builder setPlayWithMute_2(int playWithMute) {
            super.setPlayWithMute(playWithMute);
            return this;
        }

        @Override
        public AdConfigs build() {
            return super.build();
        }
    }
}
