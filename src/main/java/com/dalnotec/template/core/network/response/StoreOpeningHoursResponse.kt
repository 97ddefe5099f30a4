/*
 * Describes the JSON shape of a store's opening hours, one entry per way of receiving an order,
 * decoded through Moshi's Json name mapping.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

/**
 * Every mode is nullable, so a missing or null JSON key yields null for that mode.
 */
data class StoreOpeningHoursResponse(
    @g_2(name = "delivery")
    val delivery: StoreServiceHoursResponse?,
    @g_2(name = "pickup")
    val pickup: StoreServiceHoursResponse?,
    @g_2(name = "curbside")
    val curbside: StoreServiceHoursResponse?,
    @g_2(name = "driveThru")
    val driveThru: StoreServiceHoursResponse?,
    @g_2(name = "dineIn")
    val dineIn: StoreServiceHoursResponse?
)
