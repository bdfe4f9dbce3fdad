/*
 * Describes one permission request: an id limited to 65336–65435, the array of permission names, a
 * key permission, two string resource ids and a flag for the guide dialog. Because permissionName
 * is an array, equals and hashCode are overridden so that two packs holding equal contents compare
 * equal and hash alike.
 */
package com.oplus.weather.permissions

import androidx.annotation.IntRange
import androidx.annotation.StringRes

data class PermissionPack(
    @IntRange(from = 65336, to = 65435)
    val permissionId: Int,
    var permissionName: Array<String>,
    val keyPermission: String,
    @StringRes val guideContent: Int,
    @StringRes val spliceContent: Int,
    val canShowGuideDialog: Boolean = true
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (PermissionPack::class.java != other?.javaClass) return false

        other as PermissionPack

        if (permissionId != other.permissionId) return false
        if (!permissionName.contentEquals(other.permissionName)) return false
        if (keyPermission != other.keyPermission) return false
        if (guideContent != other.guideContent) return false
        if (spliceContent != other.spliceContent) return false
        return canShowGuideDialog == other.canShowGuideDialog
    }

    override fun hashCode(): Int {
        var result = permissionId
        // contentHashCode matches the content-based equals. Since permissionName is a var,
        // replacing it changes the hash of a pack already held in a hash-based set or map.
        result = 31 * result + permissionName.contentHashCode()
        result = 31 * result + keyPermission.hashCode()
        result = 31 * result + guideContent
        result = 31 * result + spliceContent
        result = 31 * result + canShowGuideDialog.hashCode()
        return result
    }
}
