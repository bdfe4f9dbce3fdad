// Stand-in for the seedling SDK's card size values: the size a host shows a seedling card at.
package com.oplus.pantanal.seedling.bean

enum class SeedlingSizeEnum(val sizeCode: Int, val desc: String) {
    SMALL(1, "small"),
    MIDDLE(2, "middle"),
    LARGE(3, "large")
}
