/*
 * Holds a cart, its line items with products and modifier groups, and its subtotal, together with
 * the reward, store and user it goes with, as nested immutable data classes; nearly every field is
 * nullable, so readers must null-check each level.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class ValidateCartFormModel(
    val cart: Cart?,
    val reward: Reward?,
    val store: Store?,
    val user: User?,
) {
    data class Cart(
        val id: String?,
        val lineItems: List<LineItem>?,
        val totals: Totals?,
    ) {
        /**
         * A line item keeps its own price alongside product.price; nothing here ties the two
         * together.
         */
        data class LineItem(
            val id: String?,
            val quantity: Int?,
            val price: BigDecimal?,
            val sku: String?,
            val product: Product?,
            val modifierGroups: List<ModifierGroup>?,
        ) {
            data class Product(
                val id: String?,
                val name: String?,
                val price: BigDecimal?,
            )

            data class ModifierGroup(
                val modifierItems: List<ModifierItem>?,
            ) {
                data class ModifierItem(
                    val id: String?,
                    val name: String?,
                    val price: BigDecimal?,
                    val sku: String?,
                )
            }
        }

        data class Totals(
            val subtotal: BigDecimal?,
        )
    }

    /**
     * Reward.id is the only non-nullable field in the whole tree.
     */
    data class Reward(
        val id: String,
    )

    data class Store(
        val id: String?,
        val metadata: Metadata?,
    ) {
        data class Metadata(
            val epointMerchantCode: String?,
            val epointStoreId: String?,
            val sessionmStoreId: String?,
        )
    }

    data class User(
        val id: String?,
        val metadata: Metadata?,
    ) {
        /**
         * Declared separately from Store.Metadata despite sharing the simple name, so refer to it
         * as User.Metadata.
         */
        data class Metadata(
            val sessionmUserId: String?,
        )
    }
}
