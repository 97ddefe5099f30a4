/*
 * Drink categories that Moshi reads and writes under each annotation's lowercase name instead of
 * the constant name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as JsonName

enum class DrinkType {
    /**
     * JsonName aliases Moshi's Json annotation, whose name sets the serialized string.
     */
    @JsonName(name = "black")
    BLACK,

    @JsonName(name = "with_milk")
    WITH_MILK,

    @JsonName(name = "black_tea")
    BLACK_TEA,

    @JsonName(name = "green_tea")
    GREEN_TEA,

    @JsonName(name = "white_tea")
    WHITE_TEA,

    @JsonName(name = "oolong_tea")
    OOLONG_TEA,

    @JsonName(name = "herbal_infusion")
    HERBAL_INFUSION,

    @JsonName(name = "tea")
    TEA,

    @JsonName(name = "coffee")
    COFFEE,

    @JsonName(name = "fruit")
    FRUIT,

    @JsonName(name = "dairy")
    DAIRY,
}
