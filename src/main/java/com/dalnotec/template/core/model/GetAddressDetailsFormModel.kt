/*
 * Pairs the user and address identifiers used to look up one address's details.
 */
package com.dalnotec.template.core.model

data class GetAddressDetailsFormModel(
    val userId: String,
    val addressId: String,
)
