/*
 * Models the JSON body of a cart-validation request as nested immutable data classes: a cart with
 * line items, their products and modifier groups, plus the reward, store and user it is checked
 * against. Each property's JSON key is fixed by its Moshi @Json name, so renaming a Kotlin
 * property leaves the wire format unchanged.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json

data class ValidateCartRequest(
    @Json(name = "cart") val cart: Cart?,
    @Json(name = "reward") val reward: Reward?,
    @Json(name = "store") val store: Store?,
    @Json(name = "user") val user: User?
) {
    /**
     * Both the line-item list and its elements may be null, so readers must handle a missing list
     * and null entries separately.
     */
    data class Cart(
        @Json(name = "id") val id: String?,
        @Json(name = "lineItems") val lineItems: List<LineItem?>?,
        @Json(name = "totals") val totals: Totals?
    ) {
        data class LineItem(
            @Json(name = "id") val id: String?,
            @Json(name = "quantity") val quantity: Int?,
            @Json(name = "price") val price: java.math.BigDecimal?,
            @Json(name = "sku") val sku: String?,
            @Json(name = "product") val product: Product?,
            @Json(name = "modifierGroups") val modifierGroups: List<ModifierGroup?>?
        ) {
            data class ModifierGroup(
                @Json(name = "modifierItems") val modifierItems: List<ModifierItem?>?
            ) {
                data class ModifierItem(
                    @Json(name = "id") val id: String?,
                    @Json(name = "name") val name: String?,
                    @Json(name = "price") val price: java.math.BigDecimal?,
                    @Json(name = "sku") val sku: String?
                )
            }

            data class Product(
                @Json(name = "id") val id: String?,
                @Json(name = "name") val name: String?,
                @Json(name = "price") val price: java.math.BigDecimal?
            )
        }

        data class Totals(
            @Json(name = "subtotal") val subtotal: java.math.BigDecimal?
        )
    }

    /**
     * The reward's id is the only non-nullable property in the request, so a Reward cannot be
     * constructed without one.
     */
    data class Reward(
        @Json(name = "id") val id: String
    )

    data class Store(
        @Json(name = "id") val id: String?,
        @Json(name = "metadata") val metadata: Metadata?
    ) {
        /**
         * Store.Metadata and User.Metadata share a simple name and are told apart only by their
         * enclosing class.
         */
        data class Metadata(
            @Json(name = "epointMerchantCode") val epointMerchantCode: String?,
            @Json(name = "epointStoreId") val epointStoreId: String?,
            @Json(name = "sessionmStoreId") val sessionmStoreId: String?
        )
    }

    data class User(
        @Json(name = "id") val id: String?,
        @Json(name = "metadata") val metadata: Metadata?
    ) {
        data class Metadata(
            @Json(name = "sessionmUserId") val sessionmUserId: String?
        )
    }
}
