/*
 * Maps one address object from JSON, with each key bound by the Json annotation to a property of
 * the same name.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

/**
 * Every property is nullable, so callers must handle any null value. Only latitude and longitude
 * are Doubles, while id and zipcode stay strings.
 */
data class AddressResponse(
    @g_2(name = "address")
    val address: String?,

    @g_2(name = "addressDetails")
    val addressDetails: String?,

    @g_2(name = "city")
    val city: String?,

    @g_2(name = "country")
    val country: String?,

    @g_2(name = "fullAddress")
    val fullAddress: String?,

    @g_2(name = "id")
    val id: String?,

    @g_2(name = "latitude")
    val latitude: Double?,

    @g_2(name = "longitude")
    val longitude: Double?,

    @g_2(name = "name")
    val name: String?,

    @g_2(name = "placeName")
    val placeName: String?,

    @g_2(name = "remark")
    val remark: String?,

    @g_2(name = "state")
    val state: String?,

    @g_2(name = "streetAddress")
    val streetAddress: String?,

    @g_2(name = "zipcode")
    val zipcode: String?,
)
