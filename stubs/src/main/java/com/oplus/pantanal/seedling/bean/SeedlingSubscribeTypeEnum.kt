// Stand-in for the seedling SDK's subscribe type values: whether the user or the system put a card on a host.
package com.oplus.pantanal.seedling.bean

enum class SeedlingSubscribeTypeEnum(val typeCode: Int, val desc: String) {
    USER(0, "user"),
    SYSTEM(1, "system")
}
