package com.oplus.weather.setting

/**
 * Columns of the raw rows a settings search provider hands to the system settings search.
 */
object SearchIndexablesContract {

    const val AUTHORITY_PATH = "settings"
    const val INDEXABLES_XML_RES_PATH = "indexables_xml_res"
    const val INDEXABLES_RAW_PATH = "indexables_raw"
    const val NON_INDEXABLES_KEYS_PATH = "non_indexables_key"

    const val COLUMN_RANK = "rank"
    const val COLUMN_TITLE = "title"
    const val COLUMN_SUMMARY_ON = "summaryOn"
    const val COLUMN_SUMMARY_OFF = "summaryOff"
    const val COLUMN_ENTRIES = "entries"
    const val COLUMN_KEYWORDS = "keywords"
    const val COLUMN_SCREEN_TITLE = "screenTitle"
    const val COLUMN_CLASS_NAME = "className"
    const val COLUMN_ICON_RESID = "iconResId"
    const val COLUMN_INTENT_ACTION = "intentAction"
    const val COLUMN_INTENT_TARGET_PACKAGE = "intentTargetPackage"
    const val COLUMN_INTENT_TARGET_CLASS = "intentTargetClass"
    const val COLUMN_KEY = "key"
    const val COLUMN_USER_ID = "user_id"

    /**
     * The order is fixed: rows are filled by position, with the title at 1, the screen path at 6,
     * the intent action at 9, the target package at 10 and the key at 12.
     */
    private val INDEXABLES_RAW_COLUMNS = arrayOf(
        COLUMN_RANK,
        COLUMN_TITLE,
        COLUMN_SUMMARY_ON,
        COLUMN_SUMMARY_OFF,
        COLUMN_ENTRIES,
        COLUMN_KEYWORDS,
        COLUMN_SCREEN_TITLE,
        COLUMN_CLASS_NAME,
        COLUMN_ICON_RESID,
        COLUMN_INTENT_ACTION,
        COLUMN_INTENT_TARGET_PACKAGE,
        COLUMN_INTENT_TARGET_CLASS,
        COLUMN_KEY,
        COLUMN_USER_ID
    )

    @JvmStatic
    fun getIndexablesRawColumns(): Array<String>? = INDEXABLES_RAW_COLUMNS.copyOf()
}
