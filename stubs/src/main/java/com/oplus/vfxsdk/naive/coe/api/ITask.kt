// Stand-in for the COE effect engine's ITask: work to run on the engine.
package com.oplus.vfxsdk.naive.coe.api

interface ITask {
    fun doTask()
}
