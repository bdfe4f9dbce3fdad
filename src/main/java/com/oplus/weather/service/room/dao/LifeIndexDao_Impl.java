/*
 * Stores, changes and reads LifeIndex rows in the SQLite table life_index through Room. The
 * constructor builds every insert, delete and update adapter and both shared delete statements
 * once, all tied to the same database. Each write method opens a transaction, runs its adapter or
 * statement, marks success, and ends the transaction in a finally block, so an exception skips the
 * success mark and the whole call rolls back. The two query methods borrow a pooled query, map
 * each cursor row by column name into a new LifeIndex, and close the cursor and release the query
 * afterwards. The insert and update adapters bind the same nineteen columns in the same order, so
 * a column change must be made in both bind methods, both query loops and the SQL strings
 * together.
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

import com.oplus.weather.service.room.entities.LifeIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete implementation of LifeIndexDao whose fields are all final and set in the constructor;
 * adapters and statements are reused across calls rather than rebuilt each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LifeIndexDao_Impl extends LifeIndexDao {
  // Database that every adapter, statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR REPLACE, so a row that conflicts on a unique key such as _id is
  // replaced instead of causing an error.
  private final EntityInsertionAdapter<LifeIndex> __insertionAdapterOfLifeIndex;

  // Delete adapter that matches rows on _id alone; the other fields of the passed entity are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<LifeIndex> __deletionAdapterOfLifeIndex;

  // Update adapter that rewrites every column of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<LifeIndex> __updateAdapterOfLifeIndex;

  // Shared statement for removing all rows, borrowed with acquire and handed back with release
  // around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement for removing one city's rows; its single parameter is rebound on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public LifeIndexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLifeIndex = new EntityInsertionAdapter<LifeIndex>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database can assign the key; a nonzero id
        // is written as given and, with OR REPLACE, overwrites any row already holding it.
        return "INSERT OR REPLACE INTO `life_index` (`_id`,`city_id`,`life_id`,`name`,`desc`,`type`,`level`,`pos`,`icon`,`gray_icon`,`ad_host`,`ad_url`,`have_ad_data`,`ad_data`,`info`,`link`,`expire_time`,`env`,`expireSeconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LifeIndex value) {
        // Parameter positions must follow the column list above, from 1 to 19; id, city id and
        // life id are bound with no null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getLifeId());
        // Each nullable field follows the same pattern: a null value becomes SQL NULL, anything
        // else is bound by its type, and the query methods turn NULL back into null.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        // type and pos are bound as integers but may be null, so they are read back into Integer
        // rather than int.
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLevel());
        }
        if (value.getPos() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPos());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIcon());
        }
        if (value.getGrayIcon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGrayIcon());
        }
        if (value.getAdHost() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdHost());
        }
        if (value.getAdUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAdUrl());
        }
        final int _tmp;
        // The boolean is stored as an integer: true binds 1 and false binds 0; the read side
        // treats any nonzero value as true.
        _tmp = value.getHaveAdData() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getAdData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdData());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInfo());
        }
        if (value.getLink() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLink());
        }
        // expire_time is bound as a full long and env as an integer, both without a null check.
        stmt.bindLong(17, value.getExpireTime());
        stmt.bindLong(18, value.getEnv());
        if (value.getExpireSeconds() == null) {
          stmt.bindNull(19);
        } else {
          // expireSeconds is stored as text, and the query methods read it back with getString.
          stmt.bindString(19, value.getExpireSeconds());
        }
      }
    };
    this.__deletionAdapterOfLifeIndex = new EntityDeletionOrUpdateAdapter<LifeIndex>(__db) {
      @Override
      public String createQuery() {
        // Deleting an entity whose _id matches no row changes nothing and raises no error.
        return "DELETE FROM `life_index` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LifeIndex value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLifeIndex = new EntityDeletionOrUpdateAdapter<LifeIndex>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; the exception leaves update() before
        // setTransactionSuccessful, so the whole batch rolls back. Parameter 20 feeds the WHERE
        // clause.
        return "UPDATE OR ABORT `life_index` SET `_id` = ?,`city_id` = ?,`life_id` = ?,`name` = ?,`desc` = ?,`type` = ?,`level` = ?,`pos` = ?,`icon` = ?,`gray_icon` = ?,`ad_host` = ?,`ad_url` = ?,`have_ad_data` = ?,`ad_data` = ?,`info` = ?,`link` = ?,`expire_time` = ?,`env` = ?,`expireSeconds` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LifeIndex value) {
        // Same binding order as the insert adapter, except that position 1 is not wrapped in
        // nullif, so an id of 0 is written as 0 and matches only a row whose _id is 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getLifeId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLevel());
        }
        if (value.getPos() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPos());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIcon());
        }
        if (value.getGrayIcon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGrayIcon());
        }
        if (value.getAdHost() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdHost());
        }
        if (value.getAdUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAdUrl());
        }
        final int _tmp;
        _tmp = value.getHaveAdData() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getAdData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdData());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInfo());
        }
        if (value.getLink() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLink());
        }
        stmt.bindLong(17, value.getExpireTime());
        stmt.bindLong(18, value.getEnv());
        if (value.getExpireSeconds() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExpireSeconds());
        }
        // The WHERE parameter gets the same id as position 1, so the row keeps its key while every
        // other column is replaced.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM life_index";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled with cityId in deleteByCityId before each run.
        final String _query = "DELETE  FROM life_index WHERE city_id = ?";
        return _query;
      }
    };
  }

  // All given entities are inserted in one transaction; if any row fails, endTransaction rolls
  // back every row in this call. An empty array commits with no change.
  @Override
  public void insert(LifeIndex... indexs) {
    // Room's check that this blocking call is not made inside a transaction opened through its
    // suspending (coroutine) API; every public method here starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLifeIndex.insert(indexs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of insert, with the same all-or-nothing transaction.
  @Override
  public void insert(List<LifeIndex> indexs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLifeIndex.insert(indexs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple deletes one entity at a time inside the surrounding transaction; the number of
  // rows removed is not returned.
  @Override
  public void delete(LifeIndex... indexs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLifeIndex.handleMultiple(indexs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of delete, with the same transaction handling.
  @Override
  public void delete(List<LifeIndex> indexs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLifeIndex.handleMultiple(indexs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity is updated by its _id inside one transaction; an entity whose id matches no row
  // changes nothing.
  @Override
  public void update(LifeIndex... indexs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLifeIndex.handleMultiple(indexs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of update, with the same transaction handling.
  @Override
  public void update(List<LifeIndex> indexs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLifeIndex.handleMultiple(indexs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction begins and released in the finally block
  // after endTransaction, so it goes back to the shared slot even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the number of rows removed: for example, a city with 5 stored indexes gives 5, and an
  // unknown city id gives 0. The id is bound before the transaction opens.
  @Override
  public int deleteByCityId(int cityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, so the transaction has ended and
      // the statement has been released before the caller gets the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  // Returns every stored row with no ORDER BY, so the row order is not fixed; an empty table gives
  // an empty list, not null.
  @Override
  public List<LifeIndex> queryAll() {
    final String _sql = "select * from life_index";
    // Borrows a pooled query that has no arguments; it is given back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks that the cursor not be copied, so it stays open on the database
    // until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not rely
      // on the order of columns that select * returns; a missing column throws here, before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfLifeId = CursorUtil.getColumnIndexOrThrow(_cursor, "life_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGrayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "gray_icon");
      final int _cursorIndexOfAdHost = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_host");
      final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
      final int _cursorIndexOfHaveAdData = CursorUtil.getColumnIndexOrThrow(_cursor, "have_ad_data");
      final int _cursorIndexOfAdData = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_data");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
      final int _cursorIndexOfExpireSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "expireSeconds");
      // Sizes the list to the cursor's row count, so it never has to grow while rows are added.
      final List<LifeIndex> _result = new ArrayList<LifeIndex>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LifeIndex _item;
        _item = new LifeIndex();
        final int _tmpId;
        // id, city id and life id are read as plain ints with no null check, matching the way the
        // adapters bind them.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpLifeId;
        _tmpLifeId = _cursor.getInt(_cursorIndexOfLifeId);
        _item.setLifeId(_tmpLifeId);
        final String _tmpName;
        // isNull is checked before getString, so a SQL NULL becomes null in the entity.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final Integer _tmpType;
        // getInt alone cannot express a missing value, so NULL is tested first and only a present
        // value is boxed into Integer.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final Integer _tmpPos;
        if (_cursor.isNull(_cursorIndexOfPos)) {
          _tmpPos = null;
        } else {
          _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        }
        _item.setPos(_tmpPos);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpGrayIcon;
        if (_cursor.isNull(_cursorIndexOfGrayIcon)) {
          _tmpGrayIcon = null;
        } else {
          _tmpGrayIcon = _cursor.getString(_cursorIndexOfGrayIcon);
        }
        _item.setGrayIcon(_tmpGrayIcon);
        final String _tmpAdHost;
        if (_cursor.isNull(_cursorIndexOfAdHost)) {
          _tmpAdHost = null;
        } else {
          _tmpAdHost = _cursor.getString(_cursorIndexOfAdHost);
        }
        _item.setAdHost(_tmpAdHost);
        final String _tmpAdUrl;
        if (_cursor.isNull(_cursorIndexOfAdUrl)) {
          _tmpAdUrl = null;
        } else {
          _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
        }
        _item.setAdUrl(_tmpAdUrl);
        final boolean _tmpHaveAdData;
        final int _tmp;
        // Reverses the 1/0 encoding: 1 gives true, 0 gives false, and any other nonzero value also
        // gives true.
        _tmp = _cursor.getInt(_cursorIndexOfHaveAdData);
        _tmpHaveAdData = _tmp != 0;
        _item.setHaveAdData(_tmpHaveAdData);
        final String _tmpAdData;
        if (_cursor.isNull(_cursorIndexOfAdData)) {
          _tmpAdData = null;
        } else {
          _tmpAdData = _cursor.getString(_cursorIndexOfAdData);
        }
        _item.setAdData(_tmpAdData);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final long _tmpExpireTime;
        // Read with getLong so values above the int range survive, matching bindLong on the write
        // side.
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final int _tmpEnv;
        _tmpEnv = _cursor.getInt(_cursorIndexOfEnv);
        _item.setEnv(_tmpEnv);
        final String _tmpExpireSeconds;
        if (_cursor.isNull(_cursorIndexOfExpireSeconds)) {
          _tmpExpireSeconds = null;
        } else {
          _tmpExpireSeconds = _cursor.getString(_cursorIndexOfExpireSeconds);
        }
        _item.setExpireSeconds(_tmpExpireSeconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query to the pool; both steps run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as queryAll, restricted to one city; a city id with no rows gives an empty
  // list.
  @Override
  public List<LifeIndex> queryByCityId(int cityId) {
    final String _sql = "select * from life_index WHERE city_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the city id to the only placeholder before the query runs.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as in queryAll; both lists must change together if the table
      // changes.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfLifeId = CursorUtil.getColumnIndexOrThrow(_cursor, "life_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfGrayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "gray_icon");
      final int _cursorIndexOfAdHost = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_host");
      final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
      final int _cursorIndexOfHaveAdData = CursorUtil.getColumnIndexOrThrow(_cursor, "have_ad_data");
      final int _cursorIndexOfAdData = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_data");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
      final int _cursorIndexOfExpireSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "expireSeconds");
      final List<LifeIndex> _result = new ArrayList<LifeIndex>(_cursor.getCount());
      // The per-row mapping below is the same as in queryAll, including the null checks and the
      // nonzero-means-true rule for have_ad_data.
      while(_cursor.moveToNext()) {
        final LifeIndex _item;
        _item = new LifeIndex();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpLifeId;
        _tmpLifeId = _cursor.getInt(_cursorIndexOfLifeId);
        _item.setLifeId(_tmpLifeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item.setLevel(_tmpLevel);
        final Integer _tmpPos;
        if (_cursor.isNull(_cursorIndexOfPos)) {
          _tmpPos = null;
        } else {
          _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        }
        _item.setPos(_tmpPos);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpGrayIcon;
        if (_cursor.isNull(_cursorIndexOfGrayIcon)) {
          _tmpGrayIcon = null;
        } else {
          _tmpGrayIcon = _cursor.getString(_cursorIndexOfGrayIcon);
        }
        _item.setGrayIcon(_tmpGrayIcon);
        final String _tmpAdHost;
        if (_cursor.isNull(_cursorIndexOfAdHost)) {
          _tmpAdHost = null;
        } else {
          _tmpAdHost = _cursor.getString(_cursorIndexOfAdHost);
        }
        _item.setAdHost(_tmpAdHost);
        final String _tmpAdUrl;
        if (_cursor.isNull(_cursorIndexOfAdUrl)) {
          _tmpAdUrl = null;
        } else {
          _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
        }
        _item.setAdUrl(_tmpAdUrl);
        final boolean _tmpHaveAdData;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHaveAdData);
        _tmpHaveAdData = _tmp != 0;
        _item.setHaveAdData(_tmpHaveAdData);
        final String _tmpAdData;
        if (_cursor.isNull(_cursorIndexOfAdData)) {
          _tmpAdData = null;
        } else {
          _tmpAdData = _cursor.getString(_cursorIndexOfAdData);
        }
        _item.setAdData(_tmpAdData);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final int _tmpEnv;
        _tmpEnv = _cursor.getInt(_cursorIndexOfEnv);
        _item.setEnv(_tmpEnv);
        final String _tmpExpireSeconds;
        if (_cursor.isNull(_cursorIndexOfExpireSeconds)) {
          _tmpExpireSeconds = null;
        } else {
          _tmpExpireSeconds = _cursor.getString(_cursorIndexOfExpireSeconds);
        }
        _item.setExpireSeconds(_tmpExpireSeconds);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query in the same order as queryAll, on success or
      // failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed: every column maps to an int, long, boxed Integer,
  // String or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
