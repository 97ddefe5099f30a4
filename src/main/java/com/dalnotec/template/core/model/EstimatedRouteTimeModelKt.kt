/*
 * Turns a route result into a route-time estimate for the given fulfillment method, and holds the
 * fallback duration and minute conversion constants.
 */
@file:JvmName("EstimatedRouteTimeModelKt")

package com.dalnotec.template.core.model

import kotlin.math.roundToInt

fun RouteModel.toEstimatedRouteTimeModel(
        fulfillmentMethod: FulfillmentMethod?,
        preparationTimeMinutes: Int,
        addressId: String,
        storeId: String
): EstimatedRouteTimeModel =
        if (fulfillmentMethod.isDelivery)
            EstimatedRouteTimeModel.Delivery(
                    durationInMinutes = ((durationInSeconds ?: 0.0) / SecondsInMinute).roundToInt() + preparationTimeMinutes,
                    storeId = storeId,
                    distanceInKilometers = distanceInKilometers ?: 0.0,
                    addressId = addressId
            )
        else
            EstimatedRouteTimeModel.Pickup(DefaultDurationInMinutes, storeId)

const val DefaultDurationInMinutes: Int = 25
const val SecondsInMinute: Int = 60
