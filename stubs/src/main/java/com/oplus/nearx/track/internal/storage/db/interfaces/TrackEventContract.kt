// Stand-in for the tracking SDK's TrackEventContract: the authority of the provider that owns the event tables.
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

abstract class TrackEventContract {
    companion object {
        @JvmField
        val PACKAGE_NAME = GlobalConfigHelper.context.packageName

        @JvmField
        val AUTHORITY = "$PACKAGE_NAME.Track.TrackEventProvider"

        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }
}
