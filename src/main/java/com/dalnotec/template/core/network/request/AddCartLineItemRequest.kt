/*
 * Models the JSON body for adding a line item to a cart. The cart part carries fulfillment and
 * origin data, and the item part carries the variant, quantity, note and chosen modifiers. Each
 * property has a Moshi Json annotation that fixes its JSON key, so renaming a Kotlin property
 * leaves the wire format unchanged.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.TransactionOrigin
import com.dalnotec.template.core.network.annotaion.SerializeNulls
import java.time.LocalDateTime

data class AddCartLineItemRequest(
    @g_2(name = "cart") val cart: Cart,
    @g_2(name = "lineItem") val lineItem: LineItem,
) {
    data class Cart(
        @g_2(name = "fulfillment") val fulfillment: Fulfillment,
        @g_2(name = "origin") val origin: String,
        @g_2(name = "transactionOrigin") val transactionOrigin: TransactionOrigin
    ) {
        data class Fulfillment(
            @g_2(name = "method") val method: FulfillmentMethod,
            @SerializeNulls @g_2(name = "scheduleTime") val scheduleTime: LocalDateTime?,
            @g_2(name = "scheduleType") val scheduleType: String,
            @SerializeNulls @g_2(name = "to") val to: To?
        ) {
            data class To(
                @g_2(name = "id") val id: String
            )
        }
    }

    data class LineItem(
        @g_2(name = "modifierGroups") val modifierGroups: List<ModifierGroup>,
        @g_2(name = "note") val note: String,
        @g_2(name = "quantity") val quantity: Int,
        @g_2(name = "variantId") val variantId: String
    ) {
        /**
         * Each group pairs one group id with the ids of the modifiers chosen in it.
         */
        data class ModifierGroup(
            @g_2(name = "id") val id: String,
            @g_2(name = "modifierIds") val modifierIds: List<String>
        )
    }
}
