// Stand-in for the COE effect engine's StatUtil: the performance record of each engine, by its handle.
package com.oplus.vfxsdk.common.perf

object StatUtil {
    private val stat = Stat()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getEngineStat(engineHandle: Long): EngineStat = synchronized(stat) {
        val stats = stat.engineStats as HashMap<Long, EngineStat>
        stats.getOrPut(engineHandle) { EngineStat().apply { setEngineHandle(engineHandle) } }
    }
}
