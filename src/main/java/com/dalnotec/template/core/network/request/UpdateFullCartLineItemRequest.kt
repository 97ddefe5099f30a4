/*
 * Request body describing a cart line item completely: the variant, quantity, note and each
 * modifier group with its chosen modifier ids, all non-null.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as SerializedName

data class UpdateFullCartLineItemRequest(
    @SerializedName(name = "modifierGroups")
    val modifierGroups: List<ModifierGroup>,
    @SerializedName(name = "note")
    val note: String,
    @SerializedName(name = "quantity")
    val quantity: Int,
    @SerializedName(name = "variantId")
    val variantId: String,
) {
    data class ModifierGroup(
        @SerializedName(name = "id")
        val id: String,
        @SerializedName(name = "modifierIds")
        val modifierIds: List<String>,
    )
}
