package com.oplus.nearx.track.internal.storage.db.app.track.dao;

import java.util.List;

/**
 * Storage access for tracked events. Queries filter by channel and priority and build rows of the
 * given class.
 */
public interface TrackEventDao {

    List queryEvent(long channelId, int priority, int limit, int cacheStatus, Class tClass);

    List queryEvent(long channelId, int priority, int limit, Class tClass);

    int queryEventCount(int priority, Class tClass);

    int removeEvent(List indices);

    int insertEvent(List indices);

    int updateEventCacheStatus(List indices, int status, int realTimePriority, Class tClass);
}
