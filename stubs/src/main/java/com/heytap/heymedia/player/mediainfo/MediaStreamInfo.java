// Stands in for the heymedia player's description of one stream.
package com.heytap.heymedia.player.mediainfo;

public class MediaStreamInfo {
}
