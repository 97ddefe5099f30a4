/*
 * Partial cart line-item update request in which note, quantity and variant are each nullable.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as g_2

data class UpdatePartialCartLineItemRequest(
    @g_2(name = "note")
    val note: String?,
    @g_2(name = "quantity")
    val quantity: Int?,
    @g_2(name = "variantId")
    val variantId: String?
)
