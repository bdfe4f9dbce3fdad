/*
 * Builds and checks the SQLite schema behind RoomDbHelper through the Room library: ten tables, a
 * unique index on each `_id`, and foreign keys that tie per-city weather rows to `attend_city`.
 * createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks run in a set order. A fresh
 * file gets createAllTables and then onCreate. An existing file goes through onValidateSchema,
 * which rebuilds the expected layout in memory and compares it with what `TableInfo.read` finds on
 * disk. Every open then goes through onOpen, which turns on foreign keys and starts invalidation
 * tracking. createInvalidationTracker must list the same table names that createAllTables creates,
 * so that writes to them notify observers.
 */
package com.coloros.weather.service.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.coloros.weather.service.room.dao.AirQualityDao;
import com.coloros.weather.service.room.dao.AirQualityDaoFactory;
import com.coloros.weather.service.room.dao.AlertSummaryDao;
import com.coloros.weather.service.room.dao.AlertSummaryDaoFactory;
import com.coloros.weather.service.room.dao.AttendCityDao;
import com.coloros.weather.service.room.dao.AttendCityDaoFactory;
import com.coloros.weather.service.room.dao.DailyForecastDao;
import com.coloros.weather.service.room.dao.DailyForecastDaoFactory;
import com.coloros.weather.service.room.dao.HotCityDao;
import com.coloros.weather.service.room.dao.HotCityDaoFactory;
import com.coloros.weather.service.room.dao.HourlyForecastDao;
import com.coloros.weather.service.room.dao.HourlyForecastDaoFactory;
import com.coloros.weather.service.room.dao.LifeIndexDao;
import com.coloros.weather.service.room.dao.LifeIndexDaoFactory;
import com.coloros.weather.service.room.dao.ObserveWeatherDao;
import com.coloros.weather.service.room.dao.ObserveWeatherDaoFactory;
import com.coloros.weather.service.room.dao.ShortRainDao;
import com.coloros.weather.service.room.dao.ShortRainDaoFactory;
import com.coloros.weather.service.room.dao.ShortRainPercentDao;
import com.coloros.weather.service.room.dao.ShortRainPercentDaoFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for the abstract RoomDbHelper. It works on the inherited fields `mCallbacks`
 * and `mDatabase` from inside the anonymous delegate, so any listener registered on the base class
 * is called from the create, open and destructive-migration hooks below.
 */
