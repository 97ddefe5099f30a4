/*
 * Lists milk options; Moshi maps each constant to its JSON name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as ApiName

enum class MilkType {
    @ApiName(name = "regular")
    REGULAR,

    @ApiName(name = "plant_based")
    PLANT_BASED,

    @ApiName(name = "no")
    NO
}
