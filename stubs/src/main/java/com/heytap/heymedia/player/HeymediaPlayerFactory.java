// Stands in for the heymedia player factory; both kinds of player play nothing.
package com.heytap.heymedia.player;

import android.content.Context;

public class HeymediaPlayerFactory {

    public static HeymediaPlayer createLocalPlayer(Context context) {
        return new HeymediaPlayer();
    }

    public static HeymediaPlayer createRemotePlayer(Context context) {
        return new HeymediaPlayer();
    }
}
