/*
 * Defines the SQLite schema for twenty tables and hands out one data-access object per table.
 * createOpenHelper wraps a delegate whose callbacks do four jobs: create every table, index and
 * foreign key on a fresh database; drop them all on a destructive migration; turn foreign keys on
 * each time the database opens; and check, on validation, that each table on disk matches the
 * expected columns, keys and indexes. Thirteen tables point at attend_city through a city_id
 * foreign key with ON DELETE CASCADE, and short_rain_percent points at short_rain, so deleting one
 * city row also deletes its dependent rows. Each DAO accessor builds its implementation at most
 * once under the instance lock and caches it in a volatile field.
 */
package com.oplus.weather.service.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oplus.weather.service.room.dao.AirQualityDao;
import com.oplus.weather.service.room.dao.AirQualityDao_Impl;
import com.oplus.weather.service.room.dao.AlertSummaryDao;
import com.oplus.weather.service.room.dao.AlertSummaryDao_Impl;
import com.oplus.weather.service.room.dao.AssociationAttendCityDao;
import com.oplus.weather.service.room.dao.AssociationAttendCityDao_Impl;
import com.oplus.weather.service.room.dao.DailyForecastWeatherDao;
import com.oplus.weather.service.room.dao.DailyForecastWeatherDao_Impl;
import com.oplus.weather.service.room.dao.HotCityDao;
import com.oplus.weather.service.room.dao.HotCityDao_Impl;
import com.oplus.weather.service.room.dao.HotspotCarouselDao;
import com.oplus.weather.service.room.dao.HotspotCarouselDao_Impl;
import com.oplus.weather.service.room.dao.HourlyForecastWeatherDao;
import com.oplus.weather.service.room.dao.HourlyForecastWeatherDao_Impl;
import com.oplus.weather.service.room.dao.InformationWeatherDao;
import com.oplus.weather.service.room.dao.InformationWeatherDao_Impl;
import com.oplus.weather.service.room.dao.LifeIndexDao;
import com.oplus.weather.service.room.dao.LifeIndexDao_Impl;
import com.oplus.weather.service.room.dao.MinutelyRainDao;
import com.oplus.weather.service.room.dao.MinutelyRainDao_Impl;
import com.oplus.weather.service.room.dao.NoticesAdDao;
import com.oplus.weather.service.room.dao.NoticesAdDao_Impl;
import com.oplus.weather.service.room.dao.ObserveWeatherDao;
import com.oplus.weather.service.room.dao.ObserveWeatherDao_Impl;
import com.oplus.weather.service.room.dao.OperationsCardAdDao;
import com.oplus.weather.service.room.dao.OperationsCardAdDao_Impl;
import com.oplus.weather.service.room.dao.OperationsCardDao;
import com.oplus.weather.service.room.dao.OperationsCardDao_Impl;
import com.oplus.weather.service.room.dao.PopularRecommendDao;
import com.oplus.weather.service.room.dao.PopularRecommendDao_Impl;
import com.oplus.weather.service.room.dao.PrivacyCollectDao;
import com.oplus.weather.service.room.dao.PrivacyCollectDao_Impl;
import com.oplus.weather.service.room.dao.ShortRainDao;
import com.oplus.weather.service.room.dao.ShortRainDao_Impl;
import com.oplus.weather.service.room.dao.ShortRainPercentDao;
import com.oplus.weather.service.room.dao.ShortRainPercentDao_Impl;
import com.oplus.weather.service.room.dao.WeatherDataSourceDao;
import com.oplus.weather.service.room.dao.WeatherDataSourceDao_Impl;
import com.oplus.weather.service.room.dao.WeatherTipsDao;
import com.oplus.weather.service.room.dao.WeatherTipsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class behind RoomDbHelper. The unchecked warnings are suppressed because the
 * class builds raw generic collections of Class objects for type converters and auto-migration
 * specs. All state lives in the twenty volatile DAO fields and in the inherited mCallbacks and
 * mDatabase fields. The open helper and invalidation tracker are created through the two create
 * methods, which the base class calls.
 */
@SuppressWarnings("unchecked")
public final class RoomDbHelper_Impl extends RoomDbHelper {
  /**
   * Cached DAO for attend_city, written once inside associationAttendCityDao. It is volatile so
   * that a thread reading it outside the lock sees either null or a fully constructed object.
   * Without volatile, the unlocked fast path of double-checked locking could observe a half-built
   * instance.
   */
  private volatile AssociationAttendCityDao _associationAttendCityDao;

  /**
   * Cached DAO for air_quality. It follows the same lazy, lock-guarded publication as every other
   * DAO field here. It stays null until airQualityDao is first called.
   */
  private volatile AirQualityDao _airQualityDao;

  private volatile AlertSummaryDao _alertSummaryDao;

  private volatile DailyForecastWeatherDao _dailyForecastWeatherDao;

  private volatile HourlyForecastWeatherDao _hourlyForecastWeatherDao;

  /**
   * Cached DAO for life_index. It is filled on the first lifeIndexDao call and reused afterwards.
   */
  private volatile LifeIndexDao _lifeIndexDao;

  private volatile ObserveWeatherDao _observeWeatherDao;

  /**
   * Cached DAO for short_rain, the parent table of short_rain_percent in the cascade chain.
   */
  private volatile ShortRainDao _shortRainDao;

  /**
   * Cached DAO for short_rain_percent. Its rows depend on short_rain rows, not directly on
   * attend_city.
   */
  private volatile ShortRainPercentDao _shortRainPercentDao;

  /**
   * Cached DAO for hot_city, one of the tables with no foreign key to attend_city.
   */
  private volatile HotCityDao _hotCityDao;

  /**
   * Cached DAO for operations_card_ad, a table keyed by a text city_code instead of an
   * autoincrement id.
   */
  private volatile OperationsCardAdDao _operationsCardAdDao;

  private volatile NoticesAdDao _noticesAdDao;

  private volatile PopularRecommendDao _popularRecommendDao;

  private volatile HotspotCarouselDao _hotspotCarouselDao;

  /**
   * Cached DAO for weather_data_source. It holds a nullable data_source integer per city_id.
   */
  private volatile WeatherDataSourceDao _weatherDataSourceDao;

  private volatile InformationWeatherDao _informationWeatherDao;

  private volatile OperationsCardDao _operationsCardDao;

  /**
   * Cached DAO for PrivacyCollectInfo, a table with no foreign keys.
   */
  private volatile PrivacyCollectDao _privacyCollectDao;

  /**
   * Cached DAO for the weather_tips table. The accessor that returns it is exportWeatherNoticeDao,
   * not a method named after the field.
   */
  private volatile WeatherTipsDao _weatherTipsDao;

  /**
   * Cached DAO for minutely_rain. It is filled lazily by minutelyRainDao.
   */
  private volatile MinutelyRainDao _minutelyRainDao;

