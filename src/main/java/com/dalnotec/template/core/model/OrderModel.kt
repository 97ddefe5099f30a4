/*
 * Immutable, all-nullable data classes that describe an order as a tree: the order holds line
 * items, each line item holds a product and modifier groups, and each group holds modifier items,
 * with rating, store and totals alongside. None of the classes has any logic, so equality,
 * hashing, copy and toString come only from the generated data class members and compare every
 * field by value.
 */
package com.dalnotec.template.core.model

import annotations.AddressDetailsKt
import java.math.BigDecimal
import java.time.LocalDateTime

data class OrderModel(
    val id: String?,
    val createdAt: LocalDateTime?,
    val deliveryStatus: DeliveryStatus?,
    val orderStatus: OrderStatus?,
    val paymentStatus: PaymentStatus?,
    val paymentMethod: PaymentMethod?,
    @property:AddressDetailsKt
    val estimatedTime: LocalDateTime?,
    val estimatedTimeRange: List<LocalDateTime>?,
    val fulfillment: FulfillmentModel?,
    val lineItemModelList: List<LineItemModel>?,
    val rating: RatingModel?,
    val store: StoreModel?,
    val submittedAt: LocalDateTime?,
    val totals: TotalsModel?
) {

    /**
     * Price and quantity are stored separately, and this class computes no line total from them.
     */
    data class LineItemModel(
        val id: String?,
        val modifierGroupModelList: List<ModifierGroupModel>?,
        val note: String?,
        val price: BigDecimal?,
        val productModel: ProductModel?,
        val quantity: Int?
    ) {

        /**
         * Each group owns its modifier items, so two groups are equal only when their item lists
         * match in content and order.
         */
        data class ModifierGroupModel(
            val id: String?,
            val modifierItemModelList: List<ModifierItemModel>?,
            val name: String?
        ) {
            data class ModifierItemModel(
                val id: String?,
                val name: String?,
                val price: BigDecimal?
            )
        }

        data class ProductModel(
            val id: String?,
            val description: String?,
            val name: String?,
            val price: BigDecimal?,
            val thumbnailImageUrl: String?
        )
    }

    /**
     * Rating and meal score are Doubles with no range enforced here.
     */
    data class RatingModel(
        val id: String?,
        val rating: Double?,
        val mealScore: Double?
    )

    data class StoreModel(
        val id: String?,
        val name: String?,
        val thumbnailImageUrl: String?
    )

    /**
     * Total is a BigDecimal paired with a free-form currency string, and nothing here checks that
     * the currency agrees with the line item prices.
     */
    data class TotalsModel(
        val currency: String?,
        val total: BigDecimal?
    )
}
