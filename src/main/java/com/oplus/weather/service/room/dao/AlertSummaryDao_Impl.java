/*
 * Maps AlertSummary objects to rows of the alert_summary SQLite table and back, through the Room
 * database handle in __db. The constructor builds one reusable statement holder per write: an
 * INSERT OR REPLACE adapter, a delete-by-_id adapter, an UPDATE OR ABORT adapter, and two shared
 * DELETE statements. Each write method wraps its work in a transaction that is marked successful
 * only after the statement finishes, so an exception rolls the whole batch back. The two query
 * methods read rows through a cursor, find each column by name, and copy it into a new
 * AlertSummary, keeping SQL NULL as Java null for the nullable fields. The sixteen columns appear
 * in the same order in the insert, the update and both readers, so a schema change has to touch
 * every one of them.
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

import com.oplus.weather.service.room.entities.AlertSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AlertSummaryDao_Impl extends AlertSummaryDao {
    /**
     * Database handle used by every adapter and method here; the transactions opened on it are
     * what make each batch all-or-nothing.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert call; it holds the INSERT OR REPLACE text and the
     * binder that fills its sixteen parameters.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAlertSummary;

    /**
     * Deletes by primary key only; its binder reads nothing but getId(), so the other fields of a
     * passed entity never matter.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAlertSummary;

    /**
     * Rewrites every column of the row whose _id matches the entity; it binds seventeen
     * parameters, the last one for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAlertSummary;

    /**
     * Statement with no entity behind it; acquire() hands out a compiled statement and release()
     * returns it for reuse, so every acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Same acquire/release contract as the delete-all statement, with one parameter for the city
     * id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

    public AlertSummaryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlertSummary = new EntityInsertionAdapter<AlertSummary>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of 0, so an entity with id 0 is written with a
                // NULL _id while one with id 7 is written with 7. With OR REPLACE, a row that
                // clashes with a uniqueness constraint, such as an existing _id 7, is deleted and
                // the new values written in its place, so inserting an alert that is already
                // stored overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `alert_summary` (`_id`,`city_id`,`description`,`text`,`source`,`level_value`,`local_language`,`location_key`,`alert_key`,`description_to_db`,`landDefenseId`,`expire_time`,`defense_guide_information`,`ad_link`,`event_weather_type`,`pub_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }  

            @Override
            public void bind(SupportSQLiteStatement stmt, AlertSummary value) {
                // Parameter numbers follow the column list in createQuery: 1 is _id, 2 is city_id,
                // and so on up to 16 for pub_time. Reordering either side without the other
                // silently writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCityId());
                // Every object-typed column goes through the same null check because the statement
                // has separate calls for SQL NULL and for a value; id, cityId and expireTime are
                // bound directly and so are never NULL here.
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, (String)value.getDescription());
                }  
                if (value.getText() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, (String)value.getText());
                }  
                if (value.getSource() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, (String)value.getSource());
                }  
                if (value.getLevelValue() == null) {
                    stmt.bindNull(6);
                } else {
                    // The Integer is unboxed and widened to long because bindLong is the only
                    // integer binder; both readers take it back with getInt.
                    stmt.bindLong(6, (long)value.getLevelValue());
                }  
                if (value.getLocalLanguage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, (String)value.getLocalLanguage());
                }  
                if (value.getLocationKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, (String)value.getLocationKey());
                }  
                if (value.getAlertKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, (String)value.getAlertKey());
                }  
                if (value.getDescriptionToDB() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, (String)value.getDescriptionToDB());
                }  
                if (value.getLandDefenseId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, (String)value.getLandDefenseId());
                }  
                // expireTime is bound with no null check, so every row written through this
                // adapter has a number in expire_time.
                stmt.bindLong(12, value.getExpireTime());
                if (value.getDefenseGuideInformation() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, (String)value.getDefenseGuideInformation());
                }  
                if (value.getAdLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, (String)value.getAdLink());
                }  
                if (value.getEventWeatherType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, (String)value.getEventWeatherType());
                }  
                if (value.getPubTime() == null) {
                    stmt.bindNull(16);
                } else {
                    // pubTime is a nullable Long, unlike expireTime, so an alert without it stores
                    // NULL and reads back as null.
                    stmt.bindLong(16, (long)value.getPubTime());
                }  
            }
        };
        this.__deletionAdapterOfAlertSummary = new EntityDeletionOrUpdateAdapter<AlertSummary>(__db) {
            @Override
            public String createQuery() {
                // Only the primary key is bound; an id that matches no row deletes nothing and
                // raises no error.
                return "DELETE FROM `alert_summary` WHERE `_id` = ?";
            }  

            @Override
            public void bind(SupportSQLiteStatement stmt, AlertSummary value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfAlertSummary = new EntityDeletionOrUpdateAdapter<AlertSummary>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement with an exception; the
                // calling update method then never reaches setTransactionSuccessful, so the whole
                // batch rolls back. _id is also set, to the same value it is matched on.
                return "UPDATE OR ABORT `alert_summary` SET `_id` = ?,`city_id` = ?,`description` = ?,`text` = ?,`source` = ?,`level_value` = ?,`local_language` = ?,`location_key` = ?,`alert_key` = ?,`description_to_db` = ?,`landDefenseId` = ?,`expire_time` = ?,`defense_guide_information` = ?,`ad_link` = ?,`event_weather_type` = ?,`pub_time` = ? WHERE `_id` = ?";
            }  

            @Override
            public void bind(SupportSQLiteStatement stmt, AlertSummary value) {
                // Parameters 1 to 16 match the insert binder one for one, except that id 0 is
                // bound here as 0, not turned into NULL.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCityId());
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, (String)value.getDescription());
                }  
                if (value.getText() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, (String)value.getText());
                }  
                if (value.getSource() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, (String)value.getSource());
                }  
                if (value.getLevelValue() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, (long)value.getLevelValue());
                }  
                if (value.getLocalLanguage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, (String)value.getLocalLanguage());
                }  
                if (value.getLocationKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, (String)value.getLocationKey());
                }  
                if (value.getAlertKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, (String)value.getAlertKey());
                }  
                if (value.getDescriptionToDB() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, (String)value.getDescriptionToDB());
                }  
                if (value.getLandDefenseId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, (String)value.getLandDefenseId());
                }  
                stmt.bindLong(12, value.getExpireTime());
                if (value.getDefenseGuideInformation() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, (String)value.getDefenseGuideInformation());
                }  
                if (value.getAdLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, (String)value.getAdLink());
                }  
                if (value.getEventWeatherType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, (String)value.getEventWeatherType());
                }  
                if (value.getPubTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, (long)value.getPubTime());
                }  
                // Parameter 17 feeds WHERE `_id` = ?; with id 12 the statement rewrites row 12 and
                // leaves the others alone, and an id with no row changes nothing.
                stmt.bindLong(17, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every alert for every city is removed.
                return "DELETE FROM alert_summary";
            }
        };
        this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches rows by city_id only; the single parameter is bound in deleteByCityId
                // before each run.
                return "DELETE  FROM alert_summary WHERE city_id = ?";
            }
        };
    }

    @Override
    public void insert(AlertSummary... entityList) {
        // Guards against calling this blocking method from inside a suspending Room transaction on
        // the same database.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole array, so either every entity is written or, if one
        // insert throws, none is.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAlertSummary.insert(entityList);
            // Reached only when every insert returned; endTransaction in finally commits if this
            // ran and rolls back otherwise.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<AlertSummary> elementList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same flow as the array form; an empty list opens and commits a transaction with
            // nothing in it.
            __insertionAdapterOfAlertSummary.insert(elementList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(AlertSummary... elementList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity, rebinding each id on the same
            // compiled statement inside this one transaction.
            __deletionAdapterOfAlertSummary.handleMultiple(elementList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<AlertSummary> elementList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // List form of the same per-entity delete; all removals commit together or not at all.
            __deletionAdapterOfAlertSummary.handleMultiple(elementList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(AlertSummary... elementList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity is updated by its own _id; one whose id matches no row is skipped
            // without error, while a constraint violation aborts and rolls back all of them.
            __updateAdapterOfAlertSummary.handleMultiple(elementList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<AlertSummary> elementList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // List form of the same batch update, with the same all-or-nothing outcome.
            __updateAdapterOfAlertSummary.handleMultiple(elementList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and returned in finally after
        // endTransaction, so it goes back to the pool on both the success and the failure path.
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of removed rows is discarded here, unlike in deleteByCityId.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public int deleteByCityId(int id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteByCityId.acquire();
        int _argIndex = 1;
        // Bound before the transaction starts; acquire() may hand back a statement used earlier,
        // and binding index 1 replaces any old value.
        stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Returns how many rows matched city_id: a city with three stored alerts gives 3, an
            // unknown city gives 0. The return inside try still runs the finally block, so the
            // commit and the release happen before the caller sees the count.
            int _result = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCityId.release(stmt);
        }
    }

    @Override
    public List<AlertSummary> queryAll() {
        final String _sql = "select * from alert_summary";
        // The query object comes from a pool; 0 means no arguments are bound, and release() in
        // finally hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs outside any explicit transaction; false means the cursor is not copied into memory
        // first, and null means no cancellation signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop; getColumnIndexOrThrow throws if
            // the result lacks one, so a renamed column fails here instead of producing a
            // half-filled object.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfLevelValue = CursorUtil.getColumnIndexOrThrow(_cursor, "level_value");
            final int _cursorIndexOfLocalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_language");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfAlertKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_key");
            final int _cursorIndexOfDescriptionToDB = CursorUtil.getColumnIndexOrThrow(_cursor, "description_to_db");
            final int _cursorIndexOfLandDefenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "landDefenseId");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfDefenseGuideInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "defense_guide_information");
            final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_link");
            final int _cursorIndexOfEventWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_weather_type");
            final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pub_time");
            // getCount() sizes the list up front; an empty table yields an empty list, never null.
            final List<AlertSummary> _result = new ArrayList<AlertSummary>(_cursor.getCount());
            // The SQL has no ORDER BY, so the list follows whatever order SQLite returns the rows
            // in.
            while (_cursor.moveToNext()) {
                final AlertSummary _item;
                _item = new AlertSummary();
                final int _tmpId;
                // _id and city_id are read without a null check, straight into int fields,
                // matching the binders that always store a number there.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                _item.setText(_tmpText);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                // level_value is the one integer column kept nullable, so it is checked with
                // isNull first; getInt alone could not tell NULL from a stored number.
                final Integer _tmpLevelValue;
                if (_cursor.isNull(_cursorIndexOfLevelValue)) {
                    _tmpLevelValue = null;
                } else {
                    _tmpLevelValue = _cursor.getInt(_cursorIndexOfLevelValue);
                }
                _item.setLevelValue(_tmpLevelValue);
                final String _tmpLocalLanguage;
                if (_cursor.isNull(_cursorIndexOfLocalLanguage)) {
                    _tmpLocalLanguage = null;
                } else {
                    _tmpLocalLanguage = _cursor.getString(_cursorIndexOfLocalLanguage);
                }
                _item.setLocalLanguage(_tmpLocalLanguage);
                final String _tmpLocationKey;
                if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                    _tmpLocationKey = null;
                } else {
                    _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                }
                _item.setLocationKey(_tmpLocationKey);
                final String _tmpAlertKey;
                if (_cursor.isNull(_cursorIndexOfAlertKey)) {
                    _tmpAlertKey = null;
                } else {
                    _tmpAlertKey = _cursor.getString(_cursorIndexOfAlertKey);
                }
                _item.setAlertKey(_tmpAlertKey);
                final String _tmpDescriptionToDB;
                if (_cursor.isNull(_cursorIndexOfDescriptionToDB)) {
                    _tmpDescriptionToDB = null;
                } else {
                    _tmpDescriptionToDB = _cursor.getString(_cursorIndexOfDescriptionToDB);
                }
                _item.setDescriptionToDB(_tmpDescriptionToDB);
                final String _tmpLandDefenseId;
                if (_cursor.isNull(_cursorIndexOfLandDefenseId)) {
                    _tmpLandDefenseId = null;
                } else {
                    _tmpLandDefenseId = _cursor.getString(_cursorIndexOfLandDefenseId);
                }
                _item.setLandDefenseId(_tmpLandDefenseId);
                final long _tmpExpireTime;
                // expire_time is read as a plain long, matching the binder that never stores NULL
                // there.
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.setExpireTime(_tmpExpireTime);
                final String _tmpDefenseGuideInformation;
                if (_cursor.isNull(_cursorIndexOfDefenseGuideInformation)) {
                    _tmpDefenseGuideInformation = null;
                } else {
                    _tmpDefenseGuideInformation = _cursor.getString(_cursorIndexOfDefenseGuideInformation);
                }
                _item.setDefenseGuideInformation(_tmpDefenseGuideInformation);
                final String _tmpAdLink;
                if (_cursor.isNull(_cursorIndexOfAdLink)) {
                    _tmpAdLink = null;
                } else {
                    _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                }
                _item.setAdLink(_tmpAdLink);
                final String _tmpEventWeatherType;
                if (_cursor.isNull(_cursorIndexOfEventWeatherType)) {
                    _tmpEventWeatherType = null;
                } else {
                    _tmpEventWeatherType = _cursor.getString(_cursorIndexOfEventWeatherType);
                }
                _item.setEventWeatherType(_tmpEventWeatherType);
                // pub_time maps to Long, so NULL reads back as null instead of becoming a number.
                final Long _tmpPubTime;
                if (_cursor.isNull(_cursorIndexOfPubTime)) {
                    _tmpPubTime = null;
                } else {
                    _tmpPubTime = _cursor.getLong(_cursorIndexOfPubTime);
                }
                _item.setPubTime(_tmpPubTime);
                // Each row becomes its own new AlertSummary; nothing is shared between list
                // entries.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query frees its resources on every path,
            // including when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AlertSummary> queryByCityId(int cityId) {
        // Same reader as queryAll, narrowed by city_id; only the WHERE clause and the one bound
        // argument differ, so both copies have to change together.
        final String _sql = "SELECT * FROM alert_summary WHERE city_id = ?";
        // 1 reserves one argument slot in the pooled query object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // cityId goes in as a bound parameter, not as text joined into the SQL.
        _statement.bindLong(_argIndex, cityId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfLevelValue = CursorUtil.getColumnIndexOrThrow(_cursor, "level_value");
            final int _cursorIndexOfLocalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_language");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfAlertKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_key");
            final int _cursorIndexOfDescriptionToDB = CursorUtil.getColumnIndexOrThrow(_cursor, "description_to_db");
            final int _cursorIndexOfLandDefenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "landDefenseId");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfDefenseGuideInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "defense_guide_information");
            final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_link");
            final int _cursorIndexOfEventWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_weather_type");
            final int _cursorIndexOfPubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pub_time");
            // A city with no stored alerts yields an empty list rather than null.
            final List<AlertSummary> _result = new ArrayList<AlertSummary>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AlertSummary _item;
                _item = new AlertSummary();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                _item.setText(_tmpText);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                final Integer _tmpLevelValue;
                if (_cursor.isNull(_cursorIndexOfLevelValue)) {
                    _tmpLevelValue = null;
                } else {
                    _tmpLevelValue = _cursor.getInt(_cursorIndexOfLevelValue);
                }
                _item.setLevelValue(_tmpLevelValue);
                final String _tmpLocalLanguage;
                if (_cursor.isNull(_cursorIndexOfLocalLanguage)) {
                    _tmpLocalLanguage = null;
                } else {
                    _tmpLocalLanguage = _cursor.getString(_cursorIndexOfLocalLanguage);
                }
                _item.setLocalLanguage(_tmpLocalLanguage);
                final String _tmpLocationKey;
                if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                    _tmpLocationKey = null;
                } else {
                    _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                }
                _item.setLocationKey(_tmpLocationKey);
                final String _tmpAlertKey;
                if (_cursor.isNull(_cursorIndexOfAlertKey)) {
                    _tmpAlertKey = null;
                } else {
                    _tmpAlertKey = _cursor.getString(_cursorIndexOfAlertKey);
                }
                _item.setAlertKey(_tmpAlertKey);
                final String _tmpDescriptionToDB;
                if (_cursor.isNull(_cursorIndexOfDescriptionToDB)) {
                    _tmpDescriptionToDB = null;
                } else {
                    _tmpDescriptionToDB = _cursor.getString(_cursorIndexOfDescriptionToDB);
                }
                _item.setDescriptionToDB(_tmpDescriptionToDB);
                final String _tmpLandDefenseId;
                if (_cursor.isNull(_cursorIndexOfLandDefenseId)) {
                    _tmpLandDefenseId = null;
                } else {
                    _tmpLandDefenseId = _cursor.getString(_cursorIndexOfLandDefenseId);
                }
                _item.setLandDefenseId(_tmpLandDefenseId);
                final long _tmpExpireTime;
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.setExpireTime(_tmpExpireTime);
                final String _tmpDefenseGuideInformation;
                if (_cursor.isNull(_cursorIndexOfDefenseGuideInformation)) {
                    _tmpDefenseGuideInformation = null;
                } else {
                    _tmpDefenseGuideInformation = _cursor.getString(_cursorIndexOfDefenseGuideInformation);
                }
                _item.setDefenseGuideInformation(_tmpDefenseGuideInformation);
                final String _tmpAdLink;
                if (_cursor.isNull(_cursorIndexOfAdLink)) {
                    _tmpAdLink = null;
                } else {
                    _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                }
                _item.setAdLink(_tmpAdLink);
                final String _tmpEventWeatherType;
                if (_cursor.isNull(_cursorIndexOfEventWeatherType)) {
                    _tmpEventWeatherType = null;
                } else {
                    _tmpEventWeatherType = _cursor.getString(_cursorIndexOfEventWeatherType);
                }
                _item.setEventWeatherType(_tmpEventWeatherType);
                final Long _tmpPubTime;
                if (_cursor.isNull(_cursorIndexOfPubTime)) {
                    _tmpPubTime = null;
                } else {
                    _tmpPubTime = _cursor.getLong(_cursorIndexOfPubTime);
                }
                _item.setPubTime(_tmpPubTime);
                _result.add(_item);
            }
            // The cursor has been walked to its end, so the list holds one entry per matching row.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps to a type the binders and cursor reads
     * handle directly, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