  /**
   * Builds the platform open helper from the configuration the base class passes in. The returned
   * helper does not open the file here; the callbacks below run later, when a readable or writable
   * database is first requested. The steps are: wrap the schema delegate in a RoomOpenHelper
   * callback, put it into a SupportSQLiteOpenHelper configuration with the database name and
   * context, and let the configured factory create the helper.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper is given schema version 27 and two hash strings after the delegate. The first
    // must equal the identity_hash that createAllTables inserts into room_master_table, because
    // RoomOpenHelper compares the stored value with it on open. The second is an alternate value
    // that RoomOpenHelper also accepts. If the schema below changes, the version, the hashes and
    // the stored value must change together, or opening an existing file will fail the identity
    // check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
      // Runs only for a brand-new database, or after dropAllTables during a destructive migration.
      // It creates every table, then its indexes, then the room_master_table bookkeeping row.
      // Tables with a foreign key are created after the table they reference, although SQLite only
      // resolves foreign key targets when rows are written.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // attend_city is the parent of thirteen other tables. AUTOINCREMENT makes SQLite track the
        // highest _id ever issued, so a deleted city's id is never handed out again and cannot be
        // matched by stale child rows. Flags such as is_resident_city, is_attend_city and valid
        // are NOT NULL integers, so inserts must supply them. Most descriptive text columns accept
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attend_city` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_resident_city` INTEGER NOT NULL, `is_attend_city` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `location_key` TEXT, `country_code` TEXT, `city_code_version` INTEGER, `country_name` TEXT, `region_name_en` TEXT, `region_name` TEXT, `tertiary_name` TEXT, `tertiary_name_en` TEXT, `daily_ad_link` TEXT, `daily_details_adLink` TEXT, `hourly_adLink` TEXT, `adLink` TEXT, `forecast_video_url` TEXT, `forecast_video_deeplink` TEXT, `bottom_url` TEXT, `bottom_source_ad_link` TEXT, `alert_valid_time` INTEGER NOT NULL, `alert_home_desc` TEXT, `light_info_expire_time` INTEGER, `have_life_ad_data` INTEGER NOT NULL, `is_destination_city` INTEGER NOT NULL, `placeId` TEXT, `placeType` INTEGER NOT NULL, `placeName` TEXT, `placeDetailStatus` INTEGER NOT NULL, `is_location_city` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `city_name` TEXT, `city_name_en` TEXT, `parent_location_key` TEXT, `sort` INTEGER NOT NULL, `time_zone` TEXT, `locale` TEXT, `timezone_id` TEXT, `geo_hash` TEXT, `country_name_en` TEXT, `secondary_name_en` TEXT, `secondary_name` TEXT, `is_manually_add` INTEGER NOT NULL, `valid` INTEGER NOT NULL)");
        // The primary key is already unique. This explicit unique index on _id still has to exist,
        // because onValidateSchema expects an index with exactly this name. Removing it would make
        // validation report a mismatch.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attend_city__id` ON `attend_city` (`_id`)");
        // Non-unique index on location_key. Several city rows may share a key, and lookups by key
        // avoid a full table scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attend_city_location_key` ON `attend_city` (`location_key`)");
        // Non-unique index on sort, so that ordering or filtering cities by their sort value can
        // use the index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attend_city_sort` ON `attend_city` (`sort`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `air_quality` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `index` INTEGER, `index_level` TEXT, `pm25` INTEGER, `pm10` INTEGER, `o3` INTEGER, `co` INTEGER, `no` INTEGER, `no2` INTEGER, `so` INTEGER, `lead` INTEGER, `expire_time` INTEGER NOT NULL, `ad_Link` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_air_quality__id` ON `air_quality` (`_id`)");
        // Index on the foreign key column. SQLite uses it to find child rows quickly when a parent
        // city row is deleted and the cascade runs, and for per-city queries.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_air_quality_city_id` ON `air_quality` (`city_id`)");
        // Current-conditions rows per city. As in the other child tables, city_id is NOT NULL, so
        // every row must reference an existing attend_city _id once foreign keys are enforced.
        // expire_time is also NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `observe_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `temp` REAL, `body_temp` REAL, `humidity` INTEGER, `today_date` INTEGER, `weather_code` INTEGER, `expire_time` INTEGER NOT NULL, `pressure` REAL, `forecast_time` TEXT, `uvIndex` INTEGER, `visibility` INTEGER, `wind_degree` INTEGER, `wind_power` INTEGER, `wind_speed` INTEGER, `weather_icon` INTEGER, `weather_desc` TEXT, `local_weather_code` TEXT, `weatherAdLink` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_observe_weather__id` ON `observe_weather` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_observe_weather_city_id` ON `observe_weather` (`city_id`)");
        // Alert rows per city, cascading from attend_city like the other city-owned tables.
        // pub_time and level_value are nullable integers, while expire_time must be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alert_summary` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `description` TEXT, `text` TEXT, `source` TEXT, `level_value` INTEGER, `local_language` TEXT, `location_key` TEXT, `alert_key` TEXT, `description_to_db` TEXT, `landDefenseId` TEXT, `expire_time` INTEGER NOT NULL, `defense_guide_information` TEXT, `ad_link` TEXT, `event_weather_type` TEXT, `pub_time` INTEGER, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_alert_summary__id` ON `alert_summary` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_alert_summary_city_id` ON `alert_summary` (`city_id`)");
        // Daily forecast rows per city with the same cascade rule. All forecast fields are
        // nullable except _id, city_id and expire_time, so a partially filled day still inserts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_forecast_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `day_code` INTEGER, `day_weather_desc` TEXT, `night_weather_desc` TEXT, `time` INTEGER, `night_code` INTEGER, `temp_max` REAL, `temp_min` REAL, `sunrise_time` INTEGER, `sunset_time` INTEGER, `expire_time` INTEGER NOT NULL, `day_wind_degree` INTEGER, `night_wind_degree` INTEGER, `day_wind_speed` INTEGER, `day_wind_power` INTEGER, `night_wind_speed` INTEGER, `night_wind_power` INTEGER, `day_local_weather_code` INTEGER, `night_local_weather_code` INTEGER, `day_icon` INTEGER, `night_icon` INTEGER, `precipitationProbability` INTEGER, `moonrise_time` INTEGER, `moonset_time` INTEGER, `moon_phase` TEXT, `moon_phase_code` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_forecast_weather__id` ON `daily_forecast_weather` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_forecast_weather_city_id` ON `daily_forecast_weather` (`city_id`)");
        // Hourly forecast rows per city. The column spelled hourth is used exactly as written;
        // validation compares names literally, so renaming it would break the schema check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hourly_forecast_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `hourth` INTEGER, `time` INTEGER, `weather_code` INTEGER, `weather_desc` TEXT, `temp` REAL, `rainProbability` INTEGER, `wind_degrees` INTEGER, `wind_speed` INTEGER, `weather_icon` INTEGER, `relative_humidity` INTEGER, `localWeatherCode` INTEGER, `expire_time` INTEGER NOT NULL, `precipitationProbability` INTEGER, `rainPrecipitation` REAL, `snowPrecipitation` REAL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hourly_forecast_weather__id` ON `hourly_forecast_weather` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_hourly_forecast_weather_city_id` ON `hourly_forecast_weather` (`city_id`)");
        // Short-term rain rows per city. This table is itself a parent: short_rain_percent
        // references its _id. Deleting a city therefore cascades two levels deep: city to
        // short_rain, then short_rain to short_rain_percent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `short_rain` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `desc_id` INTEGER, `notice` TEXT, `icon` INTEGER, `desc` TEXT, `expire_time` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `descLink` TEXT, `ad_link` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_short_rain__id` ON `short_rain` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_short_rain_city_id` ON `short_rain` (`city_id`)");
        // Child of short_rain, not of attend_city. short_rain_id is nullable, and SQLite does not
        // enforce a foreign key whose column is NULL. Rows inserted without a short_rain_id are
        // not tied to any parent and are not removed by the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `short_rain_percent` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_rain_id` INTEGER, `dbz` INTEGER, `icon` INTEGER, `desc` TEXT, `percent` INTEGER, FOREIGN KEY(`short_rain_id`) REFERENCES `short_rain`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_short_rain_percent__id` ON `short_rain_percent` (`_id`)");
        // Index on short_rain_id so that the cascade from short_rain, and lookups of percentages
        // for one short_rain row, avoid scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_short_rain_percent_short_rain_id` ON `short_rain_percent` (`short_rain_id`)");
        // Per-city life index rows. life_id, have_ad_data, expire_time and env are NOT NULL, so
        // inserts must supply them. expireSeconds is stored as text, not as an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `life_index` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `life_id` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `type` INTEGER, `level` TEXT, `pos` INTEGER, `icon` TEXT, `gray_icon` TEXT, `ad_host` TEXT, `ad_url` TEXT, `have_ad_data` INTEGER NOT NULL, `ad_data` TEXT, `info` TEXT, `link` TEXT, `expire_time` INTEGER NOT NULL, `env` INTEGER NOT NULL, `expireSeconds` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_life_index__id` ON `life_index` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_life_index_city_id` ON `life_index` (`city_id`)");
        // hot_city has no foreign key, so its rows live independently of attend_city and are not
        // affected by deleting cities.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hot_city` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_name` TEXT, `location_key` TEXT, `time_zone` TEXT, `remark` INTEGER, `locale` TEXT, `timezone_id` TEXT, `country_code` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hot_city__id` ON `hot_city` (`_id`)");
        // Composite index over country_code then locale. It helps queries that filter on
        // country_code alone or on both columns, but not on locale alone, because SQLite uses a
        // composite index from its leftmost column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_countryCode_locale` ON `hot_city` (`country_code`, `locale`)");
        // Headline rows per city with the usual cascade from attend_city and a required
        // expire_time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hotspot_carousel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `insightHeadline` TEXT, `insightText` TEXT, `insightLink` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hotspot_carousel__id` ON `hotspot_carousel` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_hotspot_carousel_city_id` ON `hotspot_carousel` (`city_id`)");
        // Keyed by the text city_code instead of an autoincrement id, so each city_code can appear
        // at most once. A second insert with the same code violates the primary key. ad_uid and
        // refresh_time are both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `popular_recommend` (`city_code` TEXT NOT NULL, `ad_uid` TEXT NOT NULL, `refresh_time` INTEGER NOT NULL, PRIMARY KEY(`city_code`))");
        // Non-unique index on a column that is already the primary key. Validation expects this
        // named index, so it must be kept even though the key already provides lookup by
        // city_code.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_popular_recommend_city_code` ON `popular_recommend` (`city_code`)");
        // Same shape as popular_recommend: one row per text city_code. ad_uids is a single NOT
        // NULL text column; any list inside it is encoded by code outside this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notices_ad` (`city_code` TEXT NOT NULL, `ad_uids` TEXT NOT NULL, `refresh_time` INTEGER NOT NULL, PRIMARY KEY(`city_code`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notices_ad_city_code` ON `notices_ad` (`city_code`)");
        // Per-city data source marker with the usual cascade. data_source is nullable, so a row
        // can exist without a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_data_source` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `data_source` INTEGER, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_weather_data_source__id` ON `weather_data_source` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_weather_data_source_city_id` ON `weather_data_source` (`city_id`)");
        // Per-city title and link rows. Both text columns are optional, and the rows cascade from
        // attend_city.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `information_title` TEXT, `information_link` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_information_weather__id` ON `information_weather` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_information_weather_city_id` ON `information_weather` (`city_id`)");
        // Per-city card rows. card_Id, card_type, card_link_type and card_value are NOT NULL
        // integers. The mixed capitalisation of card_Id must be kept as written, because
        // validation compares column names literally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `operations_card` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `card_Id` INTEGER NOT NULL, `card_name` TEXT, `card_type` INTEGER NOT NULL, `first_level_copy_writer` TEXT, `second_level_copy_writer` TEXT, `card_link_type` INTEGER NOT NULL, `operations_url` TEXT, `instant_app_link` TEXT, `deep_link` TEXT, `card_small_icon` TEXT, `card_big_icon` TEXT, `card_value` INTEGER NOT NULL, `card_request_id` TEXT, `biz_platform_ad_pass_through` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_operations_card__id` ON `operations_card` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_operations_card_city_id` ON `operations_card` (`city_id`)");
        // Third table keyed by a text city_code with NOT NULL ad_uids and refresh_time. It is not
        // linked to operations_card by any foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `operations_card_ad` (`city_code` TEXT NOT NULL, `ad_uids` TEXT NOT NULL, `refresh_time` INTEGER NOT NULL, PRIMARY KEY(`city_code`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_operations_card_ad_city_code` ON `operations_card_ad` (`city_code`)");
        // The only table named in mixed case. Every statement here quotes it with backticks
        // exactly as PrivacyCollectInfo. It has no foreign keys, and all its data columns are
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivacyCollectInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collection_type` INTEGER, `collection_time` INTEGER, `collection_content` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PrivacyCollectInfo__id` ON `PrivacyCollectInfo` (`_id`)");
        // This index name does not follow the table_column pattern of the others. Validation looks
        // it up by exactly this name, so renaming it in one place but not the other fails the
        // schema check.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_collect_type` ON `PrivacyCollectInfo` (`collection_type`)");
        // Per-city tips rows. type, timestamp and priority are NOT NULL, so each tip must carry
        // all three. The rows cascade from attend_city like the others.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_tips` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `detailLink` TEXT, `priority` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_weather_tips__id` ON `weather_tips` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_weather_tips_city_id` ON `weather_tips` (`city_id`)");
        // Per-city minute-level rain rows. Apart from weather_desc and percents, every column is
        // NOT NULL. The percents series is held in one text column instead of in a child table
        // like short_rain_percent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `minutely_rain` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `forecast_time_seconds` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `descId` INTEGER NOT NULL, `spatial_type` INTEGER NOT NULL, `weather_code` INTEGER NOT NULL, `weather_desc` TEXT, `percents` TEXT, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_minutely_rain__id` ON `minutely_rain` (`_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_minutely_rain_city_id` ON `minutely_rain` (`city_id`)");
        // Bookkeeping table that RoomOpenHelper reads on each open to compare the stored identity
        // with the one it was built with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the single bookkeeping row under a fixed id. INSERT OR REPLACE overwrites any
        // earlier row, so recreating the schema leaves exactly one identity value. The string must
        // stay identical to the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4357c59bfa85d9e7d921e8ef1128fd42')");
      }

      // Called during a destructive migration, before createAllTables rebuilds the schema. It
      // drops every table created above, in the same order. It does not drop room_master_table;
      // that table survives, and createAllTables replaces its row. Any data in the dropped tables
      // is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run against a file where some tables were never created, such as an
        // older schema that lacked newer tables, without raising an error.
        _db.execSQL("DROP TABLE IF EXISTS `attend_city`");
        _db.execSQL("DROP TABLE IF EXISTS `air_quality`");
        _db.execSQL("DROP TABLE IF EXISTS `observe_weather`");
        _db.execSQL("DROP TABLE IF EXISTS `alert_summary`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_forecast_weather`");
        _db.execSQL("DROP TABLE IF EXISTS `hourly_forecast_weather`");
        _db.execSQL("DROP TABLE IF EXISTS `short_rain`");
        _db.execSQL("DROP TABLE IF EXISTS `short_rain_percent`");
        _db.execSQL("DROP TABLE IF EXISTS `life_index`");
        _db.execSQL("DROP TABLE IF EXISTS `hot_city`");
        _db.execSQL("DROP TABLE IF EXISTS `hotspot_carousel`");
        _db.execSQL("DROP TABLE IF EXISTS `popular_recommend`");
        _db.execSQL("DROP TABLE IF EXISTS `notices_ad`");
        _db.execSQL("DROP TABLE IF EXISTS `weather_data_source`");
        _db.execSQL("DROP TABLE IF EXISTS `information_weather`");
        _db.execSQL("DROP TABLE IF EXISTS `operations_card`");
        _db.execSQL("DROP TABLE IF EXISTS `operations_card_ad`");
        _db.execSQL("DROP TABLE IF EXISTS `PrivacyCollectInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `weather_tips`");
        _db.execSQL("DROP TABLE IF EXISTS `minutely_rain`");
        // mCallbacks is the inherited list of registered database callbacks and may be null when
        // none were registered. Each callback is told about the destructive migration after the
        // tables are gone, with the same database handle.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new database. It only forwards the event to registered
      // callbacks. Those callbacks see the full empty schema, so they can seed rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the database opens, after any creation or migration. The order matters: the
      // base class must hold the database handle and foreign keys must be on before callbacks or
      // DAOs touch data.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the inherited mDatabase field, so that the base class methods
        // this class calls, such as beginTransaction, operate on this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so that writes to the twenty tables
        // listed in createInvalidationTracker can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this before running migrations. Removing full-text-search sync
      // triggers first prevents them from firing against tables the migration is about to alter.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after a migration: there are no views or full-text tables whose
      // triggers would need recreating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after creation or migration. For each table in creation order, it builds the
      // expected TableInfo, reads the real one from disk with TableInfo.read, and compares them.
      // It returns at the first mismatch with a message listing both versions. RoomOpenHelper
      // treats a false result as a failure and will not open the database. If all twenty tables
      // match, the result is valid.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the 45 columns put below. HashMap rounds 45 up to 64 buckets
        // with a resize threshold of 48, so filling the map never triggers a rehash.
        final HashMap<String, TableInfo.Column> _columnsAttendCity = new HashMap<String, TableInfo.Column>(45);
        // The Column arguments are: name, declared type, whether NOT NULL is required, position in
        // the primary key (1 for the single key column, 0 for others), no default value, and a
        // marker that the column comes from the entity definition. These must match what the
        // CREATE TABLE statement produces, or validation fails.
        _columnsAttendCity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("is_resident_city", new TableInfo.Column("is_resident_city", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("is_attend_city", new TableInfo.Column("is_attend_city", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false means the column accepts NULL, matching the absence of NOT NULL in the DDL. If a
        // NOT NULL constraint is added to the table, this flag must change with it.
        _columnsAttendCity.put("location_key", new TableInfo.Column("location_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("city_code_version", new TableInfo.Column("city_code_version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("region_name_en", new TableInfo.Column("region_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("region_name", new TableInfo.Column("region_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("tertiary_name", new TableInfo.Column("tertiary_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("tertiary_name_en", new TableInfo.Column("tertiary_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("daily_ad_link", new TableInfo.Column("daily_ad_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("daily_details_adLink", new TableInfo.Column("daily_details_adLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("hourly_adLink", new TableInfo.Column("hourly_adLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("adLink", new TableInfo.Column("adLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("forecast_video_url", new TableInfo.Column("forecast_video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("forecast_video_deeplink", new TableInfo.Column("forecast_video_deeplink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("bottom_url", new TableInfo.Column("bottom_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("bottom_source_ad_link", new TableInfo.Column("bottom_source_ad_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("alert_valid_time", new TableInfo.Column("alert_valid_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("alert_home_desc", new TableInfo.Column("alert_home_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("light_info_expire_time", new TableInfo.Column("light_info_expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("have_life_ad_data", new TableInfo.Column("have_life_ad_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("is_destination_city", new TableInfo.Column("is_destination_city", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("placeId", new TableInfo.Column("placeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("placeType", new TableInfo.Column("placeType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("placeName", new TableInfo.Column("placeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("placeDetailStatus", new TableInfo.Column("placeDetailStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("is_location_city", new TableInfo.Column("is_location_city", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Coordinates are declared REAL and NOT NULL, so a city row cannot be stored without
        // latitude and longitude.
        _columnsAttendCity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("city_name_en", new TableInfo.Column("city_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("parent_location_key", new TableInfo.Column("parent_location_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("timezone_id", new TableInfo.Column("timezone_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("geo_hash", new TableInfo.Column("geo_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("country_name_en", new TableInfo.Column("country_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("secondary_name_en", new TableInfo.Column("secondary_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("secondary_name", new TableInfo.Column("secondary_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("is_manually_add", new TableInfo.Column("is_manually_add", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendCity.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // attend_city references no other table, so its expected foreign key set is empty. An
        // unexpected foreign key on disk would make the sets differ and validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttendCity = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indexes, matching the three CREATE INDEX statements for attend_city. Each
        // Index gives its name, uniqueness, column list and sort orders. The ASC orders mirror the
        // default direction used when the indexes were created.
        final HashSet<TableInfo.Index> _indicesAttendCity = new HashSet<TableInfo.Index>(3);
        _indicesAttendCity.add(new TableInfo.Index("index_attend_city__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesAttendCity.add(new TableInfo.Index("index_attend_city_location_key", false, Arrays.asList("location_key"), Arrays.asList("ASC")));
        _indicesAttendCity.add(new TableInfo.Index("index_attend_city_sort", false, Arrays.asList("sort"), Arrays.asList("ASC")));
        final TableInfo _infoAttendCity = new TableInfo("attend_city", _columnsAttendCity, _foreignKeysAttendCity, _indicesAttendCity);
        // Reads the actual columns, foreign keys and indexes of attend_city from the open
        // database, so that whatever a migration left behind is what gets compared.
        final TableInfo _existingAttendCity = TableInfo.read(_db, "attend_city");
        // TableInfo equality compares name, columns, foreign keys and indexes. Any difference,
        // such as a missing index or a column whose nullability changed, produces a failure that
        // names the table and the entity class and prints the expected and found descriptions for
        // diagnosis.
        if (!_infoAttendCity.equals(_existingAttendCity)) {
          return new RoomOpenHelper.ValidationResult(false, "attend_city(com.oplus.weather.service.room.entities.AssociationAttendCity).\n"
                  + " Expected:\n" + _infoAttendCity + "\n"
                  + " Found:\n" + _existingAttendCity);
        }
        // Same check for air_quality: 14 columns, one foreign key and two indexes. The column
        // named index is quoted in the DDL because it is an SQL keyword, but it is recorded here
        // under its plain name.
        final HashMap<String, TableInfo.Column> _columnsAirQuality = new HashMap<String, TableInfo.Column>(14);
        _columnsAirQuality.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("index_level", new TableInfo.Column("index_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("pm25", new TableInfo.Column("pm25", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("pm10", new TableInfo.Column("pm10", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("o3", new TableInfo.Column("o3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("co", new TableInfo.Column("co", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("no", new TableInfo.Column("no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("no2", new TableInfo.Column("no2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("so", new TableInfo.Column("so", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("lead", new TableInfo.Column("lead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirQuality.put("ad_Link", new TableInfo.Column("ad_Link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirQuality = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. CASCADE is therefore the delete
        // rule and NO ACTION the update rule, exactly as declared in the DDL.
        _foreignKeysAirQuality.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesAirQuality = new HashSet<TableInfo.Index>(2);
        _indicesAirQuality.add(new TableInfo.Index("index_air_quality__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesAirQuality.add(new TableInfo.Index("index_air_quality_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoAirQuality = new TableInfo("air_quality", _columnsAirQuality, _foreignKeysAirQuality, _indicesAirQuality);
        final TableInfo _existingAirQuality = TableInfo.read(_db, "air_quality");
        if (!_infoAirQuality.equals(_existingAirQuality)) {
          return new RoomOpenHelper.ValidationResult(false, "air_quality(com.oplus.weather.service.room.entities.AirQuality).\n"
                  + " Expected:\n" + _infoAirQuality + "\n"
                  + " Found:\n" + _existingAirQuality);
        }
        // Same check for observe_weather: 19 columns, the foreign key to attend_city, and the
        // unique _id and city_id indexes.
        final HashMap<String, TableInfo.Column> _columnsObserveWeather = new HashMap<String, TableInfo.Column>(19);
        _columnsObserveWeather.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("temp", new TableInfo.Column("temp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("body_temp", new TableInfo.Column("body_temp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("humidity", new TableInfo.Column("humidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("today_date", new TableInfo.Column("today_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("weather_code", new TableInfo.Column("weather_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("pressure", new TableInfo.Column("pressure", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("forecast_time", new TableInfo.Column("forecast_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("uvIndex", new TableInfo.Column("uvIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("visibility", new TableInfo.Column("visibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("wind_degree", new TableInfo.Column("wind_degree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("wind_power", new TableInfo.Column("wind_power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("wind_speed", new TableInfo.Column("wind_speed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("weather_icon", new TableInfo.Column("weather_icon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("weather_desc", new TableInfo.Column("weather_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("local_weather_code", new TableInfo.Column("local_weather_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsObserveWeather.put("weatherAdLink", new TableInfo.Column("weatherAdLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObserveWeather = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysObserveWeather.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesObserveWeather = new HashSet<TableInfo.Index>(2);
        _indicesObserveWeather.add(new TableInfo.Index("index_observe_weather__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesObserveWeather.add(new TableInfo.Index("index_observe_weather_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoObserveWeather = new TableInfo("observe_weather", _columnsObserveWeather, _foreignKeysObserveWeather, _indicesObserveWeather);
        final TableInfo _existingObserveWeather = TableInfo.read(_db, "observe_weather");
        if (!_infoObserveWeather.equals(_existingObserveWeather)) {
          return new RoomOpenHelper.ValidationResult(false, "observe_weather(com.oplus.weather.service.room.entities.ObserveWeather).\n"
                  + " Expected:\n" + _infoObserveWeather + "\n"
                  + " Found:\n" + _existingObserveWeather);
        }
        // Same check for alert_summary: 16 columns and the usual foreign key and two indexes. Only
        // _id, city_id and expire_time are expected to be NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAlertSummary = new HashMap<String, TableInfo.Column>(16);
        _columnsAlertSummary.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("level_value", new TableInfo.Column("level_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("local_language", new TableInfo.Column("local_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("location_key", new TableInfo.Column("location_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("alert_key", new TableInfo.Column("alert_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("description_to_db", new TableInfo.Column("description_to_db", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("landDefenseId", new TableInfo.Column("landDefenseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("defense_guide_information", new TableInfo.Column("defense_guide_information", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("ad_link", new TableInfo.Column("ad_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("event_weather_type", new TableInfo.Column("event_weather_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlertSummary.put("pub_time", new TableInfo.Column("pub_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlertSummary = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAlertSummary.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesAlertSummary = new HashSet<TableInfo.Index>(2);
        _indicesAlertSummary.add(new TableInfo.Index("index_alert_summary__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesAlertSummary.add(new TableInfo.Index("index_alert_summary_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoAlertSummary = new TableInfo("alert_summary", _columnsAlertSummary, _foreignKeysAlertSummary, _indicesAlertSummary);
        final TableInfo _existingAlertSummary = TableInfo.read(_db, "alert_summary");
        if (!_infoAlertSummary.equals(_existingAlertSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "alert_summary(com.oplus.weather.service.room.entities.AlertSummary).\n"
                  + " Expected:\n" + _infoAlertSummary + "\n"
                  + " Found:\n" + _existingAlertSummary);
        }
        // Same check for daily_forecast_weather: 27 columns. A capacity of 27 gives 64 buckets
        // with a threshold of 48, so no rehash occurs.
        final HashMap<String, TableInfo.Column> _columnsDailyForecastWeather = new HashMap<String, TableInfo.Column>(27);
        _columnsDailyForecastWeather.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_code", new TableInfo.Column("day_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_weather_desc", new TableInfo.Column("day_weather_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_weather_desc", new TableInfo.Column("night_weather_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_code", new TableInfo.Column("night_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("temp_max", new TableInfo.Column("temp_max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("temp_min", new TableInfo.Column("temp_min", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("sunrise_time", new TableInfo.Column("sunrise_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("sunset_time", new TableInfo.Column("sunset_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_wind_degree", new TableInfo.Column("day_wind_degree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_wind_degree", new TableInfo.Column("night_wind_degree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_wind_speed", new TableInfo.Column("day_wind_speed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_wind_power", new TableInfo.Column("day_wind_power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_wind_speed", new TableInfo.Column("night_wind_speed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_wind_power", new TableInfo.Column("night_wind_power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_local_weather_code", new TableInfo.Column("day_local_weather_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_local_weather_code", new TableInfo.Column("night_local_weather_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("day_icon", new TableInfo.Column("day_icon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("night_icon", new TableInfo.Column("night_icon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("precipitationProbability", new TableInfo.Column("precipitationProbability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("moonrise_time", new TableInfo.Column("moonrise_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("moonset_time", new TableInfo.Column("moonset_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("moon_phase", new TableInfo.Column("moon_phase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyForecastWeather.put("moon_phase_code", new TableInfo.Column("moon_phase_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyForecastWeather = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDailyForecastWeather.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesDailyForecastWeather = new HashSet<TableInfo.Index>(2);
        _indicesDailyForecastWeather.add(new TableInfo.Index("index_daily_forecast_weather__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesDailyForecastWeather.add(new TableInfo.Index("index_daily_forecast_weather_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoDailyForecastWeather = new TableInfo("daily_forecast_weather", _columnsDailyForecastWeather, _foreignKeysDailyForecastWeather, _indicesDailyForecastWeather);
        final TableInfo _existingDailyForecastWeather = TableInfo.read(_db, "daily_forecast_weather");
        if (!_infoDailyForecastWeather.equals(_existingDailyForecastWeather)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_forecast_weather(com.oplus.weather.service.room.entities.DailyForecastWeather).\n"
                  + " Expected:\n" + _infoDailyForecastWeather + "\n"
                  + " Found:\n" + _existingDailyForecastWeather);
        }
        // Same check for hourly_forecast_weather: 17 columns, including the literally named hourth
        // and the two REAL precipitation columns.
        final HashMap<String, TableInfo.Column> _columnsHourlyForecastWeather = new HashMap<String, TableInfo.Column>(17);
        _columnsHourlyForecastWeather.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("hourth", new TableInfo.Column("hourth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("weather_code", new TableInfo.Column("weather_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("weather_desc", new TableInfo.Column("weather_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("temp", new TableInfo.Column("temp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("rainProbability", new TableInfo.Column("rainProbability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("wind_degrees", new TableInfo.Column("wind_degrees", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("wind_speed", new TableInfo.Column("wind_speed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("weather_icon", new TableInfo.Column("weather_icon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("relative_humidity", new TableInfo.Column("relative_humidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("localWeatherCode", new TableInfo.Column("localWeatherCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("precipitationProbability", new TableInfo.Column("precipitationProbability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("rainPrecipitation", new TableInfo.Column("rainPrecipitation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecastWeather.put("snowPrecipitation", new TableInfo.Column("snowPrecipitation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHourlyForecastWeather = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHourlyForecastWeather.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesHourlyForecastWeather = new HashSet<TableInfo.Index>(2);
        _indicesHourlyForecastWeather.add(new TableInfo.Index("index_hourly_forecast_weather__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesHourlyForecastWeather.add(new TableInfo.Index("index_hourly_forecast_weather_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoHourlyForecastWeather = new TableInfo("hourly_forecast_weather", _columnsHourlyForecastWeather, _foreignKeysHourlyForecastWeather, _indicesHourlyForecastWeather);
        final TableInfo _existingHourlyForecastWeather = TableInfo.read(_db, "hourly_forecast_weather");
        if (!_infoHourlyForecastWeather.equals(_existingHourlyForecastWeather)) {
          return new RoomOpenHelper.ValidationResult(false, "hourly_forecast_weather(com.oplus.weather.service.room.entities.HourlyForecastWeather).\n"
                  + " Expected:\n" + _infoHourlyForecastWeather + "\n"
                  + " Found:\n" + _existingHourlyForecastWeather);
        }
        // Same check for short_rain: 10 columns. Both expire_time and timestamp are expected to be
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsShortRain = new HashMap<String, TableInfo.Column>(10);
        _columnsShortRain.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("desc_id", new TableInfo.Column("desc_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("notice", new TableInfo.Column("notice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("icon", new TableInfo.Column("icon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("descLink", new TableInfo.Column("descLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRain.put("ad_link", new TableInfo.Column("ad_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortRain = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShortRain.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesShortRain = new HashSet<TableInfo.Index>(2);
        _indicesShortRain.add(new TableInfo.Index("index_short_rain__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesShortRain.add(new TableInfo.Index("index_short_rain_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoShortRain = new TableInfo("short_rain", _columnsShortRain, _foreignKeysShortRain, _indicesShortRain);
        final TableInfo _existingShortRain = TableInfo.read(_db, "short_rain");
        if (!_infoShortRain.equals(_existingShortRain)) {
          return new RoomOpenHelper.ValidationResult(false, "short_rain(com.oplus.weather.service.room.entities.ShortRain).\n"
                  + " Expected:\n" + _infoShortRain + "\n"
                  + " Found:\n" + _existingShortRain);
        }
        // Same check for short_rain_percent. Its single foreign key targets short_rain, not
        // attend_city, and short_rain_id is expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsShortRainPercent = new HashMap<String, TableInfo.Column>(6);
        _columnsShortRainPercent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRainPercent.put("short_rain_id", new TableInfo.Column("short_rain_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRainPercent.put("dbz", new TableInfo.Column("dbz", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRainPercent.put("icon", new TableInfo.Column("icon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRainPercent.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortRainPercent.put("percent", new TableInfo.Column("percent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortRainPercent = new HashSet<TableInfo.ForeignKey>(1);
        // Delete rule CASCADE from short_rain, with the local column short_rain_id referencing
        // short_rain._id. This is the second link of the city to short_rain to percent chain.
        _foreignKeysShortRainPercent.add(new TableInfo.ForeignKey("short_rain", "CASCADE", "NO ACTION", Arrays.asList("short_rain_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesShortRainPercent = new HashSet<TableInfo.Index>(2);
        _indicesShortRainPercent.add(new TableInfo.Index("index_short_rain_percent__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesShortRainPercent.add(new TableInfo.Index("index_short_rain_percent_short_rain_id", false, Arrays.asList("short_rain_id"), Arrays.asList("ASC")));
        final TableInfo _infoShortRainPercent = new TableInfo("short_rain_percent", _columnsShortRainPercent, _foreignKeysShortRainPercent, _indicesShortRainPercent);
        final TableInfo _existingShortRainPercent = TableInfo.read(_db, "short_rain_percent");
        if (!_infoShortRainPercent.equals(_existingShortRainPercent)) {
          return new RoomOpenHelper.ValidationResult(false, "short_rain_percent(com.oplus.weather.service.room.entities.ShortRainPercent).\n"
                  + " Expected:\n" + _infoShortRainPercent + "\n"
                  + " Found:\n" + _existingShortRainPercent);
        }
        // Same check for life_index: 19 columns. Four of them besides _id and city_id are expected
        // to be NOT NULL: life_id, have_ad_data, expire_time and env.
        final HashMap<String, TableInfo.Column> _columnsLifeIndex = new HashMap<String, TableInfo.Column>(19);
        _columnsLifeIndex.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("life_id", new TableInfo.Column("life_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("pos", new TableInfo.Column("pos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("gray_icon", new TableInfo.Column("gray_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("ad_host", new TableInfo.Column("ad_host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("ad_url", new TableInfo.Column("ad_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("have_ad_data", new TableInfo.Column("have_ad_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("ad_data", new TableInfo.Column("ad_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("env", new TableInfo.Column("env", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLifeIndex.put("expireSeconds", new TableInfo.Column("expireSeconds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLifeIndex = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLifeIndex.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesLifeIndex = new HashSet<TableInfo.Index>(2);
        _indicesLifeIndex.add(new TableInfo.Index("index_life_index__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesLifeIndex.add(new TableInfo.Index("index_life_index_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoLifeIndex = new TableInfo("life_index", _columnsLifeIndex, _foreignKeysLifeIndex, _indicesLifeIndex);
        final TableInfo _existingLifeIndex = TableInfo.read(_db, "life_index");
        if (!_infoLifeIndex.equals(_existingLifeIndex)) {
          return new RoomOpenHelper.ValidationResult(false, "life_index(com.oplus.weather.service.room.entities.LifeIndex).\n"
                  + " Expected:\n" + _infoLifeIndex + "\n"
                  + " Found:\n" + _existingLifeIndex);
        }
        // Same check for hot_city: 8 columns, no foreign keys, and two indexes.
        final HashMap<String, TableInfo.Column> _columnsHotCity = new HashMap<String, TableInfo.Column>(8);
        _columnsHotCity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("location_key", new TableInfo.Column("location_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("remark", new TableInfo.Column("remark", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("timezone_id", new TableInfo.Column("timezone_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotCity.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotCity = new HashSet<TableInfo.Index>(2);
        _indicesHotCity.add(new TableInfo.Index("index_hot_city__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        // The composite index is compared with its columns in order, country_code then locale.
        // Swapping the order in either the DDL or here would make the two sides differ.
        _indicesHotCity.add(new TableInfo.Index("index_countryCode_locale", false, Arrays.asList("country_code", "locale"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoHotCity = new TableInfo("hot_city", _columnsHotCity, _foreignKeysHotCity, _indicesHotCity);
        final TableInfo _existingHotCity = TableInfo.read(_db, "hot_city");
        if (!_infoHotCity.equals(_existingHotCity)) {
          return new RoomOpenHelper.ValidationResult(false, "hot_city(com.oplus.weather.service.room.entities.HotCity).\n"
                  + " Expected:\n" + _infoHotCity + "\n"
                  + " Found:\n" + _existingHotCity);
        }
        // Same check for hotspot_carousel: 6 columns with the usual city foreign key and indexes.
        final HashMap<String, TableInfo.Column> _columnsHotspotCarousel = new HashMap<String, TableInfo.Column>(6);
        _columnsHotspotCarousel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotspotCarousel.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotspotCarousel.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotspotCarousel.put("insightHeadline", new TableInfo.Column("insightHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotspotCarousel.put("insightText", new TableInfo.Column("insightText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotspotCarousel.put("insightLink", new TableInfo.Column("insightLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotspotCarousel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHotspotCarousel.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesHotspotCarousel = new HashSet<TableInfo.Index>(2);
        _indicesHotspotCarousel.add(new TableInfo.Index("index_hotspot_carousel__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesHotspotCarousel.add(new TableInfo.Index("index_hotspot_carousel_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoHotspotCarousel = new TableInfo("hotspot_carousel", _columnsHotspotCarousel, _foreignKeysHotspotCarousel, _indicesHotspotCarousel);
        final TableInfo _existingHotspotCarousel = TableInfo.read(_db, "hotspot_carousel");
        if (!_infoHotspotCarousel.equals(_existingHotspotCarousel)) {
          return new RoomOpenHelper.ValidationResult(false, "hotspot_carousel(com.oplus.weather.service.room.entities.HotspotCarousel).\n"
                  + " Expected:\n" + _infoHotspotCarousel + "\n"
                  + " Found:\n" + _existingHotspotCarousel);
        }
        // Same check for popular_recommend, a table with no _id column and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsPopularRecommend = new HashMap<String, TableInfo.Column>(3);
        // city_code has primary key position 1 and must be NOT NULL, mirroring the PRIMARY
        // KEY(city_code) clause and its NOT NULL declaration.
        _columnsPopularRecommend.put("city_code", new TableInfo.Column("city_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularRecommend.put("ad_uid", new TableInfo.Column("ad_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularRecommend.put("refresh_time", new TableInfo.Column("refresh_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopularRecommend = new HashSet<TableInfo.ForeignKey>(0);
        // Only one expected index. The table has no separate unique _id index because it has no
        // _id column.
        final HashSet<TableInfo.Index> _indicesPopularRecommend = new HashSet<TableInfo.Index>(1);
        _indicesPopularRecommend.add(new TableInfo.Index("index_popular_recommend_city_code", false, Arrays.asList("city_code"), Arrays.asList("ASC")));
        final TableInfo _infoPopularRecommend = new TableInfo("popular_recommend", _columnsPopularRecommend, _foreignKeysPopularRecommend, _indicesPopularRecommend);
        final TableInfo _existingPopularRecommend = TableInfo.read(_db, "popular_recommend");
        if (!_infoPopularRecommend.equals(_existingPopularRecommend)) {
          return new RoomOpenHelper.ValidationResult(false, "popular_recommend(com.oplus.weather.service.room.entities.PopularRecommend).\n"
                  + " Expected:\n" + _infoPopularRecommend + "\n"
                  + " Found:\n" + _existingPopularRecommend);
        }
        // Same check for notices_ad: text primary key city_code, NOT NULL ad_uids and
        // refresh_time, and one non-unique index.
        final HashMap<String, TableInfo.Column> _columnsNoticesAd = new HashMap<String, TableInfo.Column>(3);
        _columnsNoticesAd.put("city_code", new TableInfo.Column("city_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticesAd.put("ad_uids", new TableInfo.Column("ad_uids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticesAd.put("refresh_time", new TableInfo.Column("refresh_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoticesAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoticesAd = new HashSet<TableInfo.Index>(1);
        _indicesNoticesAd.add(new TableInfo.Index("index_notices_ad_city_code", false, Arrays.asList("city_code"), Arrays.asList("ASC")));
        final TableInfo _infoNoticesAd = new TableInfo("notices_ad", _columnsNoticesAd, _foreignKeysNoticesAd, _indicesNoticesAd);
        final TableInfo _existingNoticesAd = TableInfo.read(_db, "notices_ad");
        if (!_infoNoticesAd.equals(_existingNoticesAd)) {
          return new RoomOpenHelper.ValidationResult(false, "notices_ad(com.oplus.weather.service.room.entities.NoticesAd).\n"
                  + " Expected:\n" + _infoNoticesAd + "\n"
                  + " Found:\n" + _existingNoticesAd);
        }
        // Same check for weather_data_source: 3 columns, the city foreign key, and two indexes.
        final HashMap<String, TableInfo.Column> _columnsWeatherDataSource = new HashMap<String, TableInfo.Column>(3);
        _columnsWeatherDataSource.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherDataSource.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherDataSource.put("data_source", new TableInfo.Column("data_source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherDataSource = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWeatherDataSource.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesWeatherDataSource = new HashSet<TableInfo.Index>(2);
        _indicesWeatherDataSource.add(new TableInfo.Index("index_weather_data_source__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesWeatherDataSource.add(new TableInfo.Index("index_weather_data_source_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoWeatherDataSource = new TableInfo("weather_data_source", _columnsWeatherDataSource, _foreignKeysWeatherDataSource, _indicesWeatherDataSource);
        final TableInfo _existingWeatherDataSource = TableInfo.read(_db, "weather_data_source");
        if (!_infoWeatherDataSource.equals(_existingWeatherDataSource)) {
          return new RoomOpenHelper.ValidationResult(false, "weather_data_source(com.oplus.weather.service.room.entities.WeatherDataSource).\n"
                  + " Expected:\n" + _infoWeatherDataSource + "\n"
                  + " Found:\n" + _existingWeatherDataSource);
        }
        // Same check for information_weather: 4 columns with the usual city foreign key and
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsInformationWeather = new HashMap<String, TableInfo.Column>(4);
        _columnsInformationWeather.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInformationWeather.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInformationWeather.put("information_title", new TableInfo.Column("information_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInformationWeather.put("information_link", new TableInfo.Column("information_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformationWeather = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInformationWeather.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesInformationWeather = new HashSet<TableInfo.Index>(2);
        _indicesInformationWeather.add(new TableInfo.Index("index_information_weather__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesInformationWeather.add(new TableInfo.Index("index_information_weather_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoInformationWeather = new TableInfo("information_weather", _columnsInformationWeather, _foreignKeysInformationWeather, _indicesInformationWeather);
        final TableInfo _existingInformationWeather = TableInfo.read(_db, "information_weather");
        if (!_infoInformationWeather.equals(_existingInformationWeather)) {
          return new RoomOpenHelper.ValidationResult(false, "information_weather(com.oplus.weather.service.room.entities.InformationWeather).\n"
                  + " Expected:\n" + _infoInformationWeather + "\n"
                  + " Found:\n" + _existingInformationWeather);
        }
        // Same check for operations_card: 16 columns. The card_Id capitalisation must match the
        // DDL exactly.
        final HashMap<String, TableInfo.Column> _columnsOperationsCard = new HashMap<String, TableInfo.Column>(16);
        _columnsOperationsCard.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_Id", new TableInfo.Column("card_Id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_name", new TableInfo.Column("card_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_type", new TableInfo.Column("card_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("first_level_copy_writer", new TableInfo.Column("first_level_copy_writer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("second_level_copy_writer", new TableInfo.Column("second_level_copy_writer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_link_type", new TableInfo.Column("card_link_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("operations_url", new TableInfo.Column("operations_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("instant_app_link", new TableInfo.Column("instant_app_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("deep_link", new TableInfo.Column("deep_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_small_icon", new TableInfo.Column("card_small_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_big_icon", new TableInfo.Column("card_big_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_value", new TableInfo.Column("card_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("card_request_id", new TableInfo.Column("card_request_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCard.put("biz_platform_ad_pass_through", new TableInfo.Column("biz_platform_ad_pass_through", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperationsCard = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysOperationsCard.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesOperationsCard = new HashSet<TableInfo.Index>(2);
        _indicesOperationsCard.add(new TableInfo.Index("index_operations_card__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesOperationsCard.add(new TableInfo.Index("index_operations_card_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoOperationsCard = new TableInfo("operations_card", _columnsOperationsCard, _foreignKeysOperationsCard, _indicesOperationsCard);
        final TableInfo _existingOperationsCard = TableInfo.read(_db, "operations_card");
        if (!_infoOperationsCard.equals(_existingOperationsCard)) {
          return new RoomOpenHelper.ValidationResult(false, "operations_card(com.oplus.weather.service.room.entities.OperationsCard).\n"
                  + " Expected:\n" + _infoOperationsCard + "\n"
                  + " Found:\n" + _existingOperationsCard);
        }
        // Same check for operations_card_ad, shaped like notices_ad: text key, two required data
        // columns, one index.
        final HashMap<String, TableInfo.Column> _columnsOperationsCardAd = new HashMap<String, TableInfo.Column>(3);
        _columnsOperationsCardAd.put("city_code", new TableInfo.Column("city_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCardAd.put("ad_uids", new TableInfo.Column("ad_uids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperationsCardAd.put("refresh_time", new TableInfo.Column("refresh_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperationsCardAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperationsCardAd = new HashSet<TableInfo.Index>(1);
        _indicesOperationsCardAd.add(new TableInfo.Index("index_operations_card_ad_city_code", false, Arrays.asList("city_code"), Arrays.asList("ASC")));
        final TableInfo _infoOperationsCardAd = new TableInfo("operations_card_ad", _columnsOperationsCardAd, _foreignKeysOperationsCardAd, _indicesOperationsCardAd);
        final TableInfo _existingOperationsCardAd = TableInfo.read(_db, "operations_card_ad");
        if (!_infoOperationsCardAd.equals(_existingOperationsCardAd)) {
          return new RoomOpenHelper.ValidationResult(false, "operations_card_ad(com.oplus.weather.service.room.entities.OperationsCardAd).\n"
                  + " Expected:\n" + _infoOperationsCardAd + "\n"
                  + " Found:\n" + _existingOperationsCardAd);
        }
        // Same check for PrivacyCollectInfo: 4 columns, no foreign keys, and the index named
        // index_collect_type.
        final HashMap<String, TableInfo.Column> _columnsPrivacyCollectInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsPrivacyCollectInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyCollectInfo.put("collection_type", new TableInfo.Column("collection_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyCollectInfo.put("collection_time", new TableInfo.Column("collection_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyCollectInfo.put("collection_content", new TableInfo.Column("collection_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivacyCollectInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivacyCollectInfo = new HashSet<TableInfo.Index>(2);
        _indicesPrivacyCollectInfo.add(new TableInfo.Index("index_PrivacyCollectInfo__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        // The expected name here must stay in step with the CREATE INDEX statement that uses the
        // same irregular name.
        _indicesPrivacyCollectInfo.add(new TableInfo.Index("index_collect_type", false, Arrays.asList("collection_type"), Arrays.asList("ASC")));
        final TableInfo _infoPrivacyCollectInfo = new TableInfo("PrivacyCollectInfo", _columnsPrivacyCollectInfo, _foreignKeysPrivacyCollectInfo, _indicesPrivacyCollectInfo);
        final TableInfo _existingPrivacyCollectInfo = TableInfo.read(_db, "PrivacyCollectInfo");
        if (!_infoPrivacyCollectInfo.equals(_existingPrivacyCollectInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "PrivacyCollectInfo(com.oplus.weather.service.room.entities.PrivacyCollectInfo).\n"
                  + " Expected:\n" + _infoPrivacyCollectInfo + "\n"
                  + " Found:\n" + _existingPrivacyCollectInfo);
        }
        // Same check for weather_tips: 8 columns, where type, timestamp and priority are expected
        // to be NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWeatherTips = new HashMap<String, TableInfo.Column>(8);
        _columnsWeatherTips.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("detailLink", new TableInfo.Column("detailLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherTips.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherTips = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWeatherTips.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesWeatherTips = new HashSet<TableInfo.Index>(2);
        _indicesWeatherTips.add(new TableInfo.Index("index_weather_tips__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesWeatherTips.add(new TableInfo.Index("index_weather_tips_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoWeatherTips = new TableInfo("weather_tips", _columnsWeatherTips, _foreignKeysWeatherTips, _indicesWeatherTips);
        final TableInfo _existingWeatherTips = TableInfo.read(_db, "weather_tips");
        if (!_infoWeatherTips.equals(_existingWeatherTips)) {
          // The failure message names WeatherTipsBean as the entity class behind weather_tips,
          // which is the class to look at if this table fails validation.
          return new RoomOpenHelper.ValidationResult(false, "weather_tips(com.oplus.weather.service.room.entities.WeatherTipsBean).\n"
                  + " Expected:\n" + _infoWeatherTips + "\n"
                  + " Found:\n" + _existingWeatherTips);
        }
        // Last table checked: minutely_rain, with 10 columns, most of them NOT NULL, plus the
        // usual city foreign key and indexes.
        final HashMap<String, TableInfo.Column> _columnsMinutelyRain = new HashMap<String, TableInfo.Column>(10);
        _columnsMinutelyRain.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("forecast_time_seconds", new TableInfo.Column("forecast_time_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("descId", new TableInfo.Column("descId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("spatial_type", new TableInfo.Column("spatial_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("weather_code", new TableInfo.Column("weather_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("weather_desc", new TableInfo.Column("weather_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMinutelyRain.put("percents", new TableInfo.Column("percents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMinutelyRain = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMinutelyRain.add(new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMinutelyRain = new HashSet<TableInfo.Index>(2);
        _indicesMinutelyRain.add(new TableInfo.Index("index_minutely_rain__id", true, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesMinutelyRain.add(new TableInfo.Index("index_minutely_rain_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
        final TableInfo _infoMinutelyRain = new TableInfo("minutely_rain", _columnsMinutelyRain, _foreignKeysMinutelyRain, _indicesMinutelyRain);
        final TableInfo _existingMinutelyRain = TableInfo.read(_db, "minutely_rain");
        if (!_infoMinutelyRain.equals(_existingMinutelyRain)) {
          return new RoomOpenHelper.ValidationResult(false, "minutely_rain(com.oplus.weather.service.room.entities.MinutelyRain).\n"
                  + " Expected:\n" + _infoMinutelyRain + "\n"
                  + " Found:\n" + _existingMinutelyRain);
        }
        // Reached only when all twenty tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4357c59bfa85d9e7d921e8ef1128fd42", "c3efa9a49c05db9eea5b1aa0733c75ac");
    // The configuration carries the context, the file name and the RoomOpenHelper callback. A null
    // name in the configuration would give an in-memory database, since the name is passed
    // straight through.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the configuration decides the concrete SQLite implementation.
    // This class just returns the helper it builds.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the twenty tables whose writes should notify observers. The shadow-table and view maps
   * are empty because the schema has no full-text tables or views. A table added to
   * createAllTables but not here would not trigger change notifications.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attend_city","air_quality","observe_weather","alert_summary","daily_forecast_weather","hourly_forecast_weather","short_rain","short_rain_percent","life_index","hot_city","hotspot_carousel","popular_recommend","notices_ad","weather_data_source","information_weather","operations_card","operations_card_ad","PrivacyCollectInfo","weather_tips","minutely_rain");
  }

  /**
   * Deletes every row from every table in one transaction, then reclaims file space. Calling it on
   * the main thread is rejected by the assertion. room_master_table is not touched, so the schema
   * identity survives.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Obtains the writable database first, which opens it and runs the create, migrate and open
    // callbacks if that has not already happened.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the base class, so that its own bookkeeping around
      // transactions stays consistent with the direct execSQL calls below.
      super.beginTransaction();
      // Defers foreign key checks until commit for this transaction only. Rows can be deleted in
      // any order without an intermediate constraint error, as long as no dangling references
      // remain at commit.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting attend_city first already cascades into its thirteen child tables. Deleting from
      // short_rain removes short_rain_percent rows that point at it. The explicit DELETE on every
      // table still clears the tables with no parent link, and short_rain_percent rows with a NULL
      // short_rain_id.
      _db.execSQL("DELETE FROM `attend_city`");
      _db.execSQL("DELETE FROM `air_quality`");
      _db.execSQL("DELETE FROM `observe_weather`");
      _db.execSQL("DELETE FROM `alert_summary`");
      _db.execSQL("DELETE FROM `daily_forecast_weather`");
      _db.execSQL("DELETE FROM `hourly_forecast_weather`");
      _db.execSQL("DELETE FROM `short_rain`");
      _db.execSQL("DELETE FROM `short_rain_percent`");
      _db.execSQL("DELETE FROM `life_index`");
      _db.execSQL("DELETE FROM `hot_city`");
      _db.execSQL("DELETE FROM `hotspot_carousel`");
      _db.execSQL("DELETE FROM `popular_recommend`");
      _db.execSQL("DELETE FROM `notices_ad`");
      _db.execSQL("DELETE FROM `weather_data_source`");
      _db.execSQL("DELETE FROM `information_weather`");
      _db.execSQL("DELETE FROM `operations_card`");
      _db.execSQL("DELETE FROM `operations_card_ad`");
      _db.execSQL("DELETE FROM `PrivacyCollectInfo`");
      _db.execSQL("DELETE FROM `weather_tips`");
      _db.execSQL("DELETE FROM `minutely_rain`");
      // Marks the transaction as successful. If any DELETE throws before this point,
      // endTransaction rolls every deletion back, and the exception still propagates after the
      // finally block.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back depending on whether it was marked
      // successful.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies committed changes back into the main file. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had wrapped clearAllTables in an
      // outer transaction, the database is still in one here, and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns, for each DAO interface, the converter classes its implementation reports needing. The
   * base class uses the map to check that required type converters were provided. All twenty DAOs
   * are listed, each keyed by its interface.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AssociationAttendCityDao.class, AssociationAttendCityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AirQualityDao.class, AirQualityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlertSummaryDao.class, AlertSummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyForecastWeatherDao.class, DailyForecastWeatherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HourlyForecastWeatherDao.class, HourlyForecastWeatherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LifeIndexDao.class, LifeIndexDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ObserveWeatherDao.class, ObserveWeatherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShortRainDao.class, ShortRainDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShortRainPercentDao.class, ShortRainPercentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HotCityDao.class, HotCityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OperationsCardAdDao.class, OperationsCardAdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoticesAdDao.class, NoticesAdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopularRecommendDao.class, PopularRecommendDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HotspotCarouselDao.class, HotspotCarouselDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeatherDataSourceDao.class, WeatherDataSourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InformationWeatherDao.class, InformationWeatherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OperationsCardDao.class, OperationsCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrivacyCollectDao.class, PrivacyCollectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeatherTipsDao.class, WeatherTipsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MinutelyRainDao.class, MinutelyRainDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specification classes are needed, so an empty set is returned.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations exist, so migrations between schema versions come only from what the
   * database configuration supplies. The specs map is therefore unused.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Lazy, thread-aware accessor; every DAO accessor below repeats this pattern. The first caller
   * builds the implementation under the instance lock, and later callers get the cached instance
   * without locking. Each call therefore returns the same object for the life of this database
   * instance.
   */
  @Override
  public AssociationAttendCityDao associationAttendCityDao() {
    // Fast path: once the volatile field is set, no lock is taken.
    if (_associationAttendCityDao != null) {
      return _associationAttendCityDao;
    } else {
      // Locks on this database instance. All twenty accessors share this lock, so concurrent first
      // calls to different DAOs wait for each other briefly.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have created the DAO between
        // the unlocked read and acquiring the lock. Without the second check, two instances could
        // be built and one overwritten.
        if(_associationAttendCityDao == null) {
          _associationAttendCityDao = new AssociationAttendCityDao_Impl(this);
        }
        // Returns inside the synchronized block, so the value read is the one this thread or the
        // earlier thread stored.
        return _associationAttendCityDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation for the air_quality DAO, which is bound to this database
   * instance.
   */
  @Override
  public AirQualityDao airQualityDao() {
    if (_airQualityDao != null) {
      return _airQualityDao;
    } else {
      synchronized(this) {
        if(_airQualityDao == null) {
          _airQualityDao = new AirQualityDao_Impl(this);
        }
        return _airQualityDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the alert_summary DAO.
   */
  @Override
  public AlertSummaryDao alertSummaryDao() {
    if (_alertSummaryDao != null) {
      return _alertSummaryDao;
    } else {
      synchronized(this) {
        if(_alertSummaryDao == null) {
          _alertSummaryDao = new AlertSummaryDao_Impl(this);
        }
        return _alertSummaryDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the daily_forecast_weather DAO.
   */
  @Override
  public DailyForecastWeatherDao dailyForecastWeatherDao() {
    if (_dailyForecastWeatherDao != null) {
      return _dailyForecastWeatherDao;
    } else {
      synchronized(this) {
        if(_dailyForecastWeatherDao == null) {
          _dailyForecastWeatherDao = new DailyForecastWeatherDao_Impl(this);
        }
        return _dailyForecastWeatherDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the hourly_forecast_weather DAO.
   */
  @Override
  public HourlyForecastWeatherDao hourlyForecastWeatherDao() {
    if (_hourlyForecastWeatherDao != null) {
      return _hourlyForecastWeatherDao;
    } else {
      synchronized(this) {
        if(_hourlyForecastWeatherDao == null) {
          _hourlyForecastWeatherDao = new HourlyForecastWeatherDao_Impl(this);
        }
        return _hourlyForecastWeatherDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the life_index DAO.
   */
  @Override
  public LifeIndexDao lifeIndexDao() {
    if (_lifeIndexDao != null) {
      return _lifeIndexDao;
    } else {
      synchronized(this) {
        if(_lifeIndexDao == null) {
          _lifeIndexDao = new LifeIndexDao_Impl(this);
        }
        return _lifeIndexDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the observe_weather DAO.
   */
  @Override
  public ObserveWeatherDao observeWeatherDao() {
    if (_observeWeatherDao != null) {
      return _observeWeatherDao;
    } else {
      synchronized(this) {
        if(_observeWeatherDao == null) {
          _observeWeatherDao = new ObserveWeatherDao_Impl(this);
        }
        return _observeWeatherDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the short_rain DAO.
   */
  @Override
  public ShortRainDao shortRainDao() {
    if (_shortRainDao != null) {
      return _shortRainDao;
    } else {
      synchronized(this) {
        if(_shortRainDao == null) {
          _shortRainDao = new ShortRainDao_Impl(this);
        }
        return _shortRainDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the short_rain_percent DAO.
   */
  @Override
  public ShortRainPercentDao shortRainPercentDao() {
    if (_shortRainPercentDao != null) {
      return _shortRainPercentDao;
    } else {
      synchronized(this) {
        if(_shortRainPercentDao == null) {
          _shortRainPercentDao = new ShortRainPercentDao_Impl(this);
        }
        return _shortRainPercentDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the hot_city DAO.
   */
  @Override
  public HotCityDao hotCityDao() {
    if (_hotCityDao != null) {
      return _hotCityDao;
    } else {
      synchronized(this) {
        if(_hotCityDao == null) {
          _hotCityDao = new HotCityDao_Impl(this);
        }
        return _hotCityDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the operations_card_ad DAO.
   */
  @Override
  public OperationsCardAdDao operationsCardAdDao() {
    if (_operationsCardAdDao != null) {
      return _operationsCardAdDao;
    } else {
      synchronized(this) {
        if(_operationsCardAdDao == null) {
          _operationsCardAdDao = new OperationsCardAdDao_Impl(this);
        }
        return _operationsCardAdDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the notices_ad DAO.
   */
  @Override
  public NoticesAdDao noticesAdDao() {
    if (_noticesAdDao != null) {
      return _noticesAdDao;
    } else {
      synchronized(this) {
        if(_noticesAdDao == null) {
          _noticesAdDao = new NoticesAdDao_Impl(this);
        }
        return _noticesAdDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the popular_recommend DAO.
   */
  @Override
  public PopularRecommendDao popularRecommendDao() {
    if (_popularRecommendDao != null) {
      return _popularRecommendDao;
    } else {
      synchronized(this) {
        if(_popularRecommendDao == null) {
          _popularRecommendDao = new PopularRecommendDao_Impl(this);
        }
        return _popularRecommendDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the hotspot_carousel DAO.
   */
  @Override
  public HotspotCarouselDao hotspotCarouselDao() {
    if (_hotspotCarouselDao != null) {
      return _hotspotCarouselDao;
    } else {
      synchronized(this) {
        if(_hotspotCarouselDao == null) {
          _hotspotCarouselDao = new HotspotCarouselDao_Impl(this);
        }
        return _hotspotCarouselDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the weather_data_source DAO.
   */
  @Override
  public WeatherDataSourceDao weatherDataSourceDao() {
    if (_weatherDataSourceDao != null) {
      return _weatherDataSourceDao;
    } else {
      synchronized(this) {
        if(_weatherDataSourceDao == null) {
          _weatherDataSourceDao = new WeatherDataSourceDao_Impl(this);
        }
        return _weatherDataSourceDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the information_weather DAO.
   */
  @Override
  public InformationWeatherDao informationWeatherDao() {
    if (_informationWeatherDao != null) {
      return _informationWeatherDao;
    } else {
      synchronized(this) {
        if(_informationWeatherDao == null) {
          _informationWeatherDao = new InformationWeatherDao_Impl(this);
        }
        return _informationWeatherDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the operations_card DAO.
   */
  @Override
  public OperationsCardDao operationsCardDao() {
    if (_operationsCardDao != null) {
      return _operationsCardDao;
    } else {
      synchronized(this) {
        if(_operationsCardDao == null) {
          _operationsCardDao = new OperationsCardDao_Impl(this);
        }
        return _operationsCardDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the PrivacyCollectInfo DAO.
   */
  @Override
  public PrivacyCollectDao privacyCollectDao() {
    if (_privacyCollectDao != null) {
      return _privacyCollectDao;
    } else {
      synchronized(this) {
        if(_privacyCollectDao == null) {
          _privacyCollectDao = new PrivacyCollectDao_Impl(this);
        }
        return _privacyCollectDao;
      }
    }
  }

  /**
   * Despite its name, this accessor returns the WeatherTipsDao, whose table is weather_tips. It
   * caches the instance in _weatherTipsDao with the same double-checked locking as the other
   * accessors.
   */
  @Override
  public WeatherTipsDao exportWeatherNoticeDao() {
    if (_weatherTipsDao != null) {
      return _weatherTipsDao;
    } else {
      synchronized(this) {
        if(_weatherTipsDao == null) {
          _weatherTipsDao = new WeatherTipsDao_Impl(this);
        }
        return _weatherTipsDao;
      }
    }
  }

  /**
   * Last accessor: lazy, lock-guarded creation of the minutely_rain DAO, cached in
   * _minutelyRainDao.
   */
  @Override
  public MinutelyRainDao minutelyRainDao() {
    if (_minutelyRainDao != null) {
      return _minutelyRainDao;
    } else {
      synchronized(this) {
        if(_minutelyRainDao == null) {
          _minutelyRainDao = new MinutelyRainDao_Impl(this);
        }
        return _minutelyRainDao;
      }
    }
  }
}
