/*
 * Sends each settings-search query to one of three abstract cursor builders that a subclass
 * implements. The URI patterns are built in attachInfo from the authority the system hands the
 * provider, so matching works only after that call. query then picks the builder by match code and
 * throws for any other URI.
 */
package com.oplus.weather.setting.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.calvofen.settingslib.provider.ColorSearchIndexablesProvider
import com.oplus.weather.setting.SearchIndexablesContract

/**
 * Answers the settings search queries by path: xml resources, raw rows and non-indexable keys.
 * The provider is read-only.
 */
abstract class SearchIndexablesProvider : ColorSearchIndexablesProvider() {

    companion object {
        private const val MATCH_RES_CODE = 1
        private const val MATCH_RAW_CODE = 2
        private const val MATCH_NON_INDEXABLE_KEYS_CODE = 3
    }

    /**
     * Built with NO_MATCH, so a URI that fits no pattern returns that code and reaches the else
     * branch in query.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH)

    abstract fun queryXmlResources(projection: Array<String>): Cursor?

    abstract fun queryRawData(projection: Array<String>?): Cursor

    abstract fun queryNonIndexableKeys(projection: Array<String>?): Cursor?

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        val authority = info?.authority
        // If info or its authority is null, no pattern is added and every later query throws
        // IllegalArgumentException.
        if (authority != null) {
            val path = SearchIndexablesContract.AUTHORITY_PATH
            // For an authority "a.b", this pattern is "a.b/settings/indexables_xml_res" and maps
            // to code 1.
            matcher.addURI(authority, "$path/${SearchIndexablesContract.INDEXABLES_XML_RES_PATH}", MATCH_RES_CODE)
            matcher.addURI(authority, "$path/${SearchIndexablesContract.INDEXABLES_RAW_PATH}", MATCH_RAW_CODE)
            matcher.addURI(authority, "$path/${SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH}", MATCH_NON_INDEXABLE_KEYS_CODE)
        }
        // Patterns are registered before the base class attaches, so they are already in place
        // once the provider is attached.
        super.attachInfo(context, info)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return when (matcher.match(uri)) {
            // A null projection becomes an empty array here, because queryXmlResources takes a
            // non-null array; the other two builders receive it as given.
            MATCH_RES_CODE -> queryXmlResources(projection ?: emptyArray())
            MATCH_RAW_CODE -> queryRawData(projection)
            MATCH_NON_INDEXABLE_KEYS_CODE -> queryNonIndexableKeys(projection)
            else -> throw IllegalArgumentException("Unknown Uri $uri")
        }
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Update not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Delete not supported")
    }
}
