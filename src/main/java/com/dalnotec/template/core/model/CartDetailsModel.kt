/*
 * Immutable cart snapshot holding fulfillment, line items with their products and modifier groups,
 * money totals and discount-privilege metadata, with every field nullable. Derived values (product
 * count, each item's flattened modifiers, modifier map and free flag) are computed once at
 * construction, treating missing lists as empty.
 */
package com.dalnotec.template.core.model

import java.math.BigDecimal

data class CartDetailsModel(
    val fulfillment: FulfillmentModel?,
    val id: String?,
    val lineItemList: List<LineItem>?,
    val totals: Totals?,
    val metadata: Metadata?,
) {
    /**
     * Sums item quantities, counting a null quantity as 0 and a null list as 0; quantities 2, null
     * and 3 give 5.
     */
    val productCount: Int = lineItemList?.sumOf { it.quantity ?: 0 } ?: 0

    data class Metadata(
        val discountPrivilege: DiscountPrivilege?,
    ) {
        data class DiscountPrivilege(
            val selectedType: GovernmentIssuedIdType?,
            val seniorCitizens: List<GovernmentIssuedId>?,
            val pwds: List<GovernmentIssuedId>?,
        ) {
            data class GovernmentIssuedId(
                val cardId: String?,
                val name: String?,
                val imageLink: String?,
            )
        }
    }

    /**
     * Its DiscountPrivilege holds the applied discount amounts, unlike the Metadata one, which
     * holds the submitted ID lists.
     */
    data class Totals(
        val currency: String?,
        val deliveryFee: BigDecimal?,
        val promotion: BigDecimal?,
        val subtotal: BigDecimal?,
        val tax: BigDecimal?,
        val total: BigDecimal?,
        val discountPrivilege: DiscountPrivilege?,
    ) {
        data class DiscountPrivilege(
            val type: GovernmentIssuedIdType?,
            val discount: BigDecimal?,
            val vatExceptionAmount: BigDecimal?,
        )
    }

    data class LineItem(
        val id: String?,
        val modifierGroupList: List<ModifierGroup>?,
        val note: String?,
        val price: BigDecimal?,
        val discountedPrice: BigDecimal?,
        val product: Product?,
        val quantity: Int?,
        val sku: String?,
    ) {
        data class Product(
            val description: String?,
            val id: String?,
            val name: String?,
            val price: BigDecimal?,
            val discountedPrice: BigDecimal?,
            val thumbnailImageUrl: String?,
            val variantId: String?,
        )

        /**
         * Concatenates the items of every group in order, skipping groups whose item list is null.
         */
        val allModifierItemList: List<ModifierGroup.ModifierItem> =
            modifierGroupList?.flatMap { it.modifierItemList ?: emptyList() } ?: emptyList()

        /**
         * compareTo rather than equals, so 0.00 also counts as free; a null price is never free.
         */
        val isFree: Boolean = price?.let { it.compareTo(BigDecimal.ZERO) == 0 } ?: false

        // Group id -> product modifier ids of that group
        val modifiersMap: Map<String, List<String>> = modifierGroupList?.associate { it.id.orEmpty() to (it.modifierItemList?.map { modifierId -> modifierId.productModifierId.orEmpty() } ?: emptyList()) } ?: emptyMap()

        data class ModifierGroup(
            val id: String?,
            val modifierItemList: List<ModifierItem>?,
            val name: String?,
        ) {
            data class ModifierItem(
                val id: String?,
                val name: String?,
                val price: BigDecimal?,
                val productModifierId: String?,
                val sku: String?,
            )
        }
    }
}
