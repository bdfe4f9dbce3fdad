package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.AirQuality;
import com.oplus.weather.service.room.entities.DailyForecastWeather;
import com.oplus.weather.service.room.entities.HourlyForecastWeather;
import com.oplus.weather.service.room.entities.LifeIndex;
import com.oplus.weather.service.room.entities.ObserveWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for attended cities and for the weather rows linked to them by city_id. The private
 * fetch helpers fill a LongSparseArray keyed by city_id that the caller passes in. The
 * observe-weather and air-quality helpers store at most one entity per key. The daily, hourly and
 * life-index helpers append rows to a list the caller has already placed under each key.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  private final RoomDatabase __db;

  @Override
  public int queryAttendCityCount() {
    final String _sql = "SELECT COUNT(*) as count FROM attend_city WHERE is_attend_city = 1 and visibility = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, and that row holds 0. The else branch
      // only covers a cursor that has no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByLocationKeys(List<String> lacationKeys) {
    // This is Room's check that this blocking method is not called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM attend_city WHERE location_key IN (");
    final int _inputSize = lacationKeys.size();
    // One "?" is written per key, so the statement text changes with the list size. An empty list
    // yields "IN ()", which SQLite accepts as matching no row, so 0 is returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : lacationKeys) {
      // A null key is bound as SQL NULL. "location_key IN (NULL)" is never true, so a null entry
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in its own transaction. setTransactionSuccessful marks it for commit in
    // endTransaction. If executeUpdateDelete throws, endTransaction runs without that mark and the
    // change is rolled back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * None of the columns this class reads needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Loads the observe_weather row for each city_id key in _map and stores it as that key's value.
   * Keys without a row stay null.
   */
  private void __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(
      final LongSparseArray<ObserveWeather> _map) {
    // An empty map would give an empty IN list, so the method returns before building any query.
    if (_map.isEmpty()) {
      return;
    }
    // When there are more keys than the bind-parameter limit, they are split into chunks. Each
    // chunk is fetched by a recursive call, and because no chunk exceeds the limit, that call
    // takes the single-query path below. With a limit of 999, for example, 2100 keys run as chunks
    // of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<ObserveWeather> _tmpInnerMap = new LongSparseArray<ObserveWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk gets the key with a null value. The recursive call stores the found entity in
        // the chunk, not in _map, so it must be copied back afterwards.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_tmpInnerMap);
          // Copies the chunk's results back into _map. Every key in the chunk already exists in
          // _map, so putAll only replaces values. The size stays at _limit, and keyAt(_mapIndex)
          // keeps pointing at the same keys while the loop runs.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ObserveWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last, partly filled chunk. Without this step the trailing keys would keep
      // their null values.
      if (_tmpIndex > 0) {
        __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`temp`,`body_temp`,`humidity`,`today_date`,`weather_code`,`expire_time`,`pressure`,`forecast_time`,`uvIndex`,`visibility`,`wind_degree`,`wind_power`,`wind_speed`,`weather_icon`,`weather_desc`,`local_weather_code`,`weatherAdLink` FROM `observe_weather` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count given here must equal the number of placeholders appended above.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      // If the result has no city_id column, no row can be matched, so the map is left as it was.
      // The finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the column order of the SELECT above. Adding, removing or
      // reordering a column there means renumbering them.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCityId = 1;
      final int _cursorIndexOfTemp = 2;
      final int _cursorIndexOfBodyTemp = 3;
      final int _cursorIndexOfHumidity = 4;
      final int _cursorIndexOfTodayDate = 5;
      final int _cursorIndexOfWeatherCode = 6;
      final int _cursorIndexOfExpireTime = 7;
      final int _cursorIndexOfPressure = 8;
      final int _cursorIndexOfForecastTime = 9;
      final int _cursorIndexOfUvIndex = 10;
      final int _cursorIndexOfVisibility = 11;
      final int _cursorIndexOfWindDegree = 12;
      final int _cursorIndexOfWindPower = 13;
      final int _cursorIndexOfWindSpeed = 14;
      final int _cursorIndexOfWeatherIcon = 15;
      final int _cursorIndexOfWeatherDesc = 16;
      final int _cursorIndexOfLocalWeatherCode = 17;
      final int _cursorIndexOfWeatherAdLink = 18;
      while(_cursor.moveToNext()) {
        // A row with a NULL city_id cannot be matched to any key and is dropped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose city_id was not requested are skipped. If several rows share a city_id, each
        // put replaces the previous one, so the last row read wins. Keys that match no row keep
        // their null value.
        if (_map.containsKey(_tmpKey)) {
          final ObserveWeather _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpCityId;
          _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
          final Double _tmpTemp;
          if (_cursor.isNull(_cursorIndexOfTemp)) {
            _tmpTemp = null;
          } else {
            _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
          }
          final Double _tmpBodyTemp;
          if (_cursor.isNull(_cursorIndexOfBodyTemp)) {
            _tmpBodyTemp = null;
          } else {
            _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
          }
          final Integer _tmpHumidity;
          if (_cursor.isNull(_cursorIndexOfHumidity)) {
            _tmpHumidity = null;
          } else {
            _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
          }
          final Long _tmpTodayDate;
          if (_cursor.isNull(_cursorIndexOfTodayDate)) {
            _tmpTodayDate = null;
          } else {
            _tmpTodayDate = _cursor.getLong(_cursorIndexOfTodayDate);
          }
          final Integer _tmpWeatherCode;
          if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
            _tmpWeatherCode = null;
          } else {
            _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
          }
          // expire_time is read as a primitive long with no null check, unlike the nullable
          // columns around it, so the entity always receives a number here, never null.
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          final Float _tmpPressure;
          if (_cursor.isNull(_cursorIndexOfPressure)) {
            _tmpPressure = null;
          } else {
            _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
          }
          final String _tmpForecastTime;
          if (_cursor.isNull(_cursorIndexOfForecastTime)) {
            _tmpForecastTime = null;
          } else {
            _tmpForecastTime = _cursor.getString(_cursorIndexOfForecastTime);
          }
          final Integer _tmpUvIndex;
          if (_cursor.isNull(_cursorIndexOfUvIndex)) {
            _tmpUvIndex = null;
          } else {
            _tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
          }
          final Integer _tmpVisibility;
          if (_cursor.isNull(_cursorIndexOfVisibility)) {
            _tmpVisibility = null;
          } else {
            _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
          }
          final Integer _tmpWindDegree;
          if (_cursor.isNull(_cursorIndexOfWindDegree)) {
            _tmpWindDegree = null;
          } else {
            _tmpWindDegree = _cursor.getInt(_cursorIndexOfWindDegree);
          }
          final Integer _tmpWindPower;
          if (_cursor.isNull(_cursorIndexOfWindPower)) {
            _tmpWindPower = null;
          } else {
            _tmpWindPower = _cursor.getInt(_cursorIndexOfWindPower);
          }
          final Integer _tmpWindSpeed;
          if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
            _tmpWindSpeed = null;
          } else {
            _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
          }
          final Integer _tmpWeatherIcon;
          if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
            _tmpWeatherIcon = null;
          } else {
            _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
          }
          final String _tmpWeatherDesc;
          if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
            _tmpWeatherDesc = null;
          } else {
            _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
          }
          final String _tmpLocalWeatherCode;
          if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
            _tmpLocalWeatherCode = null;
          } else {
            _tmpLocalWeatherCode = _cursor.getString(_cursorIndexOfLocalWeatherCode);
          }
          final String _tmpWeatherAdLink;
          if (_cursor.isNull(_cursorIndexOfWeatherAdLink)) {
            _tmpWeatherAdLink = null;
          } else {
            _tmpWeatherAdLink = _cursor.getString(_cursorIndexOfWeatherAdLink);
          }
          _item_1 = new ObserveWeather();
          _item_1.setId(_tmpId);
          _item_1.setCityId(_tmpCityId);
          _item_1.setTemp(_tmpTemp);
          _item_1.setBodyTemp(_tmpBodyTemp);
          _item_1.setHumidity(_tmpHumidity);
          _item_1.setTodayDate(_tmpTodayDate);
          _item_1.setWeatherCode(_tmpWeatherCode);
          _item_1.setExpireTime(_tmpExpireTime);
          _item_1.setPressure(_tmpPressure);
          _item_1.setForecastTime(_tmpForecastTime);
          _item_1.setUvIndex(_tmpUvIndex);
          _item_1.setVisibility(_tmpVisibility);
          _item_1.setWindDegree(_tmpWindDegree);
          _item_1.setWindPower(_tmpWindPower);
          _item_1.setWindSpeed(_tmpWindSpeed);
          _item_1.setWeatherIcon(_tmpWeatherIcon);
          _item_1.setWeatherDesc(_tmpWeatherDesc);
          _item_1.setLocalWeatherCode(_tmpLocalWeatherCode);
          _item_1.setWeatherAdLink(_tmpWeatherAdLink);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads the air_quality row for each city_id key in _map and stores it as that key's value. The
   * chunking and matching rules are the same as for observe weather.
   */
  private void __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(
      final LongSparseArray<AirQuality> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same chunking as the observe-weather helper. For example, with a limit of 999, 1000 keys run
    // as one chunk of 999 and one of 1.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<AirQuality> _tmpInnerMap = new LongSparseArray<AirQuality>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_tmpInnerMap);
          // The keys are already in _map, so this only overwrites values and the indexes used by
          // keyAt stay valid.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<AirQuality>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`index`,`index_level`,`pm25`,`pm10`,`o3`,`co`,`no`,`no2`,`so`,`lead`,`expire_time`,`ad_Link` FROM `air_quality` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCityId = 1;
      final int _cursorIndexOfIndex = 2;
      final int _cursorIndexOfIndexLevel = 3;
      final int _cursorIndexOfPm25 = 4;
      final int _cursorIndexOfPm10 = 5;
      final int _cursorIndexOfO3 = 6;
      final int _cursorIndexOfCo = 7;
      final int _cursorIndexOfNo = 8;
      final int _cursorIndexOfNo2 = 9;
      final int _cursorIndexOfSo = 10;
      final int _cursorIndexOfLead = 11;
      final int _cursorIndexOfExpireTime = 12;
      final int _cursorIndexOfAirQualityAdLink = 13;
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The last row for a city_id wins. Keys with no row, or whose city_id is not in _map, are
        // left untouched.
        if (_map.containsKey(_tmpKey)) {
          final AirQuality _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpCityId;
          _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
          final Integer _tmpIndex;
          if (_cursor.isNull(_cursorIndexOfIndex)) {
            _tmpIndex = null;
          } else {
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          }
          final String _tmpIndexLevel;
          if (_cursor.isNull(_cursorIndexOfIndexLevel)) {
            _tmpIndexLevel = null;
          } else {
            _tmpIndexLevel = _cursor.getString(_cursorIndexOfIndexLevel);
          }
          final Integer _tmpPm25;
          if (_cursor.isNull(_cursorIndexOfPm25)) {
            _tmpPm25 = null;
          } else {
            _tmpPm25 = _cursor.getInt(_cursorIndexOfPm25);
          }
          final Integer _tmpPm10;
          if (_cursor.isNull(_cursorIndexOfPm10)) {
            _tmpPm10 = null;
          } else {
            _tmpPm10 = _cursor.getInt(_cursorIndexOfPm10);
          }
          final Integer _tmpO3;
          if (_cursor.isNull(_cursorIndexOfO3)) {
            _tmpO3 = null;
          } else {
            _tmpO3 = _cursor.getInt(_cursorIndexOfO3);
          }
          final Integer _tmpCo;
          if (_cursor.isNull(_cursorIndexOfCo)) {
            _tmpCo = null;
          } else {
            _tmpCo = _cursor.getInt(_cursorIndexOfCo);
          }
          final Integer _tmpNo;
          if (_cursor.isNull(_cursorIndexOfNo)) {
            _tmpNo = null;
          } else {
            _tmpNo = _cursor.getInt(_cursorIndexOfNo);
          }
          final Integer _tmpNo2;
          if (_cursor.isNull(_cursorIndexOfNo2)) {
            _tmpNo2 = null;
          } else {
            _tmpNo2 = _cursor.getInt(_cursorIndexOfNo2);
          }
          final Integer _tmpSo;
          if (_cursor.isNull(_cursorIndexOfSo)) {
            _tmpSo = null;
          } else {
            _tmpSo = _cursor.getInt(_cursorIndexOfSo);
          }
          final Integer _tmpLead;
          if (_cursor.isNull(_cursorIndexOfLead)) {
            _tmpLead = null;
          } else {
            _tmpLead = _cursor.getInt(_cursorIndexOfLead);
          }
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          final String _tmpAirQualityAdLink;
          if (_cursor.isNull(_cursorIndexOfAirQualityAdLink)) {
            _tmpAirQualityAdLink = null;
          } else {
            _tmpAirQualityAdLink = _cursor.getString(_cursorIndexOfAirQualityAdLink);
          }
          _item_1 = new AirQuality();
          _item_1.setId(_tmpId);
          _item_1.setCityId(_tmpCityId);
          _item_1.setIndex(_tmpIndex);
          _item_1.setIndexLevel(_tmpIndexLevel);
          _item_1.setPm25(_tmpPm25);
          _item_1.setPm10(_tmpPm10);
          _item_1.setO3(_tmpO3);
          _item_1.setCo(_tmpCo);
          _item_1.setNo(_tmpNo);
          _item_1.setNo2(_tmpNo2);
          _item_1.setSo(_tmpSo);
          _item_1.setLead(_tmpLead);
          _item_1.setExpireTime(_tmpExpireTime);
          _item_1.setAirQualityAdLink(_tmpAirQualityAdLink);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends every daily_forecast_weather row for each city_id key to the list already stored under
   * that key.
   */
  private void __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(
      final LongSparseArray<ArrayList<DailyForecastWeather>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<ArrayList<DailyForecastWeather>> _tmpInnerMap = new LongSparseArray<ArrayList<DailyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the caller's own list objects. Rows appended by the recursive call
        // therefore land directly in the lists inside _map, which is why this branch has no putAll
        // back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DailyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`day_code`,`day_weather_desc`,`night_weather_desc`,`time`,`night_code`,`temp_max`,`temp_min`,`sunrise_time`,`sunset_time`,`expire_time`,`day_wind_degree`,`night_wind_degree`,`day_wind_speed`,`day_wind_power`,`night_wind_speed`,`night_wind_power`,`day_local_weather_code`,`night_local_weather_code`,`day_icon`,`night_icon`,`precipitationProbability`,`moonrise_time`,`moonset_time`,`moon_phase`,`moon_phase_code` FROM `daily_forecast_weather` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCityId = 1;
      final int _cursorIndexOfDayCode = 2;
      final int _cursorIndexOfDayWeatherDesc = 3;
      final int _cursorIndexOfNightWeatherDesc = 4;
      final int _cursorIndexOfTime = 5;
      final int _cursorIndexOfNightCode = 6;
      final int _cursorIndexOfTempMax = 7;
      final int _cursorIndexOfTempMin = 8;
      final int _cursorIndexOfSunriseTime = 9;
      final int _cursorIndexOfSunSetTime = 10;
      final int _cursorIndexOfExpireTime = 11;
      final int _cursorIndexOfDayWindDegree = 12;
      final int _cursorIndexOfNightWindDegree = 13;
      final int _cursorIndexOfDayWindSpeed = 14;
      final int _cursorIndexOfDayWindPower = 15;
      final int _cursorIndexOfNightWindSpeed = 16;
      final int _cursorIndexOfNightWindPower = 17;
      final int _cursorIndexOfDayLocalWeatherCode = 18;
      final int _cursorIndexOfNightLocalWeatherCode = 19;
      final int _cursorIndexOfDayIcon = 20;
      final int _cursorIndexOfNightIcon = 21;
      final int _cursorIndexOfPrecipitationProbability = 22;
      final int _cursorIndexOfMoonriseTime = 23;
      final int _cursorIndexOfMoonsetTime = 24;
      final int _cursorIndexOfMoonPhase = 25;
      final int _cursorIndexOfMoonPhaseCode = 26;
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys mapped to a non-null list collect rows, and a key the caller mapped to null
        // gets nothing. Rows are appended in cursor order, so a list that already held entries
        // keeps them ahead of the new ones.
        final ArrayList<DailyForecastWeather> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DailyForecastWeather _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpCityId;
          _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
          final Integer _tmpDayCode;
          if (_cursor.isNull(_cursorIndexOfDayCode)) {
            _tmpDayCode = null;
          } else {
            _tmpDayCode = _cursor.getInt(_cursorIndexOfDayCode);
          }
          final String _tmpDayWeatherDesc;
          if (_cursor.isNull(_cursorIndexOfDayWeatherDesc)) {
            _tmpDayWeatherDesc = null;
          } else {
            _tmpDayWeatherDesc = _cursor.getString(_cursorIndexOfDayWeatherDesc);
          }
          final String _tmpNightWeatherDesc;
          if (_cursor.isNull(_cursorIndexOfNightWeatherDesc)) {
            _tmpNightWeatherDesc = null;
          } else {
            _tmpNightWeatherDesc = _cursor.getString(_cursorIndexOfNightWeatherDesc);
          }
          final Long _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          }
          final Integer _tmpNightCode;
          if (_cursor.isNull(_cursorIndexOfNightCode)) {
            _tmpNightCode = null;
          } else {
            _tmpNightCode = _cursor.getInt(_cursorIndexOfNightCode);
          }
          final Double _tmpTempMax;
          if (_cursor.isNull(_cursorIndexOfTempMax)) {
            _tmpTempMax = null;
          } else {
            _tmpTempMax = _cursor.getDouble(_cursorIndexOfTempMax);
          }
          final Double _tmpTempMin;
          if (_cursor.isNull(_cursorIndexOfTempMin)) {
            _tmpTempMin = null;
          } else {
            _tmpTempMin = _cursor.getDouble(_cursorIndexOfTempMin);
          }
          final Long _tmpSunriseTime;
          if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
            _tmpSunriseTime = null;
          } else {
            _tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
          }
          final Long _tmpSunSetTime;
          if (_cursor.isNull(_cursorIndexOfSunSetTime)) {
            _tmpSunSetTime = null;
          } else {
            _tmpSunSetTime = _cursor.getLong(_cursorIndexOfSunSetTime);
          }
          // expire_time is a primitive long with no null check, so the setter always receives a
          // number.
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          final Integer _tmpDayWindDegree;
          if (_cursor.isNull(_cursorIndexOfDayWindDegree)) {
            _tmpDayWindDegree = null;
          } else {
            _tmpDayWindDegree = _cursor.getInt(_cursorIndexOfDayWindDegree);
          }
          final Integer _tmpNightWindDegree;
          if (_cursor.isNull(_cursorIndexOfNightWindDegree)) {
            _tmpNightWindDegree = null;
          } else {
            _tmpNightWindDegree = _cursor.getInt(_cursorIndexOfNightWindDegree);
          }
          final Integer _tmpDayWindSpeed;
          if (_cursor.isNull(_cursorIndexOfDayWindSpeed)) {
            _tmpDayWindSpeed = null;
          } else {
            _tmpDayWindSpeed = _cursor.getInt(_cursorIndexOfDayWindSpeed);
          }
          final Integer _tmpDayWindPower;
          if (_cursor.isNull(_cursorIndexOfDayWindPower)) {
            _tmpDayWindPower = null;
          } else {
            _tmpDayWindPower = _cursor.getInt(_cursorIndexOfDayWindPower);
          }
          final Integer _tmpNightWindSpeed;
          if (_cursor.isNull(_cursorIndexOfNightWindSpeed)) {
            _tmpNightWindSpeed = null;
          } else {
            _tmpNightWindSpeed = _cursor.getInt(_cursorIndexOfNightWindSpeed);
          }
          final Integer _tmpNightWindPower;
          if (_cursor.isNull(_cursorIndexOfNightWindPower)) {
            _tmpNightWindPower = null;
          } else {
            _tmpNightWindPower = _cursor.getInt(_cursorIndexOfNightWindPower);
          }
          final Integer _tmpDayLocalWeatherCode;
          if (_cursor.isNull(_cursorIndexOfDayLocalWeatherCode)) {
            _tmpDayLocalWeatherCode = null;
          } else {
            _tmpDayLocalWeatherCode = _cursor.getInt(_cursorIndexOfDayLocalWeatherCode);
          }
          final Integer _tmpNightLocalWeatherCode;
          if (_cursor.isNull(_cursorIndexOfNightLocalWeatherCode)) {
            _tmpNightLocalWeatherCode = null;
          } else {
            _tmpNightLocalWeatherCode = _cursor.getInt(_cursorIndexOfNightLocalWeatherCode);
          }
          final Integer _tmpDayIcon;
          if (_cursor.isNull(_cursorIndexOfDayIcon)) {
            _tmpDayIcon = null;
          } else {
            _tmpDayIcon = _cursor.getInt(_cursorIndexOfDayIcon);
          }
          final Integer _tmpNightIcon;
          if (_cursor.isNull(_cursorIndexOfNightIcon)) {
            _tmpNightIcon = null;
          } else {
            _tmpNightIcon = _cursor.getInt(_cursorIndexOfNightIcon);
          }
          final Integer _tmpPrecipitationProbability;
          if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
            _tmpPrecipitationProbability = null;
          } else {
            _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
          }
          final Long _tmpMoonriseTime;
          if (_cursor.isNull(_cursorIndexOfMoonriseTime)) {
            _tmpMoonriseTime = null;
          } else {
            _tmpMoonriseTime = _cursor.getLong(_cursorIndexOfMoonriseTime);
          }
          final Long _tmpMoonsetTime;
          if (_cursor.isNull(_cursorIndexOfMoonsetTime)) {
            _tmpMoonsetTime = null;
          } else {
            _tmpMoonsetTime = _cursor.getLong(_cursorIndexOfMoonsetTime);
          }
          final String _tmpMoonPhase;
          if (_cursor.isNull(_cursorIndexOfMoonPhase)) {
            _tmpMoonPhase = null;
          } else {
            _tmpMoonPhase = _cursor.getString(_cursorIndexOfMoonPhase);
          }
          final String _tmpMoonPhaseCode;
          if (_cursor.isNull(_cursorIndexOfMoonPhaseCode)) {
            _tmpMoonPhaseCode = null;
          } else {
            _tmpMoonPhaseCode = _cursor.getString(_cursorIndexOfMoonPhaseCode);
          }
          _item_1 = new DailyForecastWeather();
          _item_1.setId(_tmpId);
          _item_1.setCityId(_tmpCityId);
          _item_1.setDayCode(_tmpDayCode);
          _item_1.setDayWeatherDesc(_tmpDayWeatherDesc);
          _item_1.setNightWeatherDesc(_tmpNightWeatherDesc);
          _item_1.setTime(_tmpTime);
          _item_1.setNightCode(_tmpNightCode);
          _item_1.setTempMax(_tmpTempMax);
          _item_1.setTempMin(_tmpTempMin);
          _item_1.setSunriseTime(_tmpSunriseTime);
          _item_1.setSunSetTime(_tmpSunSetTime);
          _item_1.setExpireTime(_tmpExpireTime);
          _item_1.setDayWindDegree(_tmpDayWindDegree);
          _item_1.setNightWindDegree(_tmpNightWindDegree);
          _item_1.setDayWindSpeed(_tmpDayWindSpeed);
          _item_1.setDayWindPower(_tmpDayWindPower);
          _item_1.setNightWindSpeed(_tmpNightWindSpeed);
          _item_1.setNightWindPower(_tmpNightWindPower);
          _item_1.setDayLocalWeatherCode(_tmpDayLocalWeatherCode);
          _item_1.setNightLocalWeatherCode(_tmpNightLocalWeatherCode);
          _item_1.setDayIcon(_tmpDayIcon);
          _item_1.setNightIcon(_tmpNightIcon);
          _item_1.setPrecipitationProbability(_tmpPrecipitationProbability);
          _item_1.setMoonriseTime(_tmpMoonriseTime);
          _item_1.setMoonsetTime(_tmpMoonsetTime);
          _item_1.setMoonPhase(_tmpMoonPhase);
          _item_1.setMoonPhaseCode(_tmpMoonPhaseCode);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends every hourly_forecast_weather row for each city_id key to the list already stored
   * under that key.
   */
  private void __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(
      final LongSparseArray<ArrayList<HourlyForecastWeather>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<ArrayList<HourlyForecastWeather>> _tmpInnerMap = new LongSparseArray<ArrayList<HourlyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The lists are shared with _map, so rows added inside the recursive call are visible to
        // the caller without copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<HourlyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`hourth`,`time`,`weather_code`,`weather_desc`,`temp`,`rainProbability`,`wind_degrees`,`wind_speed`,`weather_icon`,`relative_humidity`,`localWeatherCode`,`expire_time`,`precipitationProbability`,`rainPrecipitation`,`snowPrecipitation` FROM `hourly_forecast_weather` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCityId = 1;
      final int _cursorIndexOfHourth = 2;
      final int _cursorIndexOfTime = 3;
      final int _cursorIndexOfWeatherCode = 4;
      final int _cursorIndexOfWeatherDesc = 5;
      final int _cursorIndexOfTemp = 6;
      final int _cursorIndexOfRainProbability = 7;
      final int _cursorIndexOfWindDegrees = 8;
      final int _cursorIndexOfWindSpeed = 9;
      final int _cursorIndexOfWeatherIcon = 10;
      final int _cursorIndexOfRelativeHumidity = 11;
      final int _cursorIndexOfLocalWeatherCode = 12;
      final int _cursorIndexOfExpireTime = 13;
      final int _cursorIndexOfPrecipitationProbability = 14;
      final int _cursorIndexOfRainPrecipitation = 15;
      final int _cursorIndexOfSnowPrecipitation = 16;
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Keys mapped to null, and city_ids that were not requested, receive no rows.
        final ArrayList<HourlyForecastWeather> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final HourlyForecastWeather _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpCityId;
          _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
          final Integer _tmpHourth;
          if (_cursor.isNull(_cursorIndexOfHourth)) {
            _tmpHourth = null;
          } else {
            _tmpHourth = _cursor.getInt(_cursorIndexOfHourth);
          }
          final Long _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          }
          final Integer _tmpWeatherCode;
          if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
            _tmpWeatherCode = null;
          } else {
            _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
          }
          final String _tmpWeatherDesc;
          if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
            _tmpWeatherDesc = null;
          } else {
            _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
          }
          final Double _tmpTemp;
          if (_cursor.isNull(_cursorIndexOfTemp)) {
            _tmpTemp = null;
          } else {
            _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
          }
          final Integer _tmpRainProbability;
          if (_cursor.isNull(_cursorIndexOfRainProbability)) {
            _tmpRainProbability = null;
          } else {
            _tmpRainProbability = _cursor.getInt(_cursorIndexOfRainProbability);
          }
          final Integer _tmpWindDegrees;
          if (_cursor.isNull(_cursorIndexOfWindDegrees)) {
            _tmpWindDegrees = null;
          } else {
            _tmpWindDegrees = _cursor.getInt(_cursorIndexOfWindDegrees);
          }
          final Integer _tmpWindSpeed;
          if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
            _tmpWindSpeed = null;
          } else {
            _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
          }
          final Integer _tmpWeatherIcon;
          if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
            _tmpWeatherIcon = null;
          } else {
            _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
          }
          final Integer _tmpRelativeHumidity;
          if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
            _tmpRelativeHumidity = null;
          } else {
            _tmpRelativeHumidity = _cursor.getInt(_cursorIndexOfRelativeHumidity);
          }
          final Integer _tmpLocalWeatherCode;
          if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
            _tmpLocalWeatherCode = null;
          } else {
            _tmpLocalWeatherCode = _cursor.getInt(_cursorIndexOfLocalWeatherCode);
          }
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          final Integer _tmpPrecipitationProbability;
          if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
            _tmpPrecipitationProbability = null;
          } else {
            _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
          }
          final Float _tmpRainPrecipitation;
          if (_cursor.isNull(_cursorIndexOfRainPrecipitation)) {
            _tmpRainPrecipitation = null;
          } else {
            _tmpRainPrecipitation = _cursor.getFloat(_cursorIndexOfRainPrecipitation);
          }
          final Float _tmpSnowPrecipitation;
          if (_cursor.isNull(_cursorIndexOfSnowPrecipitation)) {
            _tmpSnowPrecipitation = null;
          } else {
            _tmpSnowPrecipitation = _cursor.getFloat(_cursorIndexOfSnowPrecipitation);
          }
          _item_1 = new HourlyForecastWeather();
          _item_1.setId(_tmpId);
          _item_1.setCityId(_tmpCityId);
          _item_1.setHourth(_tmpHourth);
          _item_1.setTime(_tmpTime);
          _item_1.setWeatherCode(_tmpWeatherCode);
          _item_1.setWeatherDesc(_tmpWeatherDesc);
          _item_1.setTemp(_tmpTemp);
          _item_1.setRainProbability(_tmpRainProbability);
          _item_1.setWindDegrees(_tmpWindDegrees);
          _item_1.setWindSpeed(_tmpWindSpeed);
          _item_1.setWeatherIcon(_tmpWeatherIcon);
          _item_1.setRelativeHumidity(_tmpRelativeHumidity);
          _item_1.setLocalWeatherCode(_tmpLocalWeatherCode);
          _item_1.setExpireTime(_tmpExpireTime);
          _item_1.setPrecipitationProbability(_tmpPrecipitationProbability);
          _item_1.setRainPrecipitation(_tmpRainPrecipitation);
          _item_1.setSnowPrecipitation(_tmpSnowPrecipitation);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends every life_index row for each city_id key to the list already stored under that key.
   */
  private void __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(
      final LongSparseArray<ArrayList<LifeIndex>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<ArrayList<LifeIndex>> _tmpInnerMap = new LongSparseArray<ArrayList<LifeIndex>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The lists are shared with _map, so rows added inside the recursive call are visible to
        // the caller without copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LifeIndex>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`city_id`,`life_id`,`name`,`desc`,`type`,`level`,`pos`,`icon`,`gray_icon`,`ad_host`,`ad_url`,`have_ad_data`,`ad_data`,`info`,`link`,`expire_time`,`env`,`expireSeconds` FROM `life_index` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCityId = 1;
      final int _cursorIndexOfLifeId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfDesc = 4;
      final int _cursorIndexOfType = 5;
      final int _cursorIndexOfLevel = 6;
      final int _cursorIndexOfPos = 7;
      final int _cursorIndexOfIcon = 8;
      final int _cursorIndexOfGrayIcon = 9;
      final int _cursorIndexOfAdHost = 10;
      final int _cursorIndexOfAdUrl = 11;
      final int _cursorIndexOfHaveAdData = 12;
      final int _cursorIndexOfAdData = 13;
      final int _cursorIndexOfInfo = 14;
      final int _cursorIndexOfLink = 15;
      final int _cursorIndexOfExpireTime = 16;
      final int _cursorIndexOfEnv = 17;
      final int _cursorIndexOfExpireSeconds = 18;
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Keys mapped to null, and city_ids that were not requested, receive no rows.
        final ArrayList<LifeIndex> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final LifeIndex _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpCityId;
          _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
          // life_id is read as a primitive int with no null check, unlike most of the columns that
          // follow.
          final int _tmpLifeId;
          _tmpLifeId = _cursor.getInt(_cursorIndexOfLifeId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpDesc;
          if (_cursor.isNull(_cursorIndexOfDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
          }
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final String _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
          }
          final Integer _tmpPos;
          if (_cursor.isNull(_cursorIndexOfPos)) {
            _tmpPos = null;
          } else {
            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
          }
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          }
          final String _tmpGrayIcon;
          if (_cursor.isNull(_cursorIndexOfGrayIcon)) {
            _tmpGrayIcon = null;
          } else {
            _tmpGrayIcon = _cursor.getString(_cursorIndexOfGrayIcon);
          }
          final String _tmpAdHost;
          if (_cursor.isNull(_cursorIndexOfAdHost)) {
            _tmpAdHost = null;
          } else {
            _tmpAdHost = _cursor.getString(_cursorIndexOfAdHost);
          }
          final String _tmpAdUrl;
          if (_cursor.isNull(_cursorIndexOfAdUrl)) {
            _tmpAdUrl = null;
          } else {
            _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
          }
          // have_ad_data is stored as an integer. Any non-zero value, such as 1, becomes true, and
          // 0 becomes false.
          final boolean _tmpHaveAdData;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHaveAdData);
          _tmpHaveAdData = _tmp != 0;
          final String _tmpAdData;
          if (_cursor.isNull(_cursorIndexOfAdData)) {
            _tmpAdData = null;
          } else {
            _tmpAdData = _cursor.getString(_cursorIndexOfAdData);
          }
          final String _tmpInfo;
          if (_cursor.isNull(_cursorIndexOfInfo)) {
            _tmpInfo = null;
          } else {
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
          }
          final String _tmpLink;
          if (_cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
          }
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          // env, like life_id, is read as a primitive int with no null check.
          final int _tmpEnv;
          _tmpEnv = _cursor.getInt(_cursorIndexOfEnv);
          // expireSeconds is kept as text, not as a number.
          final String _tmpExpireSeconds;
          if (_cursor.isNull(_cursorIndexOfExpireSeconds)) {
            _tmpExpireSeconds = null;
          } else {
            _tmpExpireSeconds = _cursor.getString(_cursorIndexOfExpireSeconds);
          }
          _item_1 = new LifeIndex();
          _item_1.setId(_tmpId);
          _item_1.setCityId(_tmpCityId);
          _item_1.setLifeId(_tmpLifeId);
          _item_1.setName(_tmpName);
          _item_1.setDesc(_tmpDesc);
          _item_1.setType(_tmpType);
          _item_1.setLevel(_tmpLevel);
          _item_1.setPos(_tmpPos);
          _item_1.setIcon(_tmpIcon);
          _item_1.setGrayIcon(_tmpGrayIcon);
          _item_1.setAdHost(_tmpAdHost);
          _item_1.setAdUrl(_tmpAdUrl);
          _item_1.setHaveAdData(_tmpHaveAdData);
          _item_1.setAdData(_tmpAdData);
          _item_1.setInfo(_tmpInfo);
          _item_1.setLink(_tmpLink);
          _item_1.setExpireTime(_tmpExpireTime);
          _item_1.setEnv(_tmpEnv);
          _item_1.setExpireSeconds(_tmpExpireSeconds);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
