// Stand-in for the seedling SDK's SeedlingHostEnum: the system surfaces that show seedling cards, each with its host id.
package com.oplus.pantanal.seedling.bean

enum class SeedlingHostEnum(val hostId: Int, val desc: String) {
    Launcher(0, "launcher"),
    StatusBar(1, "statusBar");

    companion object {
        fun of(hostId: Int): SeedlingHostEnum? = values().firstOrNull { it.hostId == hostId }
    }
}
