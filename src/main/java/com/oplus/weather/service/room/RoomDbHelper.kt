/*
 * Defines the app's Room database, stored in the file "weather.db", and the single shared handle
 * to it. RoomDbHelper lists the entity tables and hands out DAOs. Most DAOs are abstract, so Room
 * generates them, while two are plain objects built on each call. The companion's lazy instance
 * builds the database once, registers 26 migrations that carry an existing file from version 1 up
 * to 27 one step at a time, and adds a callback for a newly created file. Several steps change no
 * schema or add work beyond SQL, such as resetting notice settings, scheduling a weather refresh
 * or uploading settings state, so that work runs once on a device, when its stored version crosses
 * that step.
 */
package com.oplus.weather.service.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oplus.weather.opush.NotificationSwitchUnitConst
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.room.dao.AirQualityDao
import com.oplus.weather.service.room.dao.AlertSummaryDao
import com.oplus.weather.service.room.dao.AssociationAttendCityDao
import com.oplus.weather.service.room.dao.CompositionAttendCityDao
import com.oplus.weather.service.room.dao.DailyForecastWeatherDao
import com.oplus.weather.service.room.dao.HotCityDao
import com.oplus.weather.service.room.dao.HotspotCarouselDao
import com.oplus.weather.service.room.dao.HourlyForecastWeatherDao
import com.oplus.weather.service.room.dao.InformationWeatherDao
import com.oplus.weather.service.room.dao.LifeIndexDao
import com.oplus.weather.service.room.dao.MinutelyRainDao
import com.oplus.weather.service.room.dao.NoticesAdDao
import com.oplus.weather.service.room.dao.ObserveWeatherDao
import com.oplus.weather.service.room.dao.OperationsCardAdDao
import com.oplus.weather.service.room.dao.OperationsCardDao
import com.oplus.weather.service.room.dao.PopularRecommendDao
import com.oplus.weather.service.room.dao.PrivacyCollectDao
import com.oplus.weather.service.room.dao.ServiceAttendCityDao
import com.oplus.weather.service.room.dao.ShortRainDao
import com.oplus.weather.service.room.dao.ShortRainPercentDao
import com.oplus.weather.service.room.dao.WeatherDataSourceDao
import com.oplus.weather.service.room.dao.WeatherTipsDao
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.InformationWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.NoticesAd
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.service.room.entities.OperationsCardAd
import com.oplus.weather.service.room.entities.PopularRecommend
import com.oplus.weather.service.room.entities.PrivacyCollectInfo
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.ShortRainPercent
import com.oplus.weather.service.room.entities.WeatherDataSource
import com.oplus.weather.service.room.entities.WeatherTipsBean
import com.oplus.weather.service.work.WeatherTaskManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.service.service.AppUpdateReceiver
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.WeatherApplication
import kotlin.LazyThreadSafetyMode

/**
 * After migrations, Room checks each listed entity against the opened file. The hand-written SQL
 * in the migrations must therefore produce exactly the columns, types, nullability, indices and
 * foreign keys these entity classes declare, or opening the database throws. Raising version past
 * 27 needs a matching Migration_27_28 registered in the builder, because only downgrades fall back
 * to rebuilding. With exportSchema = false, Room writes no schema file at build time.
 */
@Database(
    entities = [
        AssociationAttendCity::class,
        AirQuality::class,
        ObserveWeather::class,
        AlertSummary::class,
        DailyForecastWeather::class,
        HourlyForecastWeather::class,
        ShortRain::class,
        ShortRainPercent::class,
        LifeIndex::class,
        HotCity::class,
        HotspotCarousel::class,
        PopularRecommend::class,
        NoticesAd::class,
        WeatherDataSource::class,
        InformationWeather::class,
        OperationsCard::class,
        OperationsCardAd::class,
        PrivacyCollectInfo::class,
        WeatherTipsBean::class,
        MinutelyRain::class,
    ],
    version = 27, exportSchema = false
)
/**
 * Abstract so Room's annotation processor can generate the concrete subclass. Callers do not
 * construct it; they go through the companion's instance, which is where the builder, migrations
 * and callback are set up.
 */
abstract class RoomDbHelper : RoomDatabase() {

    /**
     * Not abstract, so Room generates nothing for it. Each call constructs a new
     * CompositionAttendCityDao, and no instance is cached here.
     */
    fun compositionAttendCityDao(): CompositionAttendCityDao = CompositionAttendCityDao()

