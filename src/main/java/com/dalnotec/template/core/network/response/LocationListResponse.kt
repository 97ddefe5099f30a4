/*
 * Models a location-search reply as Moshi reads it: a list of places, each with address parts and
 * coordinates. Every field is nullable, so absent keys come back as null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json

data class LocationListResponse(
    @param:Json(name = "locations") val locationList: List<LocationResponse>?,
) {

    /**
     * The JSON key distance maps to distanceInKm; only the name states the unit, and parsing
     * neither checks nor converts it.
     */
    data class LocationResponse(
        @param:Json(name = "addressNumber") val addressNumber: String?,
        @param:Json(name = "city") val city: String?,
        @param:Json(name = "country") val country: String?,
        @param:Json(name = "distance") val distanceInKm: Double?,
        @param:Json(name = "latitude") val latitude: Double?,
        @param:Json(name = "longitude") val longitude: Double?,
        @param:Json(name = "municipality") val municipality: String?,
        @param:Json(name = "placeName") val placeName: String?,
        @param:Json(name = "state") val state: String?,
        @param:Json(name = "streetAddress") val streetAddress: String?,
        @param:Json(name = "zipcode") val zipcode: String?,
    )
}
