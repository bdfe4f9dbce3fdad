// Stands in for the heytap player's entry; the library is not served, so its players play nothing.
package com.heytap.heytapplayer;

import android.content.Context;

public class HeytapPlayerManager {

    public static void initialization(HeytapPlayerConfig.ConfigSupplier supplier) {
    }

    public static HeytapPlayer createPlayer(Context context) {
        return new HeytapPlayer();
    }

    public static HeytapPlayer createRemotePlayer(Context context) {
        return new HeytapPlayer();
    }
}
