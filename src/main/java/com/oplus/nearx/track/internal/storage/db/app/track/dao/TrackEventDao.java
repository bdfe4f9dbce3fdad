/*
 * Declares the storage contract for track events: limited queries by channel and priority, one
 * overload also taking a cache status, counting, batch insert and removal, and cache status
 * updates.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao;

import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent;

import java.util.List;

public interface TrackEventDao {

    List queryEvent(long channelId, int priority, int limit, int cacheStatus, Class tClass);

    List queryEvent(long channelId, int priority, int limit, Class tClass);

    int queryEventCount(int priority, Class tClass);

    int removeEvent(List<ITrackEvent> indices);

    int insertEvent(List<ITrackEvent> indices);

    int updateEventCacheStatus(List<Number> indices, int status, int realTimePriority, Class tClass);
}
