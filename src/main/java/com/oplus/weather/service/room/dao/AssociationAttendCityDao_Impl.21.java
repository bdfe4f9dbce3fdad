package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.oplus.weather.service.room.entities.AlertSummary;
import com.oplus.weather.service.room.entities.HotspotCarousel;
import com.oplus.weather.service.room.entities.InformationWeather;
import com.oplus.weather.service.room.entities.MinutelyRain;
import com.oplus.weather.service.room.entities.OperationsCard;
import com.oplus.weather.service.room.entities.ShortRain;
import com.oplus.weather.service.room.entities.WeatherDataSource;
import com.oplus.weather.service.room.entities.WeatherTipsBean;

import java.util.ArrayList;

/**
 * Room DAO implementation. The private relation helpers load related rows for a batch of
 * city ids and fill the results into the given map, splitting batches larger than the
 * SQLite bind parameter limit.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  // Database every relation query in this class runs against; cursors are opened on it directly.
  private final RoomDatabase __db;

  // Appends alert_summary rows to the list stored under each city id. The caller owns these lists
  // and must put one under every key beforehand. A key mapped to null gets no rows, and rows
  // already in a list are kept, so each call adds to a list rather than replacing it.
  private void __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(
      @NonNull final LongSparseArray<ArrayList<AlertSummary>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // A single IN list with more keys than SQLite accepts as bind parameters would fail, so larger
    // maps are cut into chunks and each chunk recurses. Example with a limit of 999: 2,100 keys
    // run as chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<AlertSummary>> _tmpInnerMap = new LongSparseArray<ArrayList<AlertSummary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as the caller's map, so rows added by the
        // recursive call land in the caller's lists and nothing has to be copied back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent as soon as it reaches the limit, and a fresh map is started, so no
        // recursive call ever sees more keys than the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<AlertSummary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the size is an exact multiple of the limit, the counter
      // is 0 here and no empty chunk is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_tmpInnerMap);
      }
      return;
    }
    // Reached only with 1 to the limit keys, so every key fits in one statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`description`,`text`,`source`,`level_value`,`local_language`,`location_key`,`alert_key`,`description_to_db`,`landDefenseId`,`expire_time`,`defense_guide_information`,`ad_link`,`event_weather_type`,`pub_time` FROM `alert_summary` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key. The bind loop below must supply exactly as many values.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only source of arguments in this statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The query runs without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      // Without a city_id column no row can be matched to a key, so the map is left as it was. The
      // finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        // A row whose city_id is NULL cannot belong to any key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The key is read as a long to match the map's keys, while the entity stores city_id as
          // an int.
          final ArrayList<AlertSummary> _tmpRelation = _map.get(_tmpKey);
          // Keys whose list is null receive nothing. Rows for ids that were not requested cannot
          // arrive, because the IN list holds only the map's keys.
          if (_tmpRelation != null) {
            final AlertSummary _item_1;
            _item_1 = new AlertSummary();
            final int _tmpId;
            // The column positions below follow the order of the SELECT list. Reordering or adding
            // columns in the query means shifting every index. Columns read without an isNull
            // check go into primitive fields.
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            final String _tmpDescription;
            if (_cursor.isNull(2)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(2);
            }
            _item_1.setDescription(_tmpDescription);
            final String _tmpText;
            if (_cursor.isNull(3)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(3);
            }
            _item_1.setText(_tmpText);
            final String _tmpSource;
            if (_cursor.isNull(4)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(4);
            }
            _item_1.setSource(_tmpSource);
            final Integer _tmpLevelValue;
            if (_cursor.isNull(5)) {
              _tmpLevelValue = null;
            } else {
              _tmpLevelValue = _cursor.getInt(5);
            }
            _item_1.setLevelValue(_tmpLevelValue);
            final String _tmpLocalLanguage;
            if (_cursor.isNull(6)) {
              _tmpLocalLanguage = null;
            } else {
              _tmpLocalLanguage = _cursor.getString(6);
            }
            _item_1.setLocalLanguage(_tmpLocalLanguage);
            final String _tmpLocationKey;
            if (_cursor.isNull(7)) {
              _tmpLocationKey = null;
            } else {
              _tmpLocationKey = _cursor.getString(7);
            }
            _item_1.setLocationKey(_tmpLocationKey);
            final String _tmpAlertKey;
            if (_cursor.isNull(8)) {
              _tmpAlertKey = null;
            } else {
              _tmpAlertKey = _cursor.getString(8);
            }
            _item_1.setAlertKey(_tmpAlertKey);
            final String _tmpDescriptionToDB;
            if (_cursor.isNull(9)) {
              _tmpDescriptionToDB = null;
            } else {
              _tmpDescriptionToDB = _cursor.getString(9);
            }
            _item_1.setDescriptionToDB(_tmpDescriptionToDB);
            final String _tmpLandDefenseId;
            if (_cursor.isNull(10)) {
              _tmpLandDefenseId = null;
            } else {
              _tmpLandDefenseId = _cursor.getString(10);
            }
            _item_1.setLandDefenseId(_tmpLandDefenseId);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(11);
            _item_1.setExpireTime(_tmpExpireTime);
            final String _tmpDefenseGuideInformation;
            if (_cursor.isNull(12)) {
              _tmpDefenseGuideInformation = null;
            } else {
              _tmpDefenseGuideInformation = _cursor.getString(12);
            }
            _item_1.setDefenseGuideInformation(_tmpDefenseGuideInformation);
            final String _tmpAdLink;
            if (_cursor.isNull(13)) {
              _tmpAdLink = null;
            } else {
              _tmpAdLink = _cursor.getString(13);
            }
            _item_1.setAdLink(_tmpAdLink);
            final String _tmpEventWeatherType;
            if (_cursor.isNull(14)) {
              _tmpEventWeatherType = null;
            } else {
              _tmpEventWeatherType = _cursor.getString(14);
            }
            _item_1.setEventWeatherType(_tmpEventWeatherType);
            // pub_time is boxed, so a NULL column stays null instead of turning into a number.
            final Long _tmpPubTime;
            if (_cursor.isNull(15)) {
              _tmpPubTime = null;
            } else {
              _tmpPubTime = _cursor.getLong(15);
            }
            _item_1.setPubTime(_tmpPubTime);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every exit, including the early return when city_id is missing.
      _cursor.close();
    }
  }

  // Stores the short_rain row for each city id as that key's value. Values are replaced, not
  // merged: when several rows share a city_id, the last one read wins. In the single-query path, a
  // key with no row keeps the value it already had.
  private void __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(
      @NonNull final LongSparseArray<ShortRain> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ShortRain> _tmpInnerMap = new LongSparseArray<ShortRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      // _limit is fixed before the loop, and _map is written back to inside it. This works only
      // because the copy-back never adds keys.
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk entries start as null. The recursive call replaces them with the rows it finds.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_tmpInnerMap);
          // Copies the chunk's results back into the caller's map. All its keys are already
          // present, so the size and key order of _map stay the same and the index loop stays
          // valid. A key with no matching row is copied back as null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ShortRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`desc_id`,`notice`,`icon`,`desc`,`expire_time`,`timestamp`,`descLink`,`ad_link` FROM `short_rain` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // containsKey is used instead of a null check because a requested key may still hold
          // null at this point.
          if (_map.containsKey(_tmpKey)) {
            final ShortRain _item_1;
            _item_1 = new ShortRain();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            // desc_id and icon are boxed, so NULL columns stay null.
            final Integer _tmpDescId;
            if (_cursor.isNull(2)) {
              _tmpDescId = null;
            } else {
              _tmpDescId = _cursor.getInt(2);
            }
            _item_1.setDescId(_tmpDescId);
            final String _tmpNotice;
            if (_cursor.isNull(3)) {
              _tmpNotice = null;
            } else {
              _tmpNotice = _cursor.getString(3);
            }
            _item_1.setNotice(_tmpNotice);
            final Integer _tmpIcon;
            if (_cursor.isNull(4)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(4);
            }
            _item_1.setIcon(_tmpIcon);
            final String _tmpDesc;
            if (_cursor.isNull(5)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(5);
            }
            _item_1.setDesc(_tmpDesc);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(6);
            _item_1.setExpireTime(_tmpExpireTime);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(7);
            _item_1.setTimestamp(_tmpTimestamp);
            final String _tmpDescLink;
            if (_cursor.isNull(8)) {
              _tmpDescLink = null;
            } else {
              _tmpDescLink = _cursor.getString(8);
            }
            _item_1.setDescLink(_tmpDescLink);
            final String _tmpAdLink;
            if (_cursor.isNull(9)) {
              _tmpAdLink = null;
            } else {
              _tmpAdLink = _cursor.getString(9);
            }
            _item_1.setAdLink(_tmpAdLink);
            // Overwrites any earlier row read for the same city_id.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends hotspot_carousel rows to the caller's list for each city id. Chunking, matching and
  // null handling follow the alert_summary loader.
  private void __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(
      @NonNull final LongSparseArray<ArrayList<HotspotCarousel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<HotspotCarousel>> _tmpInnerMap = new LongSparseArray<ArrayList<HotspotCarousel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Shares the caller's lists, so the recursive call fills them directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<HotspotCarousel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`expire_time`,`insightHeadline`,`insightText`,`insightLink` FROM `hotspot_carousel` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A key whose list is null receives no rows.
          final ArrayList<HotspotCarousel> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final HotspotCarousel _item_1;
            _item_1 = new HotspotCarousel();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(2);
            _item_1.setExpireTime(_tmpExpireTime);
            final String _tmpInsightHeadline;
            if (_cursor.isNull(3)) {
              _tmpInsightHeadline = null;
            } else {
              _tmpInsightHeadline = _cursor.getString(3);
            }
            _item_1.setInsightHeadline(_tmpInsightHeadline);
            final String _tmpInsightText;
            if (_cursor.isNull(4)) {
              _tmpInsightText = null;
            } else {
              _tmpInsightText = _cursor.getString(4);
            }
            _item_1.setInsightText(_tmpInsightText);
            final String _tmpInsightLink;
            if (_cursor.isNull(5)) {
              _tmpInsightLink = null;
            } else {
              _tmpInsightLink = _cursor.getString(5);
            }
            _item_1.setInsightLink(_tmpInsightLink);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Stores the weather_data_source row for each city id as that key's value. Chunking, copy-back
  // and last-row-wins follow the short_rain loader.
  private void __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(
      @NonNull final LongSparseArray<WeatherDataSource> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<WeatherDataSource> _tmpInnerMap = new LongSparseArray<WeatherDataSource>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // A null placeholder for each key, filled in by the recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_tmpInnerMap);
          // Copy-back replaces values for existing keys only, so the indexes of _map do not move.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<WeatherDataSource>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`data_source` FROM `weather_data_source` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested keys receive a value, even if their current value is null.
          if (_map.containsKey(_tmpKey)) {
            final WeatherDataSource _item_1;
            _item_1 = new WeatherDataSource();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            // data_source is boxed, so a NULL column stays null.
            final Integer _tmpDataSource;
            if (_cursor.isNull(2)) {
              _tmpDataSource = null;
            } else {
              _tmpDataSource = _cursor.getInt(2);
            }
            _item_1.setDataSource(_tmpDataSource);
            // A later row with the same city_id replaces this one.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Stores the information_weather row for each city id as that key's value. Chunking, copy-back
  // and last-row-wins follow the short_rain loader.
  private void __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(
      @NonNull final LongSparseArray<InformationWeather> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<InformationWeather> _tmpInnerMap = new LongSparseArray<InformationWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_tmpInnerMap);
          // Copies loaded values back. A key without a row is written back as null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<InformationWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`information_title`,`information_link` FROM `information_weather` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final InformationWeather _item_1;
            _item_1 = new InformationWeather();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            final String _tmpInformationTitle;
            if (_cursor.isNull(2)) {
              _tmpInformationTitle = null;
            } else {
              _tmpInformationTitle = _cursor.getString(2);
            }
            _item_1.setInformationTitle(_tmpInformationTitle);
            final String _tmpInformationLink;
            if (_cursor.isNull(3)) {
              _tmpInformationLink = null;
            } else {
              _tmpInformationLink = _cursor.getString(3);
            }
            _item_1.setInformationLink(_tmpInformationLink);
            // A later row with the same city_id replaces this one.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends operations_card rows to the caller's list for each city id. Chunking, matching and
  // null handling follow the alert_summary loader.
  private void __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(
      @NonNull final LongSparseArray<ArrayList<OperationsCard>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<OperationsCard>> _tmpInnerMap = new LongSparseArray<ArrayList<OperationsCard>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Shares the caller's lists, so nothing has to be copied back after the recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<OperationsCard>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`card_Id`,`card_name`,`card_type`,`first_level_copy_writer`,`second_level_copy_writer`,`card_link_type`,`operations_url`,`instant_app_link`,`deep_link`,`card_small_icon`,`card_big_icon`,`card_value`,`card_request_id`,`biz_platform_ad_pass_through` FROM `operations_card` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<OperationsCard> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final OperationsCard _item_1;
            _item_1 = new OperationsCard();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            // card_Id, card_type, card_link_type and card_value are read without NULL checks into
            // int fields.
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(2);
            _item_1.setCardId(_tmpCardId);
            final String _tmpCardName;
            if (_cursor.isNull(3)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(3);
            }
            _item_1.setCardName(_tmpCardName);
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(4);
            _item_1.setCardType(_tmpCardType);
            // first_level_copy_writer fills the first-level title. Column names and setter names
            // differ here, so the index, not the name, decides which value goes where.
            final String _tmpFirstLevelTitle;
            if (_cursor.isNull(5)) {
              _tmpFirstLevelTitle = null;
            } else {
              _tmpFirstLevelTitle = _cursor.getString(5);
            }
            _item_1.setFirstLevelTitle(_tmpFirstLevelTitle);
            final String _tmpSecondLevelTitle;
            if (_cursor.isNull(6)) {
              _tmpSecondLevelTitle = null;
            } else {
              _tmpSecondLevelTitle = _cursor.getString(6);
            }
            _item_1.setSecondLevelTitle(_tmpSecondLevelTitle);
            final int _tmpCardLinkType;
            _tmpCardLinkType = _cursor.getInt(7);
            _item_1.setCardLinkType(_tmpCardLinkType);
            final String _tmpOperationsUrl;
            if (_cursor.isNull(8)) {
              _tmpOperationsUrl = null;
            } else {
              _tmpOperationsUrl = _cursor.getString(8);
            }
            _item_1.setOperationsUrl(_tmpOperationsUrl);
            final String _tmpInstantAppLink;
            if (_cursor.isNull(9)) {
              _tmpInstantAppLink = null;
            } else {
              _tmpInstantAppLink = _cursor.getString(9);
            }
            _item_1.setInstantAppLink(_tmpInstantAppLink);
            final String _tmpDeepLink;
            if (_cursor.isNull(10)) {
              _tmpDeepLink = null;
            } else {
              _tmpDeepLink = _cursor.getString(10);
            }
            _item_1.setDeepLink(_tmpDeepLink);
            final String _tmpCardSmallIcon;
            if (_cursor.isNull(11)) {
              _tmpCardSmallIcon = null;
            } else {
              _tmpCardSmallIcon = _cursor.getString(11);
            }
            _item_1.setCardSmallIcon(_tmpCardSmallIcon);
            final String _tmpCardBigIcon;
            if (_cursor.isNull(12)) {
              _tmpCardBigIcon = null;
            } else {
              _tmpCardBigIcon = _cursor.getString(12);
            }
            _item_1.setCardBigIcon(_tmpCardBigIcon);
            final int _tmpCardValue;
            _tmpCardValue = _cursor.getInt(13);
            _item_1.setCardValue(_tmpCardValue);
            final String _tmpCardRequestId;
            if (_cursor.isNull(14)) {
              _tmpCardRequestId = null;
            } else {
              _tmpCardRequestId = _cursor.getString(14);
            }
            _item_1.setCardRequestId(_tmpCardRequestId);
            final String _tmpBizPlatformAdPassthrough;
            if (_cursor.isNull(15)) {
              _tmpBizPlatformAdPassthrough = null;
            } else {
              _tmpBizPlatformAdPassthrough = _cursor.getString(15);
            }
            _item_1.setBizPlatformAdPassthrough(_tmpBizPlatformAdPassthrough);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Stores the minutely_rain row for each city id as that key's value. Chunking, copy-back and
  // last-row-wins follow the short_rain loader.
  private void __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(
      @NonNull final LongSparseArray<MinutelyRain> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<MinutelyRain> _tmpInnerMap = new LongSparseArray<MinutelyRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_tmpInnerMap);
          // Copy-back replaces values for existing keys only, so the indexes of _map do not move.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MinutelyRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`forecast_time_seconds`,`expire_time`,`timestamp`,`descId`,`spatial_type`,`weather_code`,`weather_desc`,`percents` FROM `minutely_rain` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final MinutelyRain _item_1;
            _item_1 = new MinutelyRain();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            // Columns 2 to 7 are read without NULL checks into primitive fields. Only weather_desc
            // and percents keep a NULL as null.
            final long _tmpForecastTimeSeconds;
            _tmpForecastTimeSeconds = _cursor.getLong(2);
            _item_1.setForecastTimeSeconds(_tmpForecastTimeSeconds);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(3);
            _item_1.setExpireTime(_tmpExpireTime);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(4);
            _item_1.setTimestamp(_tmpTimestamp);
            final int _tmpDescId;
            _tmpDescId = _cursor.getInt(5);
            _item_1.setDescId(_tmpDescId);
            final int _tmpSpatialType;
            _tmpSpatialType = _cursor.getInt(6);
            _item_1.setSpatialType(_tmpSpatialType);
            final int _tmpWeatherCode;
            _tmpWeatherCode = _cursor.getInt(7);
            _item_1.setWeatherCode(_tmpWeatherCode);
            final String _tmpWeatherDesc;
            if (_cursor.isNull(8)) {
              _tmpWeatherDesc = null;
            } else {
              _tmpWeatherDesc = _cursor.getString(8);
            }
            _item_1.setWeatherDesc(_tmpWeatherDesc);
            final String _tmpPercents;
            if (_cursor.isNull(9)) {
              _tmpPercents = null;
            } else {
              _tmpPercents = _cursor.getString(9);
            }
            _item_1.setPercents(_tmpPercents);
            // A later row with the same city_id replaces this one.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends weather_tips rows to the caller's list for each city id. Chunking, matching and null
  // handling follow the alert_summary loader.
  private void __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(
      @NonNull final LongSparseArray<ArrayList<WeatherTipsBean>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<WeatherTipsBean>> _tmpInnerMap = new LongSparseArray<ArrayList<WeatherTipsBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Shares the caller's lists, so rows reach them without a copy-back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<WeatherTipsBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`type`,`timestamp`,`title`,`desc`,`detailLink`,`priority` FROM `weather_tips` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<WeatherTipsBean> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final WeatherTipsBean _item_1;
            _item_1 = new WeatherTipsBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            _item_1.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(1);
            _item_1.setCityId(_tmpCityId);
            final String _tmpType;
            if (_cursor.isNull(2)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(2);
            }
            _item_1.setType(_tmpType);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(3);
            _item_1.setTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            if (_cursor.isNull(4)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(4);
            }
            _item_1.setTitle(_tmpTitle);
            final String _tmpDesc;
            if (_cursor.isNull(5)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(5);
            }
            _item_1.setDesc(_tmpDesc);
            final String _tmpDetailLink;
            if (_cursor.isNull(6)) {
              _tmpDetailLink = null;
            } else {
              _tmpDetailLink = _cursor.getString(6);
            }
            _item_1.setDetailLink(_tmpDetailLink);
            // priority is read as a long without a NULL check.
            final long _tmpPriority;
            _tmpPriority = _cursor.getLong(7);
            _item_1.setPriority(_tmpPriority);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Throws any throwable without declaring it as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast is unchecked, so the original throwable is thrown unchanged. The RuntimeException
    // return type is never produced. It lets a caller write throw rethrow$(e), so that statement
    // ends the path for return and assignment checks.
    throw (T) thrown;
  }
}
