// Stand-in for the seedling SDK's SeedlingIntentFlagEnum: whether a seedling intent starts or ends its card.
package com.oplus.pantanal.seedling.bean

enum class SeedlingIntentFlagEnum {
    START,
    END
}
