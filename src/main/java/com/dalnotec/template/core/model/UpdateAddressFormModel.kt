/*
 * Holds the values for updating one saved address; only addressId and userId must be given, and
 * every other field may be null.
 */
package com.dalnotec.template.core.model

data class UpdateAddressFormModel(
    val addressDetails: String?,
    val addressId: String,
    val city: String?,
    val country: String?,
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val placeName: String?,
    val remark: String?,
    val state: String?,
    val streetAddress: String?,
    val userId: String,
    val zipcode: String?,
)
