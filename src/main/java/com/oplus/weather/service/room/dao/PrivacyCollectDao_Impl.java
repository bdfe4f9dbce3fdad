/*
 * Stores collected privacy records (type, time, content) under database-assigned ids, deletes them
 * by id or by age, and reads them by type within a time window. The constructor prepares three
 * statements: an insert adapter, a delete-by-id adapter and a shared "older than" delete. Each
 * write method wraps its work in a single transaction, so a batch insert or delete commits all
 * rows or none. The query maps each cursor row into a `PrivacyCollectInfo`, keeping NULL columns
 * as null.
 */
package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.PrivacyCollectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PrivacyCollectDao_Impl implements PrivacyCollectDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PrivacyCollectInfo> __insertionAdapterOfPrivacyCollectInfo;

    private final EntityDeletionOrUpdateAdapter<PrivacyCollectInfo> __deletionAdapterOfPrivacyCollectInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOverdueData;

    public PrivacyCollectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrivacyCollectInfo = new EntityInsertionAdapter<PrivacyCollectInfo>(__db) {
            @Override
            public String createQuery() {
                // `nullif(?, 0)` turns an id of 0 into NULL, so an entity with no id yet gets one
                // from the table's key column. OR ABORT makes a key clash throw rather than
                // overwrite.
                return "INSERT OR ABORT INTO `PrivacyCollectInfo` (`_id`,`collection_type`,`collection_time`,`collection_content`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivacyCollectInfo value) {
                // The id is a primitive and is always bound; it is 0 for entities that have not
                // been saved.
                stmt.bindLong(1, value.getId());
                if (value.getCollectionType() == null) {
                    stmt.bindNull(2);
                } else {
                    // Type and time are boxed and may be null, which binds SQL NULL; the int type
                    // is widened by `bindLong`.
                    stmt.bindLong(2, value.getCollectionType());
                }
                if (value.getCollectionTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCollectionTime());
                }
                if (value.getCollectionContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCollectionContent());
                }
            }
        };
        this.__deletionAdapterOfPrivacyCollectInfo = new EntityDeletionOrUpdateAdapter<PrivacyCollectInfo>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on `_id` alone, so the other fields of the passed entity do not
                // affect which row is removed.
                return "DELETE FROM `PrivacyCollectInfo` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivacyCollectInfo value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteOverdueData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PrivacyCollectInfo WHERE collection_time < ?";
                return _query;
            }
        };
    }

    @Override
    public long[] insert(final PrivacyCollectInfo... infos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new ids in the order of the arguments. If any insert throws, the commit
            // below is never reached and the whole batch rolls back.
            final long[] _result = __insertionAdapterOfPrivacyCollectInfo.insertAndReturnIdsArray(infos);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertList(final List<PrivacyCollectInfo> infos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same all-or-nothing batch as the varargs `insert`, taking a List instead.
            final long[] _result = __insertionAdapterOfPrivacyCollectInfo.insertAndReturnIdsArray(infos);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final PrivacyCollectInfo... infos) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // `handleMultiple` adds up the rows removed by each entity. For example, passing three
            // entities whose ids match only two stored rows returns 2.
            _total +=__deletionAdapterOfPrivacyCollectInfo.handleMultiple(infos);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteList(final List<PrivacyCollectInfo> infos) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same counting as `delete`; ids with no stored row add 0.
            _total +=__deletionAdapterOfPrivacyCollectInfo.handleMultiple(infos);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteOverdueData(final long timeStamp) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOverdueData.acquire();
        int _argIndex = 1;
        // The cutoff is bound before the transaction begins, and the statement is released in the
        // finally block whether or not the delete succeeds.
        _stmt.bindLong(_argIndex, timeStamp);
        __db.beginTransaction();
        try {
            // Returns the number of rows deleted. The comparison is strict: with a cutoff of 1000,
            // a row at 999 is deleted and a row at 1000 is kept. Rows with a NULL time never match
            // `<` and stay.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOverdueData.release(_stmt);
        }
    }

    @Override
    public List<PrivacyCollectInfo> getCollectionDataByTypeAndTime(final int type, final long startTime,
            final long endTime) {
        // Selects the half-open window [startTime, endTime). For start 100 and end 200, time 100
        // is included and 200 is excluded. If start is greater than or equal to end, the result is
        // an empty list.
        final String _sql = "SELECT * FROM PrivacyCollectInfo WHERE collection_type = ? AND collection_time < ? AND collection_time >= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // Arguments are bound in the SQL's order, so `endTime` fills slot 2 and `startTime` fills
        // slot 3, which is the reverse of the parameter order.
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCollectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_type");
            final int _cursorIndexOfCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_time");
            final int _cursorIndexOfCollectionContent = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_content");
            final List<PrivacyCollectInfo> _result = new ArrayList<PrivacyCollectInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PrivacyCollectInfo _item;
                _item = new PrivacyCollectInfo();
                final int _tmpId;
                // `_id` is read with `getInt`, so a stored value above the int range does not fit.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpCollectionType;
                // Nullable columns are tested with `isNull` first so they come back as null rather
                // than 0.
                if (_cursor.isNull(_cursorIndexOfCollectionType)) {
                    _tmpCollectionType = null;
                } else {
                    _tmpCollectionType = _cursor.getInt(_cursorIndexOfCollectionType);
                }
                _item.setCollectionType(_tmpCollectionType);
                final Long _tmpCollectionTime;
                if (_cursor.isNull(_cursorIndexOfCollectionTime)) {
                    _tmpCollectionTime = null;
                } else {
                    _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
                }
                _item.setCollectionTime(_tmpCollectionTime);
                final String _tmpCollectionContent;
                if (_cursor.isNull(_cursorIndexOfCollectionContent)) {
                    _tmpCollectionContent = null;
                } else {
                    _tmpCollectionContent = _cursor.getString(_cursorIndexOfCollectionContent);
                }
                _item.setCollectionContent(_tmpCollectionContent);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because the columns map to int, long and String values, which need no
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
