/*
 * Carries an address update as one flat JSON object for Moshi; every field is a nullable String,
 * so latitude and longitude travel as text.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json

data class UpdateAddressRequest(
    @Json(name = "addressDetails")       val addressDetails: String?,
    @Json(name = "city")                 val city: String?,
    @Json(name = "country")              val country: String?,
    @Json(name = "latitude")             val latitude: String?,
    @Json(name = "longitude")            val longitude: String?,
    @Json(name = "name")                 val name: String?,
    @Json(name = "placeName")            val placeName: String?,
    @Json(name = "remark")               val remark: String?,
    @Json(name = "state")                val state: String?,
    @Json(name = "streetAddress")        val streetAddress: String?,
    @Json(name = "zipcode")              val zipcode: String?
)
