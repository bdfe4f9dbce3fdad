// Stands in for the heymedia player's event receiver.
package com.heytap.heymedia.player;

public interface MessageReceiver {
}
