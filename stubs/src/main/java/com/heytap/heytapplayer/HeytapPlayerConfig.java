// Stands in for the heytap player's configuration.
package com.heytap.heytapplayer;

public class HeytapPlayerConfig {

    public interface ConfigSupplier {
    }
}
