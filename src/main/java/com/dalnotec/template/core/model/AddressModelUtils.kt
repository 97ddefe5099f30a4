/*
 * Helpers convert between AddressModel and LocationModel and format an administrative address
 * line. The JvmName makes these top-level functions appear to Java in class AddressModelKt.
 */
@file:JvmName("AddressModelKt")

package com.dalnotec.template.core.model

/**
 * Takes the coordinates and location fields from the LocationModel and keeps id, name, remark,
 * addressDetails, address and fullAddress unchanged.
 */
fun AddressModel.updateLocation(location: LocationModel) = this.copy(
    latitude = location.latitude,
    longitude = location.longitude,
    placeName = location.placeName,
    streetAddress = location.streetAddress,
    city = location.city,
    state = location.state,
    zipcode = location.zipcode,
    country = location.country,
)

// Zipcode and state are joined by a space, then the non-empty parts are joined by commas.
fun buildAdministrativeAddress(municipality: String?, city: String?, zipcode: String?, state: String?): String =
    listOf(
        municipality,
        city,
        listOf(zipcode, state).filterNot { it.isNullOrEmpty() }.joinToString(" ")
    )
        .filterNot { it.isNullOrEmpty() }
        .joinToString()

fun AddressModel.toLocationModel(): LocationModel = LocationModel(
    null,
    city,
    country,
    null,
    latitude,
    longitude,
    null,
    placeName,
    state,
    streetAddress,
    zipcode,
)
