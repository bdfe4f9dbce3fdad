// Stands in for the ads SDK's monitor event: the click and playback details that go with a tracking url.
package com.ixtavio.cmn.biz.monitor;

import java.util.List;
import java.util.Map;

public class MonitorEvent {

    public enum ClickPositionType {
        OTHER("0"), CLICK_BUTTON("1"), IMAGE("2"), TEXT("3"), OPEN_BUTTON("4");

        public final String code;

        ClickPositionType(String code) {
            this.code = code;
        }
    }

    public enum ClickResultType {
        OTHER("0"), WEB_URL("1"), DEEP_LINK("2"), QA("3"), DOWNLOADER("4"), MINI_PROGRAM("5"), APP_HOME("6"), APP_SHOP("7");

        public final String code;

        ClickResultType(String code) {
            this.code = code;
        }
    }

    private final Builder builder;

    private MonitorEvent(Builder builder) {
        this.builder = builder;
    }

    public String getClickPositionType() {
        return builder.clickPosition == null ? ClickPositionType.OTHER.code : builder.clickPosition.code;
    }

    public String getClickResultType() {
        return builder.clickResultType == null ? ClickResultType.OTHER.code : builder.clickResultType.code;
    }

    public int getClickAdIndex() {
        return builder.clickAdIndex;
    }

    public int getVideoPlayedTime() {
        return builder.videoPlayedTime;
    }

    public String getBizType() {
        return builder.bizType;
    }

    public String getTraceId() {
        return builder.traceId;
    }

    public String getEventTraceId() {
        return builder.eventTraceId;
    }

    public long getExpireTime() {
        return builder.expireTime;
    }

    public List<String> getContentUrls() {
        return builder.contentUrls;
    }

    public Map<String, String> getTransparentMap() {
        return builder.transparentMap;
    }

    public Map<String, String> getStatTransparentMap() {
        return builder.statTransparentMap;
    }

    public boolean isNeedUploadSendTrackStatus() {
        return builder.needUploadSendTrackStatus;
    }

    public Builder newBuilder() {
        Builder b = new Builder();
        b.clickPosition = builder.clickPosition;
        b.clickResultType = builder.clickResultType;
        b.clickAdIndex = builder.clickAdIndex;
        b.videoPlayedTime = builder.videoPlayedTime;
        b.bizType = builder.bizType;
        b.traceId = builder.traceId;
        b.eventTraceId = builder.eventTraceId;
        b.expireTime = builder.expireTime;
        b.contentUrls = builder.contentUrls;
        b.transparentMap = builder.transparentMap;
        b.statTransparentMap = builder.statTransparentMap;
        b.needUploadSendTrackStatus = builder.needUploadSendTrackStatus;
        return b;
    }

    public static class Builder {
        private ClickPositionType clickPosition;
        private ClickResultType clickResultType;
        private int clickAdIndex;
        private int videoPlayedTime;
        private String bizType;
        private String traceId;
        private String eventTraceId;
        private long expireTime;
        private List<String> contentUrls;
        private Map<String, String> transparentMap;
        private Map<String, String> statTransparentMap;
        private boolean needUploadSendTrackStatus;

        public Builder setClickPosition(ClickPositionType clickPosition) {
            this.clickPosition = clickPosition;
            return this;
        }

        public Builder setClickResultType(ClickResultType clickResultType) {
            this.clickResultType = clickResultType;
            return this;
        }

        public Builder setClickAdIndex(int clickAdIndex) {
            this.clickAdIndex = clickAdIndex;
            return this;
        }

        public Builder setVideoPlayedTime(int videoPlayedTime) {
            this.videoPlayedTime = videoPlayedTime;
            return this;
        }

        public Builder setBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setEventTraceId(String eventTraceId) {
            this.eventTraceId = eventTraceId;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setContentUrls(List<String> contentUrls) {
            this.contentUrls = contentUrls;
            return this;
        }

        public Builder setTransparentMap(Map<String, String> transparentMap) {
            this.transparentMap = transparentMap;
            return this;
        }

        public Builder setStatTransparentMap(Map<String, String> statTransparentMap) {
            this.statTransparentMap = statTransparentMap;
            return this;
        }

        public Builder setNeedUploadSendTrackStatus(boolean needUploadSendTrackStatus) {
            this.needUploadSendTrackStatus = needUploadSendTrackStatus;
            return this;
        }

        public MonitorEvent build() {
            return new MonitorEvent(this);
        }
    }
}