    /**
     * Same pattern: a new ServiceAttendCityDao on every call, built outside Room's generated code.
     */
    fun serviceAttendCityDao(): ServiceAttendCityDao = ServiceAttendCityDao()

    /**
     * This getter and the abstract ones below are implemented by Room's generated subclass, which
     * returns DAOs bound to this database.
     */
    abstract fun associationAttendCityDao(): AssociationAttendCityDao

    abstract fun observeWeatherDao(): ObserveWeatherDao

    abstract fun airQualityDao(): AirQualityDao

    abstract fun alertSummaryDao(): AlertSummaryDao

    abstract fun dailyForecastWeatherDao(): DailyForecastWeatherDao

    abstract fun hourlyForecastWeatherDao(): HourlyForecastWeatherDao

    abstract fun shortRainDao(): ShortRainDao

    abstract fun shortRainPercentDao(): ShortRainPercentDao

    abstract fun lifeIndexDao(): LifeIndexDao

    abstract fun hotCityDao(): HotCityDao

    abstract fun hotspotCarouselDao() : HotspotCarouselDao

    abstract fun popularRecommendDao() : PopularRecommendDao

    abstract fun noticesAdDao() : NoticesAdDao

    abstract fun weatherDataSourceDao() : WeatherDataSourceDao

    abstract fun informationWeatherDao() : InformationWeatherDao

    abstract fun privacyCollectDao() : PrivacyCollectDao

    abstract fun operationsCardDao() : OperationsCardDao

    abstract fun operationsCardAdDao() : OperationsCardAdDao

    /**
     * The getter name differs from the DAO type. Room matches abstract DAO getters by return type,
     * so callers must use this name to reach WeatherTipsDao.
     */
    abstract fun exportWeatherNoticeDao() : WeatherTipsDao

    abstract fun minutelyRainDao(): MinutelyRainDao

