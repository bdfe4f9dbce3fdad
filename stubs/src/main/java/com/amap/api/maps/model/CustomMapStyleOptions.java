// Stand-in for the map SDK's CustomMapStyleOptions: the style files a map is drawn with.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean mEnable;
    private byte[] mStyleData;
    private byte[] mStyleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        mStyleData = styleData;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] styleExtraData) {
        mStyleExtraData = styleExtraData;
        return this;
    }

    public boolean isEnable() {
        return mEnable;
    }
}
