// Stand-in for the Room-generated implementation of the questionnaire library's UserOperationDao.
package com.oplus.questionnaire.data.entity.useroperation;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UserOperationDao_Impl implements UserOperationDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<UserOperation> __insertionAdapterOfUserOperation;

  public UserOperationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserOperation = new EntityInsertionAdapter<UserOperation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `userOperation` (`id`,`serviceId`,`contentType`,`operationType`,`timestamp`,`timestampReadable`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserOperation value) {
        if (value.getId() == null) stmt.bindNull(1); else stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServiceId());
        stmt.bindLong(3, value.getContentType());
        stmt.bindLong(4, value.getOperationType());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindString(6, value.getTimestampReadable());
      }
    };
  }

  @Override
  public void insertUserOperation(final UserOperation userOperation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserOperation.insert(userOperation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserOperation> querySpecificOperationInSpecificTimeAgo(final int contentType, final int operationType, final long since) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM userOperation WHERE contentType = ? AND operationType = ? AND timestamp >= ? ORDER BY timestamp", 3);
    _statement.bindLong(1, contentType);
    _statement.bindLong(2, operationType);
    _statement.bindLong(3, since);
    return query(_statement);
  }

  @Override
  public List<UserOperation> queryAllOperationInSpecificTimeAgo(final int contentType, final long since) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM userOperation WHERE contentType = ? AND timestamp >= ? ORDER BY timestamp", 2);
    _statement.bindLong(1, contentType);
    _statement.bindLong(2, since);
    return query(_statement);
  }

  private List<UserOperation> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = _cursor.getColumnIndexOrThrow("id");
      final int _serviceId = _cursor.getColumnIndexOrThrow("serviceId");
      final int _contentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _operationType = _cursor.getColumnIndexOrThrow("operationType");
      final int _timestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _readable = _cursor.getColumnIndexOrThrow("timestampReadable");
      final List<UserOperation> _result = new ArrayList<UserOperation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new UserOperation(_cursor.isNull(_id) ? null : _cursor.getInt(_id), _cursor.getInt(_serviceId),
            _cursor.getInt(_contentType), _cursor.getInt(_operationType), _cursor.getLong(_timestamp), _cursor.getString(_readable)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
