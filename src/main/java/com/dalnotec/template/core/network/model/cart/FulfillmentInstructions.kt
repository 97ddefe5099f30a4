/*
 * Describes a car by its colour and plate number, each mapped to its JSON key and allowed to be
 * null.
 */
package com.dalnotec.template.core.network.model.cart

import com.squareup.moshi.Json as g_2

import json.JsonAdapterAnnotation as a_2

@a_2
data class FulfillmentInstructions(
    @g_2(name = "carColor") val carColor: String?,
    @g_2(name = "carPlateNumber") val carPlateNumber: String?,
)
