package com.dalnotec.template.core.model

import json.ApiName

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