public final class RoomDbHelper_Impl extends RoomDbHelper {
   /**
    * Returns the low-level open helper that Room calls to open the database file. The schema
    * version, the identity hashes and every lifecycle hook are fixed here, so schema changes must
    * update the SQL, the validation tables and the version together.
    */
   @Override
   protected  SupportSQLiteOpenHelper createOpenHelper( DatabaseConfiguration configuration)  {
      // The delegate is built with schema version 1. The first string passed to the RoomOpenHelper
      // constructor after the delegate must equal the `identity_hash` that createAllTables writes
      // into `room_master_table`. RoomOpenHelper compares the stored value with this argument on
      // open, so changing one without the other makes an existing file fail the identity check.
      // The second string is the legacy hash that the constructor also accepts.
      RoomOpenHelper openHelperCallback = new RoomOpenHelper( configuration,  new RoomOpenHelper.Delegate(1) {
         // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so a
         // second run on a half-built database adds what is missing and leaves existing tables and
         // their rows alone.
         @Override
         public void createAllTables( SupportSQLiteDatabase db) {
            // Parent table of the schema. Every per-city table except `hot_city` points its
            // `city_id` at this `_id`. The three `is_*` flags and the coordinates are NOT NULL
            // INTEGER columns, so a write has to supply a number for each of them, while the name,
            // code and zone columns may hold NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `attend_city` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_resident_city` INTEGER NOT NULL, `is_attend_city` INTEGER NOT NULL, `is_location_city` INTEGER NOT NULL, `latitude` INTEGER NOT NULL, `longitude` INTEGER NOT NULL, `city_name` TEXT, `city_name_en` TEXT, `city_name_tw` TEXT, `city_code` TEXT, `update_time` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `time_zone` TEXT, `remark` TEXT, `locale` TEXT, `timezone_id` TEXT, `country_code` TEXT)");
            // The unique index on `_id` sits beside the primary key. onValidateSchema expects an
            // index with exactly this name, uniqueness and column, so dropping or renaming it here
            // without changing the matching TableInfo.Index makes validation fail.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attend_city__id` ON `attend_city` (`_id`)");
            // `city_id` uses ON DELETE CASCADE. Deleting the `attend_city` row with `_id` 5 also
            // deletes every `air_quality` row whose `city_id` is 5, but only on a connection where
            // onOpen has turned foreign keys on. ON UPDATE NO ACTION means changing a parent `_id`
            // does not rewrite children.
            db.execSQL("CREATE TABLE IF NOT EXISTS `air_quality` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `aqi_level` INTEGER NOT NULL, `pm25` INTEGER NOT NULL, `pm10` INTEGER NOT NULL, `o3` INTEGER NOT NULL, `co` INTEGER NOT NULL, `no` INTEGER NOT NULL, `no2` INTEGER NOT NULL, `lead` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_air_quality__id` ON `air_quality` (`_id`)");
            // A non-unique index on the foreign-key column lets a city's rows be found, and its
            // cascade deletes run, without scanning the whole table. Several rows may share one
            // `city_id`.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_air_quality_city_id` ON `air_quality` (`city_id`)");
            // Uses the same pattern as `air_quality`: an autoincrement `_id`, a cascading
            // `city_id` key to `attend_city`, a NOT NULL `expire_time`, a unique `_id` index and a
            // plain `city_id` index.
            db.execSQL("CREATE TABLE IF NOT EXISTS `observe_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `temp` INTEGER NOT NULL, `date` INTEGER NOT NULL, `weather_code` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_observe_weather__id` ON `observe_weather` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_observe_weather_city_id` ON `observe_weather` (`city_id`)");
            // `description` and `text` are the only nullable columns. `level` and `expire_time`
            // must always be set.
            db.execSQL("CREATE TABLE IF NOT EXISTS `alert_summary` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `description` TEXT, `text` TEXT, `level` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_alert_summary__id` ON `alert_summary` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_alert_summary_city_id` ON `alert_summary` (`city_id`)");
            // Holds day and night codes, a temperature range and sunrise and sunset times as NOT
            // NULL integers, and one nullable TEXT link column. The validation map for this table
            // declares the same ten columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS `daily_forecast_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `day_code` INTEGER NOT NULL, `night_code` INTEGER NOT NULL, `temp_max` INTEGER NOT NULL, `temp_min` INTEGER NOT NULL, `sunrise_time` INTEGER NOT NULL, `sunset_time` INTEGER NOT NULL, `daily_ad_link` TEXT, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_forecast_weather__id` ON `daily_forecast_weather` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_forecast_weather_city_id` ON `daily_forecast_weather` (`city_id`)");
            // The hourly rows keep the same cascading key, so removing a city clears its hourly
            // forecast together with every other per-city table.
            db.execSQL("CREATE TABLE IF NOT EXISTS `hourly_forecast_weather` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `temp` INTEGER NOT NULL, `time` INTEGER NOT NULL, `wind_degrees` INTEGER NOT NULL, `wind_speed` INTEGER NOT NULL, `weather_code` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hourly_forecast_weather__id` ON `hourly_forecast_weather` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_hourly_forecast_weather_city_id` ON `hourly_forecast_weather` (`city_id`)");
            // Besides its own cascading key to `attend_city`, `short_rain` is the parent of
            // `short_rain_percent`. Deleting a city therefore cascades two levels: the city's
            // `short_rain` rows go, and with them every `short_rain_percent` row that referenced
            // those rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `short_rain` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `desc_id` INTEGER NOT NULL, `notice` TEXT, `icon` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `desc` TEXT, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_short_rain__id` ON `short_rain` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_short_rain_city_id` ON `short_rain` (`city_id`)");
            // The only table whose foreign key does not point at `attend_city`. Its `percent` is a
            // nullable INTEGER, unlike the NOT NULL `percent` in `short_rain`, and the validation
            // column at 282 is built with notNull false to match.
            db.execSQL("CREATE TABLE IF NOT EXISTS `short_rain_percent` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `short_rain_id` INTEGER NOT NULL, `desc` TEXT, `percent` INTEGER, FOREIGN KEY(`short_rain_id`) REFERENCES `short_rain`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_short_rain_percent__id` ON `short_rain_percent` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_short_rain_percent_short_rain_id` ON `short_rain_percent` (`short_rain_id`)");
            // `have_ad_data` is a NOT NULL INTEGER, while the URL and ad payload columns are
            // nullable TEXT, so a row may carry the flag with no payload.
            db.execSQL("CREATE TABLE IF NOT EXISTS `life_index` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `desc` TEXT, `icon` INTEGER NOT NULL, `add_url` TEXT, `have_ad_data` INTEGER NOT NULL, `ad_data` TEXT, `expire_time` INTEGER NOT NULL, FOREIGN KEY(`city_id`) REFERENCES `attend_city`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_life_index__id` ON `life_index` (`_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_life_index_city_id` ON `life_index` (`city_id`)");
            // Stands alone with no foreign key, so clearing or deleting cities never touches it.
            // It has one `location` integer where `attend_city` has the three `is_*` flags and the
            // coordinates.
            db.execSQL("CREATE TABLE IF NOT EXISTS `hot_city` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_name` TEXT, `city_name_en` TEXT, `city_name_tw` TEXT, `city_code` TEXT, `update_time` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `location` INTEGER NOT NULL, `time_zone` TEXT, `remark` TEXT, `locale` TEXT, `timezone_id` TEXT, `country_code` TEXT)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hot_city__id` ON `hot_city` (`_id`)");
            // The bookkeeping table that RoomOpenHelper reads on later opens to check that the
            // file matches this build's schema.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The row id is a constant primary key, so INSERT OR REPLACE overwrites the one row
            // rather than adding another. The hash literal must stay identical to the first hash
            // argument of the RoomOpenHelper constructor.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9849ffe9ae3653212ee40a481c2925c')");
         }

         // Called when a version change has no migration path and destructive fallback is allowed.
         // It removes all ten tables with IF EXISTS, so a table already missing does not stop the
         // rest. `room_master_table` is not dropped here.
         @Override
         public void dropAllTables( SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `attend_city`");
            db.execSQL("DROP TABLE IF EXISTS `air_quality`");
            db.execSQL("DROP TABLE IF EXISTS `observe_weather`");
            db.execSQL("DROP TABLE IF EXISTS `alert_summary`");
            db.execSQL("DROP TABLE IF EXISTS `daily_forecast_weather`");
            db.execSQL("DROP TABLE IF EXISTS `hourly_forecast_weather`");
            db.execSQL("DROP TABLE IF EXISTS `short_rain`");
            db.execSQL("DROP TABLE IF EXISTS `short_rain_percent`");
            db.execSQL("DROP TABLE IF EXISTS `life_index`");
            db.execSQL("DROP TABLE IF EXISTS `hot_city`");
            // `mCallbacks` may be null when no listeners were registered, so the loop is skipped.
            // The size is read once before the loop, and listeners are called in list order after
            // all tables are gone.
            if (RoomDbHelper_Impl.this.mCallbacks != null) {
               int size = RoomDbHelper_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  RoomDbHelper_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
               }
            }

         }

         // Runs after createAllTables on a new file and only passes the event on to listeners.
         // Tables are already present when a listener's onCreate sees the database.
         @Override
         protected void onCreate( SupportSQLiteDatabase db) {
            // Uses the same null guard and index loop as in dropAllTables. With a null list
            // nothing happens, and with an empty list the loop body never runs.
            if (RoomDbHelper_Impl.this.mCallbacks != null) {
               int size = RoomDbHelper_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  RoomDbHelper_Impl.this.mCallbacks.get(i).onCreate(db);
               }
            }

         }

         // Runs on every open, after any create or migration step. The order matters. The
         // connection is stored first, so the base class can use it. Foreign keys are then
         // switched on, because SQLite leaves them off for each new connection and the cascades
         // above would otherwise be ignored. Invalidation tracking starts next, and listeners run
         // last, so they see a fully prepared connection.
         @Override
         public void onOpen( SupportSQLiteDatabase db) {
            RoomDbHelper_Impl.this.mDatabase = db;
            db.execSQL("PRAGMA foreign_keys = ON");
            RoomDbHelper_Impl.this.internalInitInvalidationTracker(db);
            if (RoomDbHelper_Impl.this.mCallbacks != null) {
               int size = RoomDbHelper_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  RoomDbHelper_Impl.this.mCallbacks.get(i).onOpen(db);
               }
            }

         }

