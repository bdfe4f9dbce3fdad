// Stand-in for the tracking SDK's SchemeHelper: the debugging switches a scanned scheme can set; sampling stays on.
package com.oplus.nearx.track.internal.scan.dialog

object SchemeHelper {
    @JvmField
    var SAMPLE = true
}
