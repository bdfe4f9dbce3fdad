// Stands in for the heymedia player's stream kind.
package com.heytap.heymedia.player.mediainfo;

public enum MediaType {
    VIDEO
}