         // Clears Room's FTS content-sync triggers before a migration runs. createAllTables
         // creates no FTS tables or triggers, so this only matters if such triggers exist in the
         // file.
         @Override
         public void onPreMigrate( SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
         }

         // Compares the expected schema of every table with the one found on disk.
         @Override
         protected RoomOpenHelper.ValidationResult onValidateSchema( SupportSQLiteDatabase db) {
            // TableInfo.Column takes the name, declared type, not-null flag, primary-key position,
            // default value and one last argument. `_id` gets position 1 as the sole key column,
            // and every other column gets 0. The map is sized to the table's 17 columns.
            HashMap<String,TableInfo.Column> columnsAttendCity = new HashMap(17);
            columnsAttendCity.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
            columnsAttendCity.put("is_resident_city",  new TableInfo.Column("is_resident_city", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("is_attend_city",  new TableInfo.Column("is_attend_city", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("is_location_city",  new TableInfo.Column("is_location_city", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("latitude",  new TableInfo.Column("latitude", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("longitude",  new TableInfo.Column("longitude", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("city_name",  new TableInfo.Column("city_name", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("city_name_en",  new TableInfo.Column("city_name_en", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("city_name_tw",  new TableInfo.Column("city_name_tw", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("city_code",  new TableInfo.Column("city_code", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("update_time",  new TableInfo.Column("update_time", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("sort",  new TableInfo.Column("sort", "INTEGER", true, 0,  null, 1));
            columnsAttendCity.put("time_zone",  new TableInfo.Column("time_zone", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("remark",  new TableInfo.Column("remark", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("locale",  new TableInfo.Column("locale", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("timezone_id",  new TableInfo.Column("timezone_id", "TEXT", false, 0,  null, 1));
            columnsAttendCity.put("country_code",  new TableInfo.Column("country_code", "TEXT", false, 0,  null, 1));
            // `attend_city` declares no outgoing foreign keys, so the expected set is empty. The
            // tables that reference it carry the keys instead.
            HashSet<TableInfo.ForeignKey> foreignKeysAttendCity = new HashSet(0);
            HashSet indicesAttendCity = new HashSet(1);
            // TableInfo.Index takes the index name, a unique flag, the column list and one sort
            // order per column. This must mirror the CREATE UNIQUE INDEX statement for the table
            // exactly.
            indicesAttendCity.add( new TableInfo.Index("index_attend_city__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
            TableInfo infoAttendCity = new TableInfo("attend_city", columnsAttendCity, foreignKeysAttendCity, indicesAttendCity);
            // `TableInfo.read` builds a TableInfo from the live file's table, column, key and
            // index metadata, and `equals` compares it with the expected value built above.
            TableInfo existingAttendCity = TableInfo.read(db, "attend_city");
            // The first table that differs ends validation with a failed result that holds both
            // dumps, and the tables after it are not read. Tables are checked in the same order
            // they are created: `attend_city` first and `hot_city` last.
            if (!infoAttendCity.equals(existingAttendCity)) {
               // The message prints the expected TableInfo and then the one found, so a failed
               // open shows exactly which column, key or index differs.
               return new RoomOpenHelper.ValidationResult(false, "attend_city(com.coloros.weather.service.room.entities.AttendCity).\n Expected:\n" + infoAttendCity + "\n Found:\n" + existingAttendCity);
            } else {
               // This map and the key and index sets below are raw types, unlike the typed maps
               // for other tables. They hold the same kinds of entries, and TableInfo's
               // constructor accepts them all the same.
               HashMap columnsAirQuality = new HashMap(11);
               columnsAirQuality.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
               columnsAirQuality.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("aqi_level",  new TableInfo.Column("aqi_level", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("pm25",  new TableInfo.Column("pm25", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("pm10",  new TableInfo.Column("pm10", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("o3",  new TableInfo.Column("o3", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("co",  new TableInfo.Column("co", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("no",  new TableInfo.Column("no", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("no2",  new TableInfo.Column("no2", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("lead",  new TableInfo.Column("lead", "INTEGER", true, 0,  null, 1));
               columnsAirQuality.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
               // A set sized for the single key below.
               HashSet foreignKeysAirQuality = new HashSet(1);
               // TableInfo.ForeignKey takes the referenced table, the on-delete action, the
               // on-update action, the local columns and the referenced columns. Here that means
               // `city_id` referencing `attend_city._id` with CASCADE on delete and NO ACTION on
               // update, matching the CREATE TABLE clause.
               foreignKeysAirQuality.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
               HashSet indicesAirQuality = new HashSet(2);
               indicesAirQuality.add( new TableInfo.Index("index_air_quality__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
               // The `city_id` index is expected to be non-unique. Marking it unique here would
               // fail validation against the plain CREATE INDEX statement.
               indicesAirQuality.add( new TableInfo.Index("index_air_quality_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
               TableInfo infoAirQuality = new TableInfo("air_quality", columnsAirQuality, foreignKeysAirQuality, indicesAirQuality);
               TableInfo existingAirQuality = TableInfo.read(db, "air_quality");
               if (!infoAirQuality.equals(existingAirQuality)) {
                  return new RoomOpenHelper.ValidationResult(false, "air_quality(com.coloros.weather.service.room.entities.AirQuality).\n Expected:\n" + infoAirQuality + "\n Found:\n" + existingAirQuality);
               } else {
                  // The same check as for `air_quality`, with six expected columns.
                  HashMap<String,TableInfo.Column> columnsObserveWeather = new HashMap(6);
                  columnsObserveWeather.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                  columnsObserveWeather.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
                  columnsObserveWeather.put("temp",  new TableInfo.Column("temp", "INTEGER", true, 0,  null, 1));
                  columnsObserveWeather.put("date",  new TableInfo.Column("date", "INTEGER", true, 0,  null, 1));
                  columnsObserveWeather.put("weather_code",  new TableInfo.Column("weather_code", "INTEGER", true, 0,  null, 1));
                  columnsObserveWeather.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
                  HashSet<TableInfo.ForeignKey> foreignKeysObserveWeather = new HashSet(1);
                  foreignKeysObserveWeather.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
                  HashSet indicesObserveWeather = new HashSet(2);
                  indicesObserveWeather.add( new TableInfo.Index("index_observe_weather__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                  indicesObserveWeather.add( new TableInfo.Index("index_observe_weather_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
                  TableInfo infoObserveWeather = new TableInfo("observe_weather", columnsObserveWeather, foreignKeysObserveWeather, indicesObserveWeather);
                  TableInfo existingObserveWeather = TableInfo.read(db, "observe_weather");
                  if (!infoObserveWeather.equals(existingObserveWeather)) {
                     return new RoomOpenHelper.ValidationResult(false, "observe_weather(com.coloros.weather.service.room.entities.ObserveWeather).\n Expected:\n" + infoObserveWeather + "\n Found:\n" + existingObserveWeather);
                  } else {
                     // Sized to six columns. `description` and `text` are the two entries with
                     // notNull false.
                     HashMap columnsAlertSummary = new HashMap(6);
                     columnsAlertSummary.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                     columnsAlertSummary.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
                     columnsAlertSummary.put("description",  new TableInfo.Column("description", "TEXT", false, 0,  null, 1));
                     columnsAlertSummary.put("text",  new TableInfo.Column("text", "TEXT", false, 0,  null, 1));
                     columnsAlertSummary.put("level",  new TableInfo.Column("level", "INTEGER", true, 0,  null, 1));
                     columnsAlertSummary.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
                     HashSet foreignKeysAlertSummary = new HashSet(1);
                     foreignKeysAlertSummary.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
                     HashSet indicesAlertSummary = new HashSet(2);
                     indicesAlertSummary.add( new TableInfo.Index("index_alert_summary__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                     indicesAlertSummary.add( new TableInfo.Index("index_alert_summary_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
                     TableInfo infoAlertSummary = new TableInfo("alert_summary", columnsAlertSummary, foreignKeysAlertSummary, indicesAlertSummary);
                     TableInfo existingAlertSummary = TableInfo.read(db, "alert_summary");
                     if (!infoAlertSummary.equals(existingAlertSummary)) {
                        return new RoomOpenHelper.ValidationResult(false, "alert_summary(com.coloros.weather.service.room.entities.AlertSummary).\n Expected:\n" + infoAlertSummary + "\n Found:\n" + existingAlertSummary);
                     } else {
                        // Ten expected columns. Only `daily_ad_link` is allowed to be NULL.
                        HashMap<String,TableInfo.Column> columnsDailyForecast = new HashMap(10);
                        columnsDailyForecast.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                        columnsDailyForecast.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("day_code",  new TableInfo.Column("day_code", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("night_code",  new TableInfo.Column("night_code", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("temp_max",  new TableInfo.Column("temp_max", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("temp_min",  new TableInfo.Column("temp_min", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("sunrise_time",  new TableInfo.Column("sunrise_time", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("sunset_time",  new TableInfo.Column("sunset_time", "INTEGER", true, 0,  null, 1));
                        columnsDailyForecast.put("daily_ad_link",  new TableInfo.Column("daily_ad_link", "TEXT", false, 0,  null, 1));
                        columnsDailyForecast.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
                        HashSet foreignKeysDailyForecast = new HashSet(1);
                        foreignKeysDailyForecast.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
                        HashSet indicesDailyForecast = new HashSet(2);
                        indicesDailyForecast.add( new TableInfo.Index("index_daily_forecast_weather__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                        indicesDailyForecast.add( new TableInfo.Index("index_daily_forecast_weather_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
                        TableInfo infoDailyForecast = new TableInfo("daily_forecast_weather", columnsDailyForecast, foreignKeysDailyForecast, indicesDailyForecast);
                        TableInfo existingDailyForecast = TableInfo.read(db, "daily_forecast_weather");
                        if (!infoDailyForecast.equals(existingDailyForecast)) {
                           return new RoomOpenHelper.ValidationResult(false, "daily_forecast_weather(com.coloros.weather.service.room.entities.DailyForecastWeather).\n Expected:\n" + infoDailyForecast + "\n Found:\n" + existingDailyForecast);
                        } else {
                           // Eight columns, all NOT NULL apart from none, so every hourly row must
                           // carry a temperature, time, wind values, a code and an expiry.
                           HashMap<String,TableInfo.Column> columnsHourlyForecast = new HashMap(8);
                           columnsHourlyForecast.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                           columnsHourlyForecast.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
                           columnsHourlyForecast.put("temp",  new TableInfo.Column("temp", "INTEGER", true, 0,  null, 1));
                           columnsHourlyForecast.put("time",  new TableInfo.Column("time", "INTEGER", true, 0,  null, 1));
                           columnsHourlyForecast.put("wind_degrees",  new TableInfo.Column("wind_degrees", "INTEGER", true, 0,  null, 1));
                           columnsHourlyForecast.put("wind_speed",  new TableInfo.Column("wind_speed", "INTEGER", true, 0,  null, 1));
                           columnsHourlyForecast.put("weather_code",  new TableInfo.Column("weather_code", "INTEGER", true, 0,  null, 1));
                           columnsHourlyForecast.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
                           HashSet foreignKeysHourlyForecast = new HashSet(1);
                           foreignKeysHourlyForecast.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
                           HashSet indicesHourlyForecast = new HashSet(2);
                           indicesHourlyForecast.add( new TableInfo.Index("index_hourly_forecast_weather__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                           indicesHourlyForecast.add( new TableInfo.Index("index_hourly_forecast_weather_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
                           TableInfo infoHourlyForecast = new TableInfo("hourly_forecast_weather", columnsHourlyForecast, foreignKeysHourlyForecast, indicesHourlyForecast);
                           TableInfo existingHourlyForecast = TableInfo.read(db, "hourly_forecast_weather");
                           if (!infoHourlyForecast.equals(existingHourlyForecast)) {
                              return new RoomOpenHelper.ValidationResult(false, "hourly_forecast_weather(com.coloros.weather.service.room.entities.HourlyForecastWeather).\n Expected:\n" + infoHourlyForecast + "\n Found:\n" + existingHourlyForecast);
                           } else {
                              // Here `percent` is expected NOT NULL, which differs from the
                              // same-named column in `short_rain_percent`.
                              HashMap<String,TableInfo.Column> columnsShortRain = new HashMap(8);
                              columnsShortRain.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                              columnsShortRain.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
                              columnsShortRain.put("desc_id",  new TableInfo.Column("desc_id", "INTEGER", true, 0,  null, 1));
                              columnsShortRain.put("notice",  new TableInfo.Column("notice", "TEXT", false, 0,  null, 1));
                              columnsShortRain.put("icon",  new TableInfo.Column("icon", "INTEGER", true, 0,  null, 1));
                              columnsShortRain.put("percent",  new TableInfo.Column("percent", "INTEGER", true, 0,  null, 1));
                              columnsShortRain.put("desc",  new TableInfo.Column("desc", "TEXT", false, 0,  null, 1));
                              columnsShortRain.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
                              HashSet foreignKeysShortRain = new HashSet(1);
                              foreignKeysShortRain.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
                              HashSet indicesShortRain = new HashSet(2);
                              indicesShortRain.add( new TableInfo.Index("index_short_rain__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                              indicesShortRain.add( new TableInfo.Index("index_short_rain_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
                              TableInfo infoShortRain = new TableInfo("short_rain", columnsShortRain, foreignKeysShortRain, indicesShortRain);
                              TableInfo existingShortRain = TableInfo.read(db, "short_rain");
                              if (!infoShortRain.equals(existingShortRain)) {
                                 return new RoomOpenHelper.ValidationResult(false, "short_rain(com.coloros.weather.service.room.entities.ShortRain).\n Expected:\n" + infoShortRain + "\n Found:\n" + existingShortRain);
                              } else {
                                 // Four expected columns, checked only after `short_rain` has
                                 // passed.
                                 HashMap<String,TableInfo.Column> columnsShortRainPercent = new HashMap(4);
                                 columnsShortRainPercent.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                                 columnsShortRainPercent.put("short_rain_id",  new TableInfo.Column("short_rain_id", "INTEGER", true, 0,  null, 1));
                                 columnsShortRainPercent.put("desc",  new TableInfo.Column("desc", "TEXT", false, 0,  null, 1));
                                 // notNull false must stay in step with the nullable `percent`
                                 // column created at 68. Changing either side alone makes every
                                 // existing file fail validation.
                                 columnsShortRainPercent.put("percent",  new TableInfo.Column("percent", "INTEGER", false, 0,  null, 1));
                                 HashSet<TableInfo.ForeignKey> foreignKeysShortRainPercent = new HashSet(1);
                                 // The expected key targets `short_rain`, not `attend_city`, with
                                 // CASCADE on delete. This mirrors the two-level cascade set up in
                                 // createAllTables.
                                 foreignKeysShortRainPercent.add( new TableInfo.ForeignKey("short_rain", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"short_rain_id"}),  Arrays.asList(new String[]{"_id"})));
                                 HashSet indicesShortRainPercent = new HashSet(2);
                                 indicesShortRainPercent.add( new TableInfo.Index("index_short_rain_percent__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                                 indicesShortRainPercent.add( new TableInfo.Index("index_short_rain_percent_short_rain_id", false, Arrays.asList(new String[]{"short_rain_id"}),  Arrays.asList(new String[]{"ASC"})));
                                 TableInfo infoShortRainPercent = new TableInfo("short_rain_percent", columnsShortRainPercent, foreignKeysShortRainPercent, indicesShortRainPercent);
                                 TableInfo existingShortRainPercent = TableInfo.read(db, "short_rain_percent");
                                 if (!infoShortRainPercent.equals(existingShortRainPercent)) {
                                    return new RoomOpenHelper.ValidationResult(false, "short_rain_percent(com.coloros.weather.service.room.entities.ShortRainPercent).\n Expected:\n" + infoShortRainPercent + "\n Found:\n" + existingShortRainPercent);
                                 } else {
                                    // Ten expected columns for `life_index`.
                                    HashMap<String,TableInfo.Column> columnsLifeIndex = new HashMap(10);
                                    columnsLifeIndex.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                                    columnsLifeIndex.put("city_id",  new TableInfo.Column("city_id", "INTEGER", true, 0,  null, 1));
                                    columnsLifeIndex.put("name",  new TableInfo.Column("name", "TEXT", false, 0,  null, 1));
                                    columnsLifeIndex.put("type",  new TableInfo.Column("type", "INTEGER", true, 0,  null, 1));
                                    columnsLifeIndex.put("desc",  new TableInfo.Column("desc", "TEXT", false, 0,  null, 1));
                                    columnsLifeIndex.put("icon",  new TableInfo.Column("icon", "INTEGER", true, 0,  null, 1));
                                    columnsLifeIndex.put("add_url",  new TableInfo.Column("add_url", "TEXT", false, 0,  null, 1));
                                    // Even a row without ad data must store an integer flag here,
                                    // because the column is checked as NOT NULL.
                                    columnsLifeIndex.put("have_ad_data",  new TableInfo.Column("have_ad_data", "INTEGER", true, 0,  null, 1));
                                    columnsLifeIndex.put("ad_data",  new TableInfo.Column("ad_data", "TEXT", false, 0,  null, 1));
                                    columnsLifeIndex.put("expire_time",  new TableInfo.Column("expire_time", "INTEGER", true, 0,  null, 1));
                                    HashSet foreignKeysLifeIndex = new HashSet(1);
                                    foreignKeysLifeIndex.add( new TableInfo.ForeignKey("attend_city", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"_id"})));
                                    HashSet indicesLifeIndex = new HashSet(2);
                                    indicesLifeIndex.add( new TableInfo.Index("index_life_index__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                                    indicesLifeIndex.add( new TableInfo.Index("index_life_index_city_id", false, Arrays.asList(new String[]{"city_id"}),  Arrays.asList(new String[]{"ASC"})));
                                    TableInfo infoLifeIndex = new TableInfo("life_index", columnsLifeIndex, foreignKeysLifeIndex, indicesLifeIndex);
                                    TableInfo existingLifeIndex = TableInfo.read(db, "life_index");
                                    if (!infoLifeIndex.equals(existingLifeIndex)) {
                                       return new RoomOpenHelper.ValidationResult(false, "life_index(com.coloros.weather.service.room.entities.LifeIndex).\n Expected:\n" + infoLifeIndex + "\n Found:\n" + existingLifeIndex);
                                    } else {
                                       // Thirteen expected columns for the standalone `hot_city`
                                       // table.
                                       HashMap<String,TableInfo.Column> columnsHotCity = new HashMap(13);
                                       columnsHotCity.put("_id",  new TableInfo.Column("_id", "INTEGER", true, 1,  null, 1));
                                       columnsHotCity.put("city_name",  new TableInfo.Column("city_name", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("city_name_en",  new TableInfo.Column("city_name_en", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("city_name_tw",  new TableInfo.Column("city_name_tw", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("city_code",  new TableInfo.Column("city_code", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("update_time",  new TableInfo.Column("update_time", "INTEGER", true, 0,  null, 1));
                                       columnsHotCity.put("sort",  new TableInfo.Column("sort", "INTEGER", true, 0,  null, 1));
                                       // `location` is the one column in `hot_city` with no
                                       // counterpart in `attend_city`.
                                       columnsHotCity.put("location",  new TableInfo.Column("location", "INTEGER", true, 0,  null, 1));
                                       columnsHotCity.put("time_zone",  new TableInfo.Column("time_zone", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("remark",  new TableInfo.Column("remark", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("locale",  new TableInfo.Column("locale", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("timezone_id",  new TableInfo.Column("timezone_id", "TEXT", false, 0,  null, 1));
                                       columnsHotCity.put("country_code",  new TableInfo.Column("country_code", "TEXT", false, 0,  null, 1));
                                       // `hot_city` has no foreign key, so the expected set is
                                       // empty, and an added key in the file would make validation
                                       // fail.
                                       HashSet<TableInfo.ForeignKey> foreignKeysHotCity = new HashSet(0);
                                       HashSet indicesHotCity = new HashSet(1);
                                       indicesHotCity.add( new TableInfo.Index("index_hot_city__id", true, Arrays.asList(new String[]{"_id"}),  Arrays.asList(new String[]{"ASC"})));
                                       TableInfo infoHotCity = new TableInfo("hot_city", columnsHotCity, foreignKeysHotCity, indicesHotCity);
                                       TableInfo existingHotCity = TableInfo.read(db, "hot_city");
                                       if (!infoHotCity.equals(existingHotCity)) {
                                          return new RoomOpenHelper.ValidationResult(false, "hot_city(com.coloros.weather.service.room.entities.HotCity).\n Expected:\n" + infoHotCity + "\n Found:\n" + existingHotCity);
                                       } else {
                                          // Reached only when all ten tables have matched in turn.
                                          // A valid result carries no message.
                                          return new RoomOpenHelper.ValidationResult(true,  null);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Nothing runs after migrations. Foreign-key and tracker setup happens in onOpen, which
         // follows any migration anyway.
         @Override
         public void onPostMigrate( SupportSQLiteDatabase db) {
         }
      }, "c9849ffe9ae3653212ee40a481c2925c", "68b2f1f711ea8ec1bcb204fd224eea4e");
      // The open helper is given the configured context, database name and the RoomOpenHelper
      // above as its callback. The create, upgrade and open events from the SQLite layer therefore
      // all pass through the delegate.
      SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelperCallback).build();
      // The factory from the configuration builds the actual helper, so the SQLite implementation
      // is whatever the database builder supplied.
      return configuration.sqliteOpenHelperFactory.create(helperConfig);
   }

    /**
     * The tracker watches the ten names given here for writes. A table created in createAllTables
     * but left out of this list would change without notifying observers. There are no FTS shadow
     * tables and no views, so both maps are empty.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
      HashMap shadowTablesMap = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker( this, shadowTablesMap, viewTables, "attend_city", "air_quality", "observe_weather", "alert_summary", "daily_forecast_weather", "hourly_forecast_weather", "short_rain", "short_rain_percent", "life_index", "hot_city");
   }

    /**
     * Maps each DAO interface to the converter classes its factory reports. Room checks this map
     * against the converters the database was given, so a DAO added to the schema needs an entry
     * here.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // One entry per DAO, ten in all. The same DAO class would replace an earlier entry rather
      // than adding a second one.
      HashMap converters = new HashMap();
      converters.put(AttendCityDao.class, AttendCityDaoFactory.getRequiredConverters());
      converters.put(AirQualityDao.class, AirQualityDaoFactory.getRequiredConverters());
      converters.put(ObserveWeatherDao.class, ObserveWeatherDaoFactory.getRequiredConverters());
      converters.put(AlertSummaryDao.class, AlertSummaryDaoFactory.getRequiredConverters());
      converters.put(DailyForecastDao.class, DailyForecastDaoFactory.getRequiredConverters());
      converters.put(HourlyForecastDao.class, HourlyForecastDaoFactory.getRequiredConverters());
      converters.put(ShortRainDao.class, ShortRainDaoFactory.getRequiredConverters());
      converters.put(ShortRainPercentDao.class, ShortRainPercentDaoFactory.getRequiredConverters());
      converters.put(LifeIndexDao.class, LifeIndexDaoFactory.getRequiredConverters());
      converters.put(HotCityDao.class, HotCityDaoFactory.getRequiredConverters());
      return converters;
   }

    /**
     * No auto-migration needs a spec object, so an empty set is returned.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

    /**
     * Schema version 1 has no automatic migrations. The empty array gives an empty, fixed-size
     * list.
     */
    @Override
    public List<Migration> getAutoMigrations( Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      return Arrays.asList( new Migration[0]);
   }
}
