/*
 * Declares the storage contract for balance records, covering completeness queries that return raw
 * lists, deletion of overdue or given entries, and inserts of create and upload counts.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao;

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness;

import java.util.List;

public interface BalanceEventDao {

    List queryBalanceCompleteness();

    List queryBalanceHashCompleteness();

    List queryBalanceRealtimeCompleteness();


    void cleanOverdueBalance();

    void removeBalance(List<IBalanceCompleteness> indices);

    void insertBalanceCreateCount(long createTime, long eventID, int productType);

    void insertBalanceUploadCount(long createTime, long endTime, int status);


}
