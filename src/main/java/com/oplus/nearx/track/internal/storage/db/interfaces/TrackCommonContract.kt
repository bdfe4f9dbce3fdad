/*
 * Derives the common track provider's authority and content URI from the host app package name.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

abstract class TrackCommonContract {

    companion object {
        @JvmField
        val PACKAGE_NAME = GlobalConfigHelper.context.packageName
        @JvmField
        val AUTHORITY = "$PACKAGE_NAME.Track.TrackCommonProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }
}
