package com.dalnotec.template.core.network.request

import A9.g_2

/**
 * Every field is nullable, so a request can leave any of them unset.
 */
data class UpdatePartialCartLineItemRequest(
    @g_2(name = "note")
    val note: String?,
    @g_2(name = "quantity")
    val quantity: Int?,
    @g_2(name = "variantId")
    val variantId: String?
)
