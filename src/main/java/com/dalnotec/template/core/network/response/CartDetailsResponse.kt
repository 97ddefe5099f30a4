/*
 * Describes the JSON reply for cart details as nested Moshi-mapped data classes: the cart, its
 * line items with modifier groups and products, order totals, and discount-privilege metadata.
 * Every property is nullable, so a missing or null key decodes to null instead of failing, and
 * callers must handle null at each level. Each @Json annotation fixes the wire key, so Kotlin
 * properties can be renamed without changing the JSON contract. Moshi has no built-in BigDecimal
 * adapter, so decoding the money fields depends on one being registered with the Moshi instance.
 */
package com.dalnotec.template.core.network.response

import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The cart itself is nullable, so a reply with no cart key still decodes, with cart set to null.
 */
data class CartDetailsResponse(
    @Json(name = "cart") val cart: Cart?,
) {
    /**
     * A null lineItems list differs from an empty one; code that treats both as an empty cart must
     * map null to an empty list itself.
     */
    data class Cart(
        @Json(name = "fulfillment") val fulfillment: FulfillmentResponse?,
        @Json(name = "id") val id: String?,
        @Json(name = "lineItems") val lineItems: List<LineItem>?,
        @Json(name = "totals") val totals: Totals?,
        @Json(name = "metadata") val metadata: Metadata?,
    ) {
        /**
         * The line item and its nested product each carry their own price and discountedPrice, and
         * nothing here links the two pairs.
         */
        data class LineItem(
            @Json(name = "id") val id: String?,
            @Json(name = "modifierGroups") val modifierGroups: List<ModifierGroup>?,
            @Json(name = "note") val note: String?,
            @Json(name = "price") val price: BigDecimal?,
            @Json(name = "discountedPrice") val discountedPrice: BigDecimal?,
            @Json(name = "sku") val sku: String?,
            @Json(name = "product") val product: Product?,
            @Json(name = "quantity") val quantity: Int?,
        ) {
            data class ModifierGroup(
                @Json(name = "id") val id: String?,
                @Json(name = "modifierItems") val modifierItems: List<ModifierItem>?,
                @Json(name = "name") val name: String?,
            ) {
                data class ModifierItem(
                    @Json(name = "id") val id: String?,
                    @Json(name = "name") val name: String?,
                    @Json(name = "price") val price: BigDecimal?,
                    @Json(name = "productModifierId") val productModifierId: String?,
                    @Json(name = "sku") val sku: String?,
                )
            }

            data class Product(
                @Json(name = "description") val description: String?,
                @Json(name = "id") val id: String?,
                @Json(name = "name") val name: String?,
                @Json(name = "price") val price: BigDecimal?,
                @Json(name = "discountedPrice") val discountedPrice: BigDecimal?,
                @Json(name = "thumbnailImageUrl") val thumbnailImageUrl: String?,
                @Json(name = "variantId") val variantId: String?,
            )
        }

        /**
         * Each amount is read as-is from the JSON; nothing here checks that total agrees with
         * subtotal, tax, deliveryFee and promotion.
         */
        data class Totals(
            @Json(name = "currency") val currency: String?,
            @Json(name = "deliveryFee") val deliveryFee: BigDecimal?,
            @Json(name = "promotion") val promotion: BigDecimal?,
            @Json(name = "subtotal") val subtotal: BigDecimal?,
            @Json(name = "tax") val tax: BigDecimal?,
            @Json(name = "total") val total: BigDecimal?,
            @Json(name = "discountPrivilege") val discountPrivilege: DiscountPrivilege?,
        ) {
            /**
             * This type shares its simple name with Metadata.DiscountPrivilege but holds amounts
             * rather than IDs, so code outside Totals needs the qualified name to pick the right
             * one.
             */
            data class DiscountPrivilege(
                @Json(name = "type") val type: GovernmentIssuedIdType?,
                @Json(name = "totalDiscount") val totalDiscount: BigDecimal?,
                @Json(name = "lessVat") val lessVat: BigDecimal?,
            )
        }

        data class Metadata(
            @Json(name = "discountPrivilege") val discountPrivilege: DiscountPrivilege?,
        ) {
            /**
             * The wire keys src and pwd differ from the property names seniorCitizens and pwds, so
             * these annotations must stay if the properties are renamed.
             */
            data class DiscountPrivilege(
                @Json(name = "selectedType") val selectedType: GovernmentIssuedIdType?,
                @Json(name = "src") val seniorCitizens: List<GovernmentIssuedId>?,
                @Json(name = "pwd") val pwds: List<GovernmentIssuedId>?,
            ) {
                /**
                 * The same record type is used for entries in both ID lists above.
                 */
                data class GovernmentIssuedId(
                    @Json(name = "cardId") val cardId: String?,
                    @Json(name = "name") val name: String?,
                    @Json(name = "imageLink") val imageLink: String?,
                )
            }
        }
    }
}