    companion object {
        private const val TAG = "RoomDbHelper"
        private const val ORIGIN_VERSION = 1

        @JvmStatic
        val instance: RoomDbHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // Each migration covers one version step, and Room chains them. For example, a file
            // stored at version 20 runs 20_21, 21_22 and so on through 26_27 in order, each step
            // seeing the schema the previous one left. A stored version above 27 is a downgrade:
            // every table is dropped and recreated, and all stored data is lost. An upgrade has no
            // fallback, so a missing step makes opening fail.
            Room.databaseBuilder(
                WeatherApplication.getAppContext(),
                RoomDbHelper::class.java,
                "weather.db"
            )
                .fallbackToDestructiveMigrationOnDowngrade()
                .addMigrations(Migration_1_2)
                .addMigrations(Migration_2_3)
                .addMigrations(Migration_3_4)
                .addMigrations(Migration_4_5)
                .addMigrations(Migration_5_6)
                .addMigrations(Migration_6_7)
                .addMigrations(Migration_7_8)
                .addMigrations(Migration_8_9)
                .addMigrations(Migration_9_10)
                .addMigrations(Migration_10_11)
                .addMigrations(Migration_11_12)
                .addMigrations(Migration_12_13)
                .addMigrations(Migration_13_14)
                .addMigrations(Migration_14_15)
                .addMigrations(Migration_15_16)
                .addMigrations(Migration_16_17)
                .addMigrations(Migration_17_18)
                .addMigrations(Migration_18_19)
                .addMigrations(Migration_19_20)
                .addMigrations(Migration_20_21)
                .addMigrations(Migration_21_22)
                .addMigrations(Migration_22_23)
                .addMigrations(Migration_23_24)
                .addMigrations(Migration_24_25)
                .addMigrations(Migration_25_26)
                .addMigrations(Migration_26_27)
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs only when the file is created from scratch, for example on first
                    // install or after app data is cleared. In that case no migration runs, so the
                    // setting work that older files get from Migration_9_10, Migration_10_11 and
                    // Migration_19_20 has to be repeated here to happen at all.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        DebugLog.d(TAG,"RoomDb onCreate")
                        // When SystemProp.isAboveOS13() returns true, this whole block is skipped,
                        // and a new database gets neither setting call.
                        if (!SystemProp.isAboveOS13()) {
                            // The call below needs all three conditions: the exp build flag,
                            // AppUpdateReceiver.isUpdate set, and a non-tablet device.
                            // Migration_19_20 makes the same call without the isUpdate test.
                            if (AppFeature.isExpVersion
                                && AppUpdateReceiver.isUpdate
                                && !AppFeatureUtils.isTabletDevice()
                            ) {
                                MorningNoticeUpdateHelper.isFirstStart(false)
                            }
                            // Called for every new database that reaches this branch, matching the
                            // preset notice switch upgrade that Migration_9_10 and Migration_10_11
                            // apply to older files.
                            WeatherSettingUtils.upgradePresetNoticeSwitch()
                        }
                    }
                })
                .build()
        }

        /**
         * ATTEND_CITY表增加ADLINK字段
         */
        private val Migration_1_2: Migration = object : Migration(1, 2) {
            // ADD COLUMN without a default leaves adLink NULL in every existing attend_city row.
            // The matching entity field must stay a nullable TEXT for Room's post-migration check
            // to pass.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_1_2")
                database.execSQL(
                    "ALTER TABLE attend_city ADD COLUMN 'adLink' TEXT"
                )
            }
        }

        /**
         * LIFE_INDEX表增加life_id字段
         */
        private val Migration_2_3: Migration = object : Migration(2, 3) {
            // SQLite rejects ADD COLUMN ... NOT NULL without a non-null default. DEFAULT -1
            // satisfies that rule and also fills every existing life_index row with -1.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_2_3")
                database.execSQL(
                    "ALTER TABLE life_index ADD COLUMN 'life_id' INTEGER DEFAULT -1 NOT NULL"
                )
            }
        }

        /**
         * SHORT_RAIN表增加descLink字段
         * DAILY_FORECAST_WEATHER表增加precipitationProbability字段
         * OBSERVE_WEATHER表增加weatherAdLink字段
         */
        private val Migration_3_4: Migration = object : Migration(3, 4) {
            // Three unrelated tables each gain one nullable column. Declared type INT has INTEGER
            // affinity in SQLite, and Room's schema check reads it as INTEGER, so
            // precipitationProbability still matches an integer entity field.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_3_4")
                database.execSQL(
                    "ALTER TABLE short_rain ADD COLUMN 'descLink' TEXT"
                )
                database.execSQL(
                    "ALTER TABLE daily_forecast_weather ADD COLUMN 'precipitationProbability' INT"
                )
                database.execSQL(
                    "ALTER TABLE observe_weather ADD COLUMN 'weatherAdLink' TEXT"
                )
            }
        }

        /**
         * AIR_QUALITY表增加ad_Link字段
         * 增加HOTSPOT_CAROUSEL表
         */
        private val Migration_4_5: Migration = object : Migration(4, 5) {
            // First adds the nullable ad_Link column to air_quality. Then it creates
            // hotspot_carousel, whose rows point at an attend_city _id and are declared ON DELETE
            // CASCADE, so deleting a city removes its carousel rows wherever SQLite enforces
            // foreign keys.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_4_5")
                database.execSQL(
                    "ALTER TABLE air_quality ADD COLUMN 'ad_Link' TEXT"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `hotspot_carousel` " +
                            "(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`city_id` INTEGER NOT NULL, " +
                            "`expire_time` INTEGER NOT NULL, " +
                            "`insightHeadline` TEXT, " +
                            "`insightText` TEXT, " +
                            "`insightLink` TEXT, " +
                            "FOREIGN KEY(`city_id`) " +
                            "REFERENCES `attend_city`(`_id`) " +
                            "ON UPDATE NO ACTION " +
                            "ON DELETE CASCADE " +
                            ")"
                )
                // Index names follow the index_<table>_<column> pattern. The check after migration
                // compares them with the indices the entity declares, so renaming one on either
                // side breaks opening. The unique _id index sits alongside the primary key.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_hotspot_carousel__id` ON " +
                            "`hotspot_carousel` (`_id`)"
                )
                // Indexes city_id so that per-city lookups and the cascade on city delete do not
                // scan the whole table.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_hotspot_carousel_city_id` ON " +
                            "`hotspot_carousel` (`city_id`)"
                )
            }
        }

        /**
         * ATTEND_CITY表增加is_manually_add字段
         */
        private val Migration_5_6: Migration = object : Migration(5, 6) {
            // Adds a flag that separates cities the user added from the location city, then sets
            // it for rows that already exist.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_5_6")
                database.execSQL(
                    "ALTER TABLE attend_city ADD COLUMN " +
                            "'is_manually_add' INTEGER DEFAULT 1 NOT NULL"
                )
                // The ADD COLUMN default has just given every existing row 1. This statement flips
                // location rows to 0. Example: a row with is_location_city = 1 ends at 0, and a
                // row with 0 ends at 1.
                database.execSQL(
                    "UPDATE attend_city SET is_manually_add = 0 " +
                            "WHERE is_location_city = 1"
                )
                // Sets non-location rows to 1, which they already hold from the default. A row
                // whose is_location_city is NULL matches neither UPDATE and also keeps 1.
                database.execSQL(
                    "UPDATE attend_city SET is_manually_add = 1 " +
                            "WHERE is_location_city != 1"
                )
            }
        }

        /**
         * ATTEND_CITY表增加is_destination_city字段
         */
        private val Migration_6_7: Migration = object : Migration(6, 7) {
            // DEFAULT 0 marks every existing city as not a destination and satisfies NOT NULL on
            // old rows.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_6_7")
                database.execSQL(
                    "ALTER TABLE attend_city ADD COLUMN " +
                            "'is_destination_city' INTEGER DEFAULT 0 NOT NULL"
                )
            }
        }

        /**
         * 增加ad_link字段
         */
        private val Migration_7_8: Migration = object : Migration(7, 8) {
            // Both new ad_link columns are nullable TEXT with no default, so existing
            // alert_summary and short_rain rows read NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_7_8")
                database.execSQL(
                    "ALTER TABLE alert_summary ADD COLUMN ad_link TEXT"
                )
                database.execSQL(
                    "ALTER TABLE short_rain ADD COLUMN ad_link TEXT"
                )
                // Schedules a refresh of all weather once the new columns exist. runCatching stops
                // a scheduling failure from throwing out of migrate, which would abort the upgrade
                // and the database open. Instead, the failure is only logged.
                runCatching{
                    WeatherTaskManager.startUpdateAllWeatherWorker()
                }.onFailure {
                    DebugLog.d(TAG,"startUpdateAllWeatherWorker failed: ${it.message}")
                }
            }
        }

        /**
         * 增加popular_recommend和notices_ad表
         */
        private val Migration_8_9: Migration = object : Migration(8, 9) {
            // Both new tables key rows by city_code text rather than an attend_city _id and have
            // no foreign key, so their rows are not removed when a city is deleted. The extra
            // city_code index sits alongside the index of the primary key.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_8_9")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `popular_recommend` (" +
                            "`city_code` TEXT NOT NULL, " +
                            "`ad_uid` TEXT NOT NULL, " +
                            "`refresh_time` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`city_code`))"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_popular_recommend_city_code` ON " +
                            "`popular_recommend` (`city_code`)"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `notices_ad` (" +
                            "`city_code` TEXT NOT NULL, " +
                            "`ad_uids` TEXT NOT NULL, " +
                            "`refresh_time` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`city_code`))"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_notices_ad_city_code` ON " +
                            "`notices_ad` (`city_code`)"
                )
            }
        }

        /**
         * 升级预置通知开关的状态
         */
        private val Migration_9_10: Migration = object : Migration(9, 10) {
            // Changes no schema. The version bump only makes upgradePresetNoticeSwitch run once on
            // devices crossing 9 to 10. A file going from 9 straight to 27 runs it here and again
            // in Migration_10_11.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_9_10")
                WeatherSettingUtils.upgradePresetNoticeSwitch()
            }
        }

        /**
         * 再次升级预置通知开关的状态
         */
        private val Migration_10_11: Migration = object : Migration(10, 11) {
            // Same call again for files crossing 10 to 11, so a file already at 10 gets one more
            // pass. New databases get this call only from onCreate, and only when isAboveOS13()
            // returns false.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_10_11")
                WeatherSettingUtils.upgradePresetNoticeSwitch()
            }
        }

        /**
         * 增加weather_data_source表，保存城市的天气源
         */
        private val Migration_11_12: Migration = object : Migration(11, 12) {
            // data_source is a nullable INTEGER. Unlike the city_code tables of Migration_8_9,
            // rows here are tied to attend_city and cascade when their city is deleted.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_11_12")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `weather_data_source` (" +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`city_id` INTEGER NOT NULL, " +
                            "`data_source` INTEGER, " +
                            "FOREIGN KEY(`city_id`)" +
                            " REFERENCES `attend_city`(`_id`)" +
                            " ON UPDATE NO ACTION" +
                            " ON DELETE CASCADE " +
                            ")"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_weather_data_source__id` ON " +
                            "`weather_data_source` (`_id`)"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_weather_data_source_city_id` ON " +
                            "`weather_data_source` (`city_id`)"
                )
            }
        }

        /**
         * 增加information_weather表
         */
        private val Migration_12_13: Migration = object : Migration(12, 13) {
            // Same layout as weather_data_source: an autoincrement _id, a city_id foreign key with
            // cascade, a unique _id index and a city_id index, each with the name the schema check
            // compares.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_12_13")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `information_weather` (" +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`city_id` INTEGER NOT NULL, " +
                            "`information_title` TEXT, " +
                            "`information_link` TEXT, " +
                            "FOREIGN KEY(`city_id`)" +
                            " REFERENCES `attend_city`(`_id`)" +
                            " ON UPDATE NO ACTION" +
                            " ON DELETE CASCADE " +
                            ")"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_information_weather__id` ON " +
                            "`information_weather` (`_id`)"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_information_weather_city_id` ON " +
                            "`information_weather` (`city_id`)"
                )
            }
        }

        /**
         * ATTEND_CITY表增加valid字段,默认0
         */
        private val Migration_13_14: Migration = object : Migration(13, 14) {
            // Every existing city gets valid = 0 from the default, which also satisfies NOT NULL
            // on old rows.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_13_14")
                database.execSQL(
                    "ALTER TABLE attend_city ADD COLUMN " +
                            "'valid' INTEGER DEFAULT 0 NOT NULL"
                )
            }
        }

        /**
         * 上报通知与单位设置状态，处理旧通知渠道
         */
        private val Migration_14_15: Migration = object : Migration(14, 15) {
            // Changes no schema. It uploads the current notification and unit settings with
            // SCENE_DB_UPLOAD, then handles old push channels. These calls are not wrapped the way
            // the worker start in Migration_7_8 is, so an exception from any of them ends this
            // migration and the database open.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_14_15")
                NotificationUnitStateUpload.uploadNotificationData(true, NotificationSwitchUnitConst.Scene.SCENE_DB_UPLOAD)
                NotificationUnitStateUpload.uploadUnitData(true, NotificationSwitchUnitConst.Scene.SCENE_DB_UPLOAD)
                PushChannelManager.dealOldNotificationChannel()
            }
        }

        /**
         * 增加operations_card表
         */
        private val Migration_15_16: Migration = object : Migration(15, 16) {
            // Creates operations_card with several NOT NULL integers and no defaults. CREATE TABLE
            // allows that because the table starts empty. Column names are quoted partly with
            // backticks and partly with single quotes, and SQLite reads both as identifiers in a
            // column definition.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_14_15")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `operations_card` (" +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`city_id` INTEGER NOT NULL, " +
                            "`card_name` TEXT, " +
                            "`card_type` INTEGER NOT NULL," +
                            "'card_Id' INTEGER NOT NULL, " +
                            "`first_level_copy_writer` TEXT, " +
                            "`second_level_copy_writer` TEXT, " +
                            "'card_link_type' INTEGER NOT NULL, " +
                            "'operations_url' TEXT, " +
                            "'instant_app_link' TEXT, " +
                            "'deep_link' TEXT, " +
                            "'card_small_icon' TEXT, " +
                            "'card_big_icon' TEXT, " +
                            "'card_value' INTEGER NOT NULL, " +
                            "FOREIGN KEY(`city_id`)" +
                            " REFERENCES `attend_city`(`_id`)" +
                            " ON UPDATE NO ACTION" +
                            " ON DELETE CASCADE " +
                            ")"
                )
                // Unique _id index and city_id index, named in the pattern the schema check
                // compares.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_operations_card__id` ON " +
                            "`operations_card` (`_id`)"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_operations_card_city_id` ON " +
                            "`operations_card` (`city_id`)"
                )
            }
        }

        /**
         * hourly_forecast_weather增加precipitationProbability字段
         * 增加operations_card_ad
         */
        private val Migration_16_17: Migration = object : Migration(16, 17) {
            // Hourly rows get the same nullable precipitationProbability that daily rows got in
            // Migration_3_4. operations_card_ad copies the city_code-keyed layout of notices_ad,
            // with no foreign key to attend_city.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_16_17")
                database.execSQL(
                    "ALTER TABLE hourly_forecast_weather ADD COLUMN" +
                            " 'precipitationProbability' INT"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `operations_card_ad` (" +
                            "`city_code` TEXT NOT NULL, " +
                            "`ad_uids` TEXT NOT NULL, " +
                            "`refresh_time` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`city_code`))"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_operations_card_ad_city_code` ON " +
                            "`operations_card_ad` (`city_code`)"
                )
            }
        }

        /**
         * LIFE_INDEX表增加env和expireSeconds字段
         */
        private val Migration_17_18: Migration = object : Migration(17, 18) {
            // env uses DEFAULT -1 so that NOT NULL holds on existing life_index rows.
            // expireSeconds is stored as nullable TEXT, not as a number, so readers must parse it.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_17_18")
                database.execSQL(
                    "ALTER TABLE life_index ADD COLUMN " +
                            "'env' INTEGER DEFAULT -1 NOT NULL "
                )
                database.execSQL(
                    "ALTER TABLE life_index ADD COLUMN" +
                            " 'expireSeconds' TEXT"
                )
            }
        }

        /**
         * 增加PrivacyCollectInfo表
         */
        private val Migration_18_19: Migration = object : Migration(18, 19) {
            // PrivacyCollectInfo has no city column or foreign key, so its rows outlive city
            // deletes. All three data columns are nullable.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_18_19")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PrivacyCollectInfo` (" +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`collection_type` INTEGER, " +
                            "`collection_time` INTEGER, " +
                            "`collection_content` TEXT)")
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS " +
                            "`index_PrivacyCollectInfo__id` ON " +
                            "`PrivacyCollectInfo` (`_id`)"
                )
                // This index is named index_collect_type rather than following the
                // index_<table>_<column> pattern used elsewhere. The entity's index must carry
                // this exact name for the schema check to pass.
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_collect_type` ON " +
                            "`PrivacyCollectInfo` (`collection_type`)"
                )
            }
        }

        /**
         * 增加weather_tips表
         */
        private val Migration_19_20: Migration = object : Migration(19, 20) {
            // weather_tips rows cascade with their city and require a non-null type, timestamp and
            // priority. title, desc and detailLink may be NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_19_20")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `weather_tips` (" +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`city_id` INTEGER NOT NULL, " +
                            "`type` TEXT NOT NULL, " +
                            "`timestamp` INTEGER NOT NULL," +
                            "'title' TEXT, " +
                            "`desc` TEXT, " +
                            "`detailLink` TEXT, " +
                            "'priority' INTEGER NOT NULL," +
                            "FOREIGN KEY(`city_id`)" +
                            " REFERENCES `attend_city`(`_id`)" +
                            " ON UPDATE NO ACTION" +
                            " ON DELETE CASCADE " +
                            ")"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_weather_tips__id` ON " +
                            "`weather_tips` (`_id`)"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_weather_tips_city_id` ON " +
                            "`weather_tips` (`city_id`)"
                )
                // After the schema work, exp builds on non-tablet devices call
                // isFirstStart(false). The same call in onCreate also requires
                // AppUpdateReceiver.isUpdate.
                if (AppFeature.isExpVersion
                    && !AppFeatureUtils.isTabletDevice()
                ) {
                    MorningNoticeUpdateHelper.isFirstStart(false)
                }
            }
        }

        /**
         * operations_card表增加card_request_id字段
         */
        private val Migration_20_21: Migration = object : Migration(20, 21) {
            // Nullable TEXT with no default, so existing operations_card rows read NULL for
            // card_request_id.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_20_21")
                database.execSQL(
                    "ALTER TABLE operations_card ADD COLUMN 'card_request_id' TEXT"
                )
            }
        }

        /**
         * operations_card表增加biz_platform_ad_pass_through字段
         */
        private val Migration_21_22: Migration = object : Migration(21, 22) {
            // Another nullable TEXT column on operations_card. Existing cards read NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_21_22")
                database.execSQL(
                    "ALTER TABLE operations_card ADD COLUMN 'biz_platform_ad_pass_through' TEXT"
                )
            }
        }

        /**
         * observe_weather表增加forecast_time字段
         */
        private val Migration_22_23: Migration = object : Migration(22, 23) {
            // forecast_time is added as nullable TEXT, while the minutely_rain table created in
            // the next step stores its times as INTEGER.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_22_23")
                database.execSQL(
                    "ALTER TABLE observe_weather ADD COLUMN 'forecast_time' TEXT"
                )
            }
        }

        /**
         * ATTEND_CITY表增加位置信息字段，增加minutely_rain表
         */
        private val Migration_23_24: Migration = object : Migration(23, 24) {
            // Adds four location columns to attend_city. The two INTEGER columns default to -1 so
            // that NOT NULL holds on existing rows, and the two TEXT columns stay NULL. Then it
            // creates minutely_rain with the usual city_id cascade and index pair. The log lines
            // mark how far the step got if a later statement throws.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_23_24")
                database.execSQL(
                    "ALTER TABLE attend_city " +
                            "ADD COLUMN 'placeId' TEXT"
                )
                database.execSQL(
                    "ALTER TABLE attend_city " +
                            "ADD COLUMN 'placeType' INTEGER DEFAULT -1 NOT NULL"
                )
                database.execSQL(
                    "ALTER TABLE attend_city " +
                            "ADD COLUMN 'placeName' TEXT"
                )
                database.execSQL(
                    "ALTER TABLE attend_city " +
                            "ADD COLUMN 'placeDetailStatus' INTEGER DEFAULT -1 NOT NULL"
                )
                DebugLog.d(TAG, "ALTER AssociationAttendCity table success")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `minutely_rain` (" +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "`city_id` INTEGER NOT NULL, " +
                            "`forecast_time_seconds` INTEGER NOT NULL, " +
                            "`expire_time` INTEGER NOT NULL," +
                            "`timestamp` INTEGER NOT NULL," +
                            "`descId` INTEGER NOT NULL, " +
                            "`spatial_type` INTEGER NOT NULL," +
                            "`weather_code` INTEGER NOT NULL," +
                            "`weather_desc` TEXT," +
                            "`percents` TEXT," +
                            "FOREIGN KEY(`city_id`)" +
                            " REFERENCES `attend_city`(`_id`)" +
                            " ON UPDATE NO ACTION" +
                            " ON DELETE CASCADE " +
                            ")"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_minutely_rain__id` ON " +
                            "`minutely_rain` (`_id`)"
                )
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_minutely_rain_city_id` ON " +
                            "`minutely_rain` (`city_id`)"
                )
                DebugLog.d(TAG, "CREATE minutely_rain table success")
            }
        }

        /**
         * 预警增加天气类型、发布时间
         */
        private val Migration_24_25: Migration = object : Migration(24, 25) {
            // Alert rows gain a nullable TEXT weather type and a nullable INTEGER publish time.
            // There is no default, so existing alerts read NULL for both.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_24_25")
                database.execSQL(
                    "ALTER TABLE alert_summary " +
                            "ADD COLUMN 'event_weather_type' TEXT"
                )
                database.execSQL(
                    "ALTER TABLE alert_summary " +
                            "ADD COLUMN 'pub_time' INTEGER"
                )
            }
        }

        /**
         * hourly_forecast_weather 增加降雨量、降雪量
         */
        private val Migration_25_26: Migration = object : Migration(25, 26) {
            // REAL columns for rain and snow amounts on hourly rows. There is no default, so
            // existing rows read NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_24_25")
                database.execSQL(
                    "ALTER TABLE hourly_forecast_weather " +
                            "ADD COLUMN 'rainPrecipitation' REAL"
                )
                database.execSQL(
                    "ALTER TABLE hourly_forecast_weather " +
                            "ADD COLUMN 'snowPrecipitation' REAL"
                )
            }
        }

        /**
         * daily_forecast_weather 增加月相、月出、月落
         */
        private val Migration_26_27: Migration = object : Migration(26, 27) {
            // This is the last step and matches version = 27 in @Database. Moonrise and moonset
            // times are nullable INTEGER, and the moon phase and its code are nullable TEXT. The
            // next schema change needs its own migration defined here and registered in the
            // builder.
            override fun migrate(database: SupportSQLiteDatabase) {
                DebugLog.d(TAG, "Migration_26_27")
                database.execSQL(
                    "ALTER TABLE daily_forecast_weather " +
                            "ADD COLUMN 'moonrise_time' INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE daily_forecast_weather " +
                            "ADD COLUMN 'moonset_time' INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE daily_forecast_weather " +
                            "ADD COLUMN 'moon_phase' TEXT"
                )
                database.execSQL(
                    "ALTER TABLE daily_forecast_weather " +
                            "ADD COLUMN 'moon_phase_code' TEXT"
                )
            }
        }
    }
}
