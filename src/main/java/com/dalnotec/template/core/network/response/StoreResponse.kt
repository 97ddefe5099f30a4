/*
 * Models the JSON body for one store, which Moshi decodes field by field under the names given in
 * each Json annotation. Every property is nullable, so a missing or null key gives null instead of
 * failing the decode.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import qualifier.DateTimeQualifier as e_2

/**
 * The Kotlin name isAvailable reads from the JSON key "available", so renaming one does not rename
 * the other.
 */
data class StoreResponse(
    @g_2(name = "email")
    val email: String?,
    @g_2(name = "fulfillmentMethods")
    val fulfillmentMethods: List<FulfillmentMethodResponse>?,
    @g_2(name = "id")
    val id: String?,
    @g_2(name = "available")
    val isAvailable: Boolean?,
    @g_2(name = "latitude")
    val latitude: Double?,
    @g_2(name = "location")
    val location: StoreLocationResponse?,
    @g_2(name = "longitude")
    val longitude: Double?,
    @g_2(name = "mapUrl")
    val mapUrl: String?,
    @g_2(name = "name")
    val name: String?,
    @g_2(name = "openingHours")
    val openingHours: StoreOpeningHoursResponse?,
    @g_2(name = "serviceHours")
    @property:e_2
    val serviceHours: StoreServiceHoursResponse?,
    @g_2(name = "storeBannerUrl")
    val storeBannerUrl: String?,
    @g_2(name = "storeImageUrls")
    val storeImageUrls: List<String>?,
    @g_2(name = "phone")
    val phone: String?,
    @g_2(name = "distance")
    val distance: Double?,
    @g_2(name = "tags")
    val tags: List<String>?,
)
