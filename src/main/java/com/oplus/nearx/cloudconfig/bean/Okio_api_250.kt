package com.oplus.nearx.cloudconfig.bean

import okio.ByteString

/**
 * Byte count of the unknown fields, added unchanged to a message's encoded size.
 */
internal fun ByteString.sizes(): Int = size
