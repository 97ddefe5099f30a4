/*
 * Holds the two identifiers needed to delete one of a user's addresses.
 */
package com.dalnotec.template.core.model

data class DeleteAddressFormModel(
    val userId: String,
    val addressId: String,
)
