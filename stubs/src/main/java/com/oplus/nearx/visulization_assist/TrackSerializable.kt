// Stand-in for the tracking SDK's TrackSerializable: extra key/value properties attached to a report.
package com.oplus.nearx.visulization_assist

class TrackSerializable(val properties: Map<String, String> = emptyMap())
