/*
 * Holds one order's details as a tree of immutable data classes. The outer class carries status,
 * payment, timing and fulfillment fields. Nested classes hold cancellation and recall reasons,
 * status history, rating, line items with products and modifier groups, options, and money totals.
 * Two derived checks read the outer fields, and only the recall reason type is Parcelable.
 */
package com.dalnotec.template.core.model

import android.os.Parcelable
import annotations.EstimatedTimeAnnotation
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Every constructor field except isManualRelay is nullable, so callers must handle absent values
 * at every level of the tree.
 */
data class OrderDetailsModel(
    val id: String?,
    val code: String?,
    val createdAt: LocalDateTime?,
    val orderStatus: OrderStatus?,
    val deliveryStatus: DeliveryStatus?,
    val isManualRelay: Boolean,
    val paymentStatus: PaymentStatus?,
    val paymentMethod: PaymentMethod?,
    @property:EstimatedTimeAnnotation
    val estimatedTime: LocalDateTime?,
    val estimatedTimeRange: List<LocalDateTime>?,
    val cancellationReasonDetails: CancellationReasonDetailsModel?,
    val orderStatusHistory: List<OrderStatusHistoryModel>?,
    val rating: RatingModel?,
    val fulfillment: FulfillmentModel?,
    val lineItems: List<LineItemModel>?,
    val note: String?,
    val options: OptionsModel?,
    val recallReasonDetails: RecallReasonDetailsModel?,
    val submittedAt: LocalDateTime?,
    val acceptedAt: LocalDateTime?,
    val totals: TotalsModel?,
) {
    /**
     * Returns true only when an acceptance time is set and the status is OrderStatus.Accepted. A
     * null acceptedAt or a null orderStatus gives false.
     */
    fun isAccepted() = this.acceptedAt != null && this.orderStatus is OrderStatus.Accepted
    /**
     * Computed again on each read. It is false when fulfillment or its schedule is null, because a
     * null value never passes the type check.
     */
    val isImmediateOrder get() = this.fulfillment?.schedule is OrderScheduleModel.Asap

    data class CancellationReasonDetailsModel(
        val code: CancellationReason?,
        val message: String?,
    )

    data class OrderStatusHistoryModel(
        val status: OrderStatus?,
        val datetime: LocalDateTime?,
    )

    data class RatingModel(
        val id: String?,
        val deliveryTypeScore: Int?,
        val mealScore: Int?,
        val areDishesReviewed: Boolean?,
    )

    data class LineItemModel(
        val id: String?,
        val quantity: Int?,
        val note: String?,
        val price: BigDecimal?,
        val discountedPrice: BigDecimal?,
        val product: ProductModel?,
        val modifierGroups: List<ModifierGroupModel>?,
    ) {
        data class ProductModel(
            val id: String?,
            val variantId: String?,
            val name: String?,
            val price: BigDecimal?,
            val discountedPrice: BigDecimal?,
            val description: String?,
            val thumbnailImageUrl: String?,
        )

        data class ModifierGroupModel(
            val id: String?,
            val name: String?,
            val modifierItems: List<ModifierItemModel>?,
        ) {
            data class ModifierItemModel(
                val id: String?,
                val name: String?,
                val price: BigDecimal?,
            )
        }
    }

    data class OptionsModel(
        val cutleryRequested: Boolean?,
    )

    /**
     * The amounts are BigDecimal with a separate currency string, and nothing here checks that
     * total matches the other fields.
     */
    data class TotalsModel(
        val subtotal: BigDecimal?,
        val promotion: BigDecimal?,
        val deliveryFee: BigDecimal?,
        val tax: BigDecimal?,
        val total: BigDecimal?,
        val currency: String?,
        val discountPrivilege: DiscountPrivilege?,
    )

    data class DiscountPrivilege(
        val type: GovernmentIssuedIdType?,
        val totalDiscount: BigDecimal?,
        val lessVat: BigDecimal?,
    )

    @Parcelize
    data class RecallReasonDetailsModel(
        val code: RecallReason?,
    ) : Parcelable
}
