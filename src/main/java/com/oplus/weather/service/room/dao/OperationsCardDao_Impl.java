/*
 * Writes and reads OperationsCard rows in the `operations_card` table of a Room database. The
 * constructor builds three entity adapters (insert-or-replace, delete by `_id`, update by `_id`)
 * and two reusable delete statements, all bound to the one RoomDatabase held in `__db`. Each write
 * method wraps its adapter or statement in begin, setTransactionSuccessful and end, so a whole
 * batch commits together or rolls back together. The insert and update adapters bind sixteen
 * parameters in table column order, and the update binds the id a seventeenth time for its WHERE
 * clause. The two queries turn each cursor row into a new OperationsCard, mapping SQL NULL to null
 * for string fields, so values written by the adapters come back unchanged.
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

import com.oplus.weather.service.room.entities.OperationsCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OperationsCardDao_Impl implements OperationsCardDao {
  /**
   * Shared by every adapter and statement below; all transactions and queries run against this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call, so the SQL is prepared by the
   * adapter rather than on each call.
   */
  private final EntityInsertionAdapter<OperationsCard> __insertionAdapterOfOperationsCard;

  /**
   * Deletes match on `_id` alone, so only a card's id matters when it is passed to a delete
   * method.
   */
  private final EntityDeletionOrUpdateAdapter<OperationsCard> __deletionAdapterOfOperationsCard;

  /**
   * Rewrites every column of the row whose `_id` equals the card's id.
   */
  private final EntityDeletionOrUpdateAdapter<OperationsCard> __updateAdapterOfOperationsCard;

  /**
   * Holds a statement that is handed out with acquire and must be given back with release after
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Takes its one parameter, the city id, at position 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public OperationsCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperationsCard = new EntityInsertionAdapter<OperationsCard>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent through nullif as NULL instead of 0, so a card whose id was never set
        // is not stored under key 0. A nonzero id is kept, and OR REPLACE makes a conflicting row
        // give way; for example, inserting a card with id 7 when row 7 exists replaces that row.
        return "INSERT OR REPLACE INTO `operations_card` (`_id`,`city_id`,`card_Id`,`card_name`,`card_type`,`first_level_copy_writer`,`second_level_copy_writer`,`card_link_type`,`operations_url`,`instant_app_link`,`deep_link`,`card_small_icon`,`card_big_icon`,`card_value`,`card_request_id`,`biz_platform_ad_pass_through`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperationsCard value) {
        // Parameter positions must match the column list in createQuery one for one; position 1 is
        // `_id`, position 4 is `card_name`, position 16 is `biz_platform_ad_pass_through`. Adding
        // a column means changing the SQL, these bindings and both queries together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getCardId());
        // Null strings are stored as SQL NULL, and the queries read NULL back as null, so a
        // missing value stays null after a round trip and never becomes an empty string.
        if (value.getCardName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCardName());
        }
        // Integer fields are bound with bindLong and have no null branch; the queries read them
        // back with getInt.
        stmt.bindLong(5, value.getCardType());
        if (value.getFirstLevelTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstLevelTitle());
        }
        if (value.getSecondLevelTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecondLevelTitle());
        }
        stmt.bindLong(8, value.getCardLinkType());
        if (value.getOperationsUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOperationsUrl());
        }
        if (value.getInstantAppLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInstantAppLink());
        }
        if (value.getDeepLink() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeepLink());
        }
        if (value.getCardSmallIcon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardSmallIcon());
        }
        if (value.getCardBigIcon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCardBigIcon());
        }
        // `card_value` is integer-valued and sits at position 14, between the two icon strings and
        // the request id.
        stmt.bindLong(14, value.getCardValue());
        if (value.getCardRequestId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCardRequestId());
        }
        if (value.getBizPlatformAdPassthrough() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBizPlatformAdPassthrough());
        }
      }
    };
    this.__deletionAdapterOfOperationsCard = new EntityDeletionOrUpdateAdapter<OperationsCard>(__db) {
      @Override
      public String createQuery() {
        // Removes at most one row per card, because `_id` picks out a single row; a card whose id
        // matches nothing removes nothing and raises no error.
        return "DELETE FROM `operations_card` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperationsCard value) {
        // Only the id is bound; every other field of the card is ignored by this delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOperationsCard = new EntityDeletionOrUpdateAdapter<OperationsCard>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The calling update method then skips
        // setTransactionSuccessful, so earlier cards in the same batch are rolled back as well.
        return "UPDATE OR ABORT `operations_card` SET `_id` = ?,`city_id` = ?,`card_Id` = ?,`card_name` = ?,`card_type` = ?,`first_level_copy_writer` = ?,`second_level_copy_writer` = ?,`card_link_type` = ?,`operations_url` = ?,`instant_app_link` = ?,`deep_link` = ?,`card_small_icon` = ?,`card_big_icon` = ?,`card_value` = ?,`card_request_id` = ?,`biz_platform_ad_pass_through` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperationsCard value) {
        // `_id` is set to the same id that the WHERE clause matches, so an update never moves a
        // row to a new key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getCardId());
        if (value.getCardName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCardName());
        }
        stmt.bindLong(5, value.getCardType());
        if (value.getFirstLevelTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstLevelTitle());
        }
        if (value.getSecondLevelTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecondLevelTitle());
        }
        stmt.bindLong(8, value.getCardLinkType());
        if (value.getOperationsUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOperationsUrl());
        }
        if (value.getInstantAppLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInstantAppLink());
        }
        if (value.getDeepLink() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeepLink());
        }
        if (value.getCardSmallIcon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardSmallIcon());
        }
        if (value.getCardBigIcon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCardBigIcon());
        }
        stmt.bindLong(14, value.getCardValue());
        if (value.getCardRequestId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCardRequestId());
        }
        if (value.getBizPlatformAdPassthrough() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBizPlatformAdPassthrough());
        }
        // Position 17 fills the WHERE `_id` = ?; a card with no matching row updates nothing and
        // raises no error.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        return "DELETE FROM operations_card";
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every card of one city in a single statement, whatever each card's `_id`.
        return "DELETE FROM operations_card WHERE city_id = ?";
      }
    };
  }

  /**
   * All cards passed in share one transaction; if inserting the second of two cards throws, the
   * first is rolled back too.
   */
  @Override
  public void insert(final OperationsCard... card) {
    // Room throws here if the calling thread is inside a suspending transaction, before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOperationsCard.insert(card);
      // Reached only if every insert succeeded; endTransaction commits only when this has been
      // called, so an exception skips it and rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so that the transaction is closed even when an insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs form; an empty list inserts nothing and the empty transaction still
   * commits.
   */
  @Override
  public void insert(final List<OperationsCard> cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOperationsCard.insert(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per card inside this transaction; the row count it returns
   * is dropped here.
   */
  @Override
  public void delete(final OperationsCard... card) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOperationsCard.handleMultiple(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs form but takes a list; rows are still found only by each card's id.
   */
  @Override
  public void delete(final List<OperationsCard> card) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOperationsCard.handleMultiple(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates all cards in one transaction, so a conflict on any card undoes the whole batch.
   */
  @Override
  public void update(final OperationsCard... cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOperationsCard.handleMultiple(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs form but takes a list.
   */
  @Override
  public void update(final List<OperationsCard> cards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOperationsCard.handleMultiple(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the table and reports no count, unlike deleteByCityId.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally only after
    // the transaction ends, so it goes back for reuse whether the delete succeeds or throws.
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

  /**
   * Returns how many rows were removed; for example, a city with two stored cards returns 2, and
   * an unknown city returns 0.
   */
  @Override
  public int deleteByCityId(final int cityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // The city id is bound before the transaction begins; position 1 is the only placeholder.
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The count is returned from inside try, but finally still runs first, so the commit happens
      // and the statement is released before the caller gets the value.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<OperationsCard> queryAll() {
    final String _sql = "select * from operations_card";
    // The query object is taken from a pool with 0 bind arguments and returned by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than copied, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of yielding wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_Id");
      final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_name");
      final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type");
      final int _cursorIndexOfFirstLevelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "first_level_copy_writer");
      final int _cursorIndexOfSecondLevelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "second_level_copy_writer");
      final int _cursorIndexOfCardLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_link_type");
      final int _cursorIndexOfOperationsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "operations_url");
      final int _cursorIndexOfInstantAppLink = CursorUtil.getColumnIndexOrThrow(_cursor, "instant_app_link");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfCardSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "card_small_icon");
      final int _cursorIndexOfCardBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "card_big_icon");
      final int _cursorIndexOfCardValue = CursorUtil.getColumnIndexOrThrow(_cursor, "card_value");
      final int _cursorIndexOfCardRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_request_id");
      final int _cursorIndexOfBizPlatformAdPassthrough = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_platform_ad_pass_through");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<OperationsCard> _result = new ArrayList<OperationsCard>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OperationsCard _item;
        // A fresh card is built for each row, so no two list entries share an object.
        _item = new OperationsCard();
        final int _tmpId;
        // Integer columns are read with getInt without a null check, matching the insert side,
        // which always binds a number for them.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpCardId;
        _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
        _item.setCardId(_tmpCardId);
        final String _tmpCardName;
        // The isNull check keeps SQL NULL as null instead of reading it as a string value.
        if (_cursor.isNull(_cursorIndexOfCardName)) {
          _tmpCardName = null;
        } else {
          _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
        }
        _item.setCardName(_tmpCardName);
        final int _tmpCardType;
        _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
        _item.setCardType(_tmpCardType);
        final String _tmpFirstLevelTitle;
        if (_cursor.isNull(_cursorIndexOfFirstLevelTitle)) {
          _tmpFirstLevelTitle = null;
        } else {
          _tmpFirstLevelTitle = _cursor.getString(_cursorIndexOfFirstLevelTitle);
        }
        _item.setFirstLevelTitle(_tmpFirstLevelTitle);
        final String _tmpSecondLevelTitle;
        if (_cursor.isNull(_cursorIndexOfSecondLevelTitle)) {
          _tmpSecondLevelTitle = null;
        } else {
          _tmpSecondLevelTitle = _cursor.getString(_cursorIndexOfSecondLevelTitle);
        }
        _item.setSecondLevelTitle(_tmpSecondLevelTitle);
        final int _tmpCardLinkType;
        _tmpCardLinkType = _cursor.getInt(_cursorIndexOfCardLinkType);
        _item.setCardLinkType(_tmpCardLinkType);
        final String _tmpOperationsUrl;
        if (_cursor.isNull(_cursorIndexOfOperationsUrl)) {
          _tmpOperationsUrl = null;
        } else {
          _tmpOperationsUrl = _cursor.getString(_cursorIndexOfOperationsUrl);
        }
        _item.setOperationsUrl(_tmpOperationsUrl);
        final String _tmpInstantAppLink;
        if (_cursor.isNull(_cursorIndexOfInstantAppLink)) {
          _tmpInstantAppLink = null;
        } else {
          _tmpInstantAppLink = _cursor.getString(_cursorIndexOfInstantAppLink);
        }
        _item.setInstantAppLink(_tmpInstantAppLink);
        final String _tmpDeepLink;
        if (_cursor.isNull(_cursorIndexOfDeepLink)) {
          _tmpDeepLink = null;
        } else {
          _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
        }
        _item.setDeepLink(_tmpDeepLink);
        final String _tmpCardSmallIcon;
        if (_cursor.isNull(_cursorIndexOfCardSmallIcon)) {
          _tmpCardSmallIcon = null;
        } else {
          _tmpCardSmallIcon = _cursor.getString(_cursorIndexOfCardSmallIcon);
        }
        _item.setCardSmallIcon(_tmpCardSmallIcon);
        final String _tmpCardBigIcon;
        if (_cursor.isNull(_cursorIndexOfCardBigIcon)) {
          _tmpCardBigIcon = null;
        } else {
          _tmpCardBigIcon = _cursor.getString(_cursorIndexOfCardBigIcon);
        }
        _item.setCardBigIcon(_tmpCardBigIcon);
        final int _tmpCardValue;
        _tmpCardValue = _cursor.getInt(_cursorIndexOfCardValue);
        _item.setCardValue(_tmpCardValue);
        final String _tmpCardRequestId;
        if (_cursor.isNull(_cursorIndexOfCardRequestId)) {
          _tmpCardRequestId = null;
        } else {
          _tmpCardRequestId = _cursor.getString(_cursorIndexOfCardRequestId);
        }
        _item.setCardRequestId(_tmpCardRequestId);
        final String _tmpBizPlatformAdPassthrough;
        if (_cursor.isNull(_cursorIndexOfBizPlatformAdPassthrough)) {
          _tmpBizPlatformAdPassthrough = null;
        } else {
          _tmpBizPlatformAdPassthrough = _cursor.getString(_cursorIndexOfBizPlatformAdPassthrough);
        }
        _item.setBizPlatformAdPassthrough(_tmpBizPlatformAdPassthrough);
        _result.add(_item);
      }
      // Returned only after every row is read; any exception from the cursor skips this return and
      // goes straight to finally.
      return _result;
    } finally {
      // The cursor is closed before the statement is released; the statement must not be touched
      // after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OperationsCard> queryByCityId(final int cityId) {
    final String _sql = "select * from operations_card where city_id =?";
    // Acquired with room for exactly 1 bind argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The city id is bound before the query runs; binding after DBUtil.query would have no effect
    // on the cursor already opened.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_Id");
      final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_name");
      final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type");
      final int _cursorIndexOfFirstLevelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "first_level_copy_writer");
      final int _cursorIndexOfSecondLevelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "second_level_copy_writer");
      final int _cursorIndexOfCardLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_link_type");
      final int _cursorIndexOfOperationsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "operations_url");
      final int _cursorIndexOfInstantAppLink = CursorUtil.getColumnIndexOrThrow(_cursor, "instant_app_link");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfCardSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "card_small_icon");
      final int _cursorIndexOfCardBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "card_big_icon");
      final int _cursorIndexOfCardValue = CursorUtil.getColumnIndexOrThrow(_cursor, "card_value");
      final int _cursorIndexOfCardRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_request_id");
      final int _cursorIndexOfBizPlatformAdPassthrough = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_platform_ad_pass_through");
      // Capacity comes from the rows matched for this city only.
      final List<OperationsCard> _result = new ArrayList<OperationsCard>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OperationsCard _item;
        _item = new OperationsCard();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpCardId;
        _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
        _item.setCardId(_tmpCardId);
        final String _tmpCardName;
        if (_cursor.isNull(_cursorIndexOfCardName)) {
          _tmpCardName = null;
        } else {
          _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
        }
        _item.setCardName(_tmpCardName);
        final int _tmpCardType;
        _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
        _item.setCardType(_tmpCardType);
        final String _tmpFirstLevelTitle;
        if (_cursor.isNull(_cursorIndexOfFirstLevelTitle)) {
          _tmpFirstLevelTitle = null;
        } else {
          _tmpFirstLevelTitle = _cursor.getString(_cursorIndexOfFirstLevelTitle);
        }
        _item.setFirstLevelTitle(_tmpFirstLevelTitle);
        final String _tmpSecondLevelTitle;
        if (_cursor.isNull(_cursorIndexOfSecondLevelTitle)) {
          _tmpSecondLevelTitle = null;
        } else {
          _tmpSecondLevelTitle = _cursor.getString(_cursorIndexOfSecondLevelTitle);
        }
        _item.setSecondLevelTitle(_tmpSecondLevelTitle);
        final int _tmpCardLinkType;
        _tmpCardLinkType = _cursor.getInt(_cursorIndexOfCardLinkType);
        _item.setCardLinkType(_tmpCardLinkType);
        final String _tmpOperationsUrl;
        if (_cursor.isNull(_cursorIndexOfOperationsUrl)) {
          _tmpOperationsUrl = null;
        } else {
          _tmpOperationsUrl = _cursor.getString(_cursorIndexOfOperationsUrl);
        }
        _item.setOperationsUrl(_tmpOperationsUrl);
        final String _tmpInstantAppLink;
        if (_cursor.isNull(_cursorIndexOfInstantAppLink)) {
          _tmpInstantAppLink = null;
        } else {
          _tmpInstantAppLink = _cursor.getString(_cursorIndexOfInstantAppLink);
        }
        _item.setInstantAppLink(_tmpInstantAppLink);
        final String _tmpDeepLink;
        if (_cursor.isNull(_cursorIndexOfDeepLink)) {
          _tmpDeepLink = null;
        } else {
          _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
        }
        _item.setDeepLink(_tmpDeepLink);
        final String _tmpCardSmallIcon;
        if (_cursor.isNull(_cursorIndexOfCardSmallIcon)) {
          _tmpCardSmallIcon = null;
        } else {
          _tmpCardSmallIcon = _cursor.getString(_cursorIndexOfCardSmallIcon);
        }
        _item.setCardSmallIcon(_tmpCardSmallIcon);
        final String _tmpCardBigIcon;
        if (_cursor.isNull(_cursorIndexOfCardBigIcon)) {
          _tmpCardBigIcon = null;
        } else {
          _tmpCardBigIcon = _cursor.getString(_cursorIndexOfCardBigIcon);
        }
        _item.setCardBigIcon(_tmpCardBigIcon);
        final int _tmpCardValue;
        _tmpCardValue = _cursor.getInt(_cursorIndexOfCardValue);
        _item.setCardValue(_tmpCardValue);
        final String _tmpCardRequestId;
        if (_cursor.isNull(_cursorIndexOfCardRequestId)) {
          _tmpCardRequestId = null;
        } else {
          _tmpCardRequestId = _cursor.getString(_cursorIndexOfCardRequestId);
        }
        _item.setCardRequestId(_tmpCardRequestId);
        final String _tmpBizPlatformAdPassthrough;
        if (_cursor.isNull(_cursorIndexOfBizPlatformAdPassthrough)) {
          _tmpBizPlatformAdPassthrough = null;
        } else {
          _tmpBizPlatformAdPassthrough = _cursor.getString(_cursorIndexOfBizPlatformAdPassthrough);
        }
        _item.setBizPlatformAdPassthrough(_tmpBizPlatformAdPassthrough);
        // Each mapped card is added in cursor order, so the list order follows the rows SQLite
        // returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as queryAll: close the cursor, then give the pooled query back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to an int or a String, so no type converter
   * classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
