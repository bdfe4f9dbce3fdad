/*
 * Keeps in-memory counts of stored track events for each pair of data type (tech or biz) and
 * upload type (timing or hash), loading each count lazily from the DAO. While a counter is -1,
 * addAndGetRecordCount sums two table counts, stores that sum and returns it instead of adding
 * count; later calls add count atomically. resetRecordCountWithType sets a counter to 0, so that
 * counter is never reloaded from the DAO afterwards.
 */
package com.oplus.nearx.track.internal.record;

import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import java.util.concurrent.atomic.AtomicInteger;

public class RecordCountHelper implements IRecordCount {
    /**
     * Queried only while a counter is still -1.
     */
    public final TrackEventDao mTrackEventDao;

    public RecordCountHelper(TrackEventDao mTrackEventDao) {
        this.mTrackEventDao = mTrackEventDao;
    }

    /**
     * 各数据类型与上传方式的记录数量，-1 表示尚未从数据库读取。
     */
    public final AtomicInteger timingBizCount = new AtomicInteger(-1);
    public final AtomicInteger timingTechCount = new AtomicInteger(-1);
    public final AtomicInteger hashBizCount = new AtomicInteger(-1);
    public final AtomicInteger hashTechCount = new AtomicInteger(-1);

    /**
     * @param dataType   埋点事件类型 {@link DataType}
     * @param uploadType 上传方式 {@link UploadType}
     * @param count      增加的数量
     * @return 返回addAndGet后的数量
     */
    @Override
    public int addAndGetRecordCount(long currentTimeMillis, int dataType, int uploadType, int count) {
        // Any dataType other than TECH is counted in the biz counters.
        if (dataType == DataType.TECH.value()) {
            if (uploadType == UploadType.TIMING.value()) {
                // First use loads the total: tech events in the all-network table plus the wifi
                // table. Example: 5 + 3 stores and returns 8, and count is not added; a next call
                // with count 2 returns 10.
                if (timingTechCount.get() == -1) {
                    int countAll =
                            mTrackEventDao.queryEventCount(DataType.TECH.value(),
                                    TrackEventAllNet.class) + mTrackEventDao.queryEventCount(DataType.TECH.value(),
                                    TrackEventWifi.class);
                    timingTechCount.set(countAll);
                    return countAll;
                } else {
                    return timingTechCount.addAndGet(count);
                }

            } else if (uploadType == UploadType.HASH.value()) {
                // Hash counts come from the separate hash all-network and hash wifi tables.
                if (hashTechCount.get() == -1) {
                    int countAll =
                            mTrackEventDao.queryEventCount(DataType.TECH.value(),
                                    TrackEventHashAllNet.class) + mTrackEventDao.queryEventCount(DataType.TECH.value(),
                                    TrackEventHashWifi.class);
                    hashTechCount.set(countAll);
                    return countAll;
                } else {
                    return hashTechCount.addAndGet(count);
                }
            } else {
                // An upload type that is neither TIMING nor HASH returns count unchanged and
                // updates no counter.
                return count;
            }

        } else {
            if (uploadType == UploadType.TIMING.value()) {
                // Same lazy load as the tech branch, using BIZ rows of the all-network and wifi
                // tables.
                if (timingBizCount.get() == -1) {
                    int countAll = mTrackEventDao.queryEventCount(DataType.BIZ.value(),
                            TrackEventAllNet.class) + mTrackEventDao.queryEventCount(DataType.BIZ.value(),
                            TrackEventWifi.class);
                    timingBizCount.set(countAll);
                    return countAll;
                } else {
                    return timingBizCount.addAndGet(count);
                }
            } else if (uploadType == UploadType.HASH.value()) {
                // Same lazy load, using BIZ rows of the two hash tables.
                if (hashBizCount.get() == -1) {
                    int countAll = mTrackEventDao.queryEventCount(DataType.BIZ.value(),
                            TrackEventHashAllNet.class) + mTrackEventDao.queryEventCount(DataType.BIZ.value(),
                            TrackEventHashWifi.class);
                    hashBizCount.set(countAll);
                    return countAll;
                } else {
                    return hashBizCount.addAndGet(count);
                }
            } else {
                return count;
            }
        }
    }

    @Override
    public void resetRecordCountWithType(long currentTimeMillis, int dataType, int uploadType) {
        // Resets to 0, not -1: after a reset the next add returns just count, e.g. 0 + 4 = 4, with
        // no DAO query. An unknown upload type changes no counter.
        if (dataType == DataType.TECH.value()) {
            if (uploadType == UploadType.TIMING.value()) {
                timingTechCount.set(0);
            } else if (uploadType == UploadType.HASH.value()) {
                hashTechCount.set(0);
            }
        } else {
            if (uploadType == UploadType.TIMING.value()) {
                timingBizCount.set(0);
            } else if (uploadType == UploadType.HASH.value()) {
                hashBizCount.set(0);
            }
        }

    }
}
