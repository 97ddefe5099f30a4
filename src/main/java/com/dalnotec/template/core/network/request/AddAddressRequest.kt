/*
 * Fields for adding an address. City, country, latitude, longitude and streetAddress are required,
 * and the others may be null. The coordinates are kept as strings, not numbers.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as g_2

import json.JsonAdapterAnnotation as a_2

@a_2
data class AddAddressRequest(
    @g_2(name = "addressDetails") val addressDetails: String?,
    @g_2(name = "city") val city: String,
    @g_2(name = "country") val country: String,
    @g_2(name = "latitude") val latitude: String,
    @g_2(name = "longitude") val longitude: String,
    @g_2(name = "name") val name: String?,
    @g_2(name = "placeName") val placeName: String?,
    @g_2(name = "remark") val remark: String?,
    @g_2(name = "state") val state: String?,
    @g_2(name = "streetAddress") val streetAddress: String,
    @g_2(name = "zipcode") val zipcode: String?,
)
