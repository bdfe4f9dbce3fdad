/*
 * Holds timing and identity figures for one engine as public fields, each mutable directly or
 * through a matching setter. Text fields start empty and numeric fields start at zero until set.
 */
package com.oplus.vfxsdk.common.perf;

public final class EngineStat {
    public String threadName = "";
    /**
     * Kept as long to hold a full 64-bit handle value; the duration fields are int.
     */
    public long engineHandle;
    public int initEngineTime;
    public int startEngineTime;
    public int initViewTime;
    public int surfaceAvailableTime;
    /**
     * Unlike the int durations, this and effectStartTimestamp record points in time.
     */
    public long viewStartTimestamp;
    public int destroyEngineTime;
    public int stopEngineTime;
    public String effectStartTimestamp = "";

    public final void setEngineHandle(long engineHandle) {
        this.engineHandle = engineHandle;
    }

    public final void setInitEngineTime(int initEngineTime) {
        this.initEngineTime = initEngineTime;
    }

    public final void setDestroyEngineTime(int destroyEngineTime) {
        this.destroyEngineTime = destroyEngineTime;
    }

    public final void setStartEngineTime(int startEngineTime) {
        this.startEngineTime = startEngineTime;
    }

    public final void setStopEngineTime(int stopEngineTime) {
        this.stopEngineTime = stopEngineTime;
    }

    public final void setInitViewTime(int initViewTime) {
        this.initViewTime = initViewTime;
    }

    public final void setSurfaceAvailableTime(int surfaceAvailableTime) {
        this.surfaceAvailableTime = surfaceAvailableTime;
    }

    public final void setViewStartTimestamp(long viewStartTimestamp) {
        this.viewStartTimestamp = viewStartTimestamp;
    }
}
