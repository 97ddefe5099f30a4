/*
 * Five flavors, each mapped by Moshi to and from a lowercase JSON name through the aliased Json
 * annotation.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as ApiName

enum class FlavorType {
    @ApiName(name = "chocolate")
    CHOCOLATE,

    @ApiName(name = "vanilla")
    VANILLA,

    @ApiName(name = "caramel")
    CARAMEL,

    @ApiName(name = "fruity")
    FRUITY,

    @ApiName(name = "nutty")
    NUTTY;
}
