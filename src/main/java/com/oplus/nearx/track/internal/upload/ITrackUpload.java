/*
 * Declares the upload contract for tracked events, flushing cached data, single channels or
 * everything, and flushing or uploading one TrackBean.
 */
package com.oplus.nearx.track.internal.upload;

import com.oplus.nearx.track.internal.record.TrackBean;

public interface ITrackUpload {

    void flushCache();

    void notifyFlushUpload();

    void flushWithTrackBean(TrackBean trackBean);

    void uploadWithTrackBean(TrackBean trackBean);

    void flushChecked(int channelId, int event, int needFlush);

    void flush(int channelId, int event);

    void flushAll();
}
