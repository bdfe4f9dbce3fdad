/*
 * Pairs a TrackApi with the OBusParams it was set up from, plus a one-time flag for sending the
 * custom head. The Builder supplies both values, and equality and hashing depend only on the
 * params.
 */
package com.ixtavio.acs.obus.apiimpl;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.acs.cmn.OBusParams;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 存储OBus Appid，AppKey ， AppSecret 对应的一个TrackApi 和 设置customHead状态
 */
public class OBusTrack {
    public TrackApi mTrackApi;
    public OBusParams mOBusParams;
    /**
     * Starts false; OBusStatReportImpl flips it with compareAndSet so the head is sent once per
     * instance.
     */
    public final AtomicBoolean mIsSetCustomHead = new AtomicBoolean(false);

    public OBusTrack(Builder builder) {
        mOBusParams = builder.mOBusParams;
        mTrackApi = builder.mTrackApi;
    }

    public AtomicBoolean getIsSetCustomHead() {
        return mIsSetCustomHead;
    }

    public OBusParams getOBusParams() {
        return mOBusParams;
    }

    public TrackApi getTrackApi() {
        return mTrackApi;
    }

    public static final class Builder {
        public TrackApi mTrackApi;
        public OBusParams mOBusParams;

        public Builder setOBusParams(OBusParams oBusParams) {
            this.mOBusParams = oBusParams;
            return this;
        }

        public Builder setTrackApi(TrackApi trackApi) {
            this.mTrackApi = trackApi;
            return this;
        }

        public OBusTrack build() {
            return new OBusTrack(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OBusTrack oBusTrack = (OBusTrack) obj;
        // Ignores the TrackApi and the flag, and needs mOBusParams to be non-null on this side.
        return mOBusParams.equals(oBusTrack.mOBusParams);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mOBusParams);
    }
}
