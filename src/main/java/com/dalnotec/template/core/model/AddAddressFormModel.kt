/*
 * Carries the fields for adding an address; city, country, userId and streetAddress are required,
 * all others nullable.
 */
package com.dalnotec.template.core.model

data class AddAddressFormModel(
    val addressDetails: String?,
    val city: String,
    val country: String,
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val placeName: String?,
    val userId: String,
    val remark: String?,
    val state: String?,
    val streetAddress: String,
    val zipcode: String?
)
