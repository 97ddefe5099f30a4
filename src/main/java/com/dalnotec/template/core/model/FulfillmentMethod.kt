package com.dalnotec.template.core.model

import com.squareup.moshi.Json as ApiName
import com.squareup.moshi.JsonClass as GenerateAdapter

@GenerateAdapter(generateAdapter = true)
enum class FulfillmentMethod {
    /** Customer has the food delivered to their door. */
    @ApiName(name = "delivery")
    DELIVERY,

    /** Customer pick up their order in the store. */
    @ApiName(name = "pickup")
    PICKUP,

    /** Customer pick up their order at curbside. */
    @ApiName(name = "curbside")
    CURBSIDE,

    /** Customer pick up their order at the drive thru window. */
    @ApiName(name = "driveThru")
    DRIVE_THRU,

    /** Customer eats the food at in the store. */
    @ApiName(name = "dineIn")
    DINE_IN;

    /**
     * Every method except DINE_IN gets both the cutlery and order-ahead options, so a new constant
     * gets both unless it is excluded here too.
     */
    val hasCutleryOption: Boolean
        get() = this != DINE_IN

    /**
     * Determines whether the customer can schedule an order for a later pickup or delivery time.
     */
    val hasOrderAheadOption: Boolean
        get() = this != DINE_IN
}
