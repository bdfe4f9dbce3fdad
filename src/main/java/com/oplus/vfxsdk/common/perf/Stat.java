/*
 * Exposes two raw HashMaps. Each getter returns the live field instance, so callers share and
 * mutate it.
 */
package com.oplus.vfxsdk.common.perf;

import java.util.HashMap;

public final class Stat {
    public HashMap FileStats = new HashMap();

    public final HashMap getFileStats() {
        return this.FileStats;
    }

    public HashMap EngineStats = new HashMap();

    public final HashMap getEngineStats() {
        return this.EngineStats;
    }
}
