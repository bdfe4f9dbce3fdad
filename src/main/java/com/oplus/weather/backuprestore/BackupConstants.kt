/*
 * Defines the error codes and the relative location of the JSON file used by backup and restore.
 */
package com.oplus.weather.backuprestore

import java.io.File

object BackupConstants {
    const val ERROR_CODE_INVALID = -1
    const val ERROR_CODE_EXCEPTION = 1
    const val ERROR_CODE_FD_INVALID = 2
    const val ERROR_CODE_RESTORE_DATA_IS_EMPTY = 3

    private const val PARENT_FOLDER = "Weather"
    private const val BACKUP_FILE = "weatherApp.json"

    private val BACKUP_FOLDER =  PARENT_FOLDER + File.separator + "WeatherApp"

    /**
     * With "/" as the separator this yields "/Weather/WeatherApp/weatherApp.json".
     */
    val BACKUP_PATH = File.separator + BACKUP_FOLDER + File.separator + BACKUP_FILE
}
