/*
 * Holds the JSON shape of one order's details as the network layer receives it, with Moshi's Json
 * annotation (imported as g_2) tying each property to its wire key. The root wraps a single order
 * object, and nested classes mirror the JSON nesting: status data, history, rating, payment,
 * fulfillment, line items with products and modifiers, options and money totals. Every property is
 * nullable, so an absent or null key leaves null rather than failing, and callers must check each
 * field before mapping it into the model types.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import qualifier.DateTimeQualifier as e_2
import com.dalnotec.template.core.model.CancellationReason
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.model.RecallReason
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * The wire key is "order", not the property name, so renaming the property does not change
 * parsing, but changing the annotation does.
 */
data class OrderDetailsResponse(
    @g_2(name = "order")
    val orderDetailsData: OrderDetailsDataResponse?,
) {
    /**
     * The key "manualRelay" maps to isManualRelay, and only estimatedTime carries the
     * DateTimeQualifier (e_2). Any adapter bound to that qualifier applies there alone, while
     * createdAt, submittedAt, acceptedAt and the elements of estimatedTimeRange use whatever plain
     * LocalDateTime adapter the Moshi instance provides.
     */
    data class OrderDetailsDataResponse(
        @g_2(name = "id")
        val id: String?,

        @g_2(name = "code")
        val code: String?,

        @g_2(name = "deliveryStatus")
        val deliveryStatus: DeliveryStatus?,

        @g_2(name = "manualRelay")
        val isManualRelay: Boolean?,

        @g_2(name = "orderStatus")
        val orderStatus: OrderStatus?,

        @g_2(name = "paymentStatus")
        val paymentStatus: PaymentStatus?,

        @g_2(name = "createdAt")
        val createdAt: LocalDateTime?,

        @g_2(name = "estimatedTime")
        @e_2
        val estimatedTime: LocalDateTime?,

        @g_2(name = "estimatedTimeRange")
        val estimatedTimeRange: List<LocalDateTime>?,

        @g_2(name = "cancellationReasonDetails")
        val cancellationReasonDetails: CancellationReasonDetailsResponse?,

        @g_2(name = "orderStatusHistory")
        val orderStatusHistory: List<OrderStatusHistoryResponse>?,

        @g_2(name = "rating")
        val rating: RatingResponse?,

        @g_2(name = "payment")
        val payment: PaymentResponse?,

        @g_2(name = "fulfillment")
        val fulfillment: FulfillmentResponse?,

        @g_2(name = "lineItems")
        val lineItems: List<LineItemResponse>?,

        @g_2(name = "note")
        val note: String?,

        @g_2(name = "options")
        val options: OptionsResponse?,

        @g_2(name = "recallReasonDetails")
        val recallReasonDetails: RecallReasonDetailsResponse?,

        @g_2(name = "submittedAt")
        val submittedAt: LocalDateTime?,

        @g_2(name = "acceptedAt")
        val acceptedAt: LocalDateTime?,

        @g_2(name = "totals")
        val totals: TotalsResponse?,
    ) {
        // Pairs a typed CancellationReason code with a free-text message, so the code can be null
        // while the message is still shown.
        data class CancellationReasonDetailsResponse(
            @g_2(name = "code")
            val code: CancellationReason?,

            @g_2(name = "message")
            val message: String?,
        )

        // One entry per status change. The list keeps the order of the JSON array and is not
        // sorted here by datetime.
        data class OrderStatusHistoryResponse(
            @g_2(name = "status")
            val status: OrderStatus?,

            @g_2(name = "datetime")
            val datetime: LocalDateTime?,
        )

        // The scores are nullable Ints with no range check, so a score that was not given stays
        // null rather than becoming 0.
        data class RatingResponse(
            @g_2(name = "id")
            val id: String?,

            @g_2(name = "deliveryTypeScore")
            val deliveryTypeScore: Int?,

            @g_2(name = "mealScore")
            val mealScore: Int?,

            @g_2(name = "areDishesReviewed")
            val areDishesReviewed: Boolean?,
        )

        // A line item has its own price and discountedPrice as well as the ones in
        // ProductResponse. Both pairs are kept as BigDecimal to avoid rounding, and nothing here
        // says which one counts toward the totals.
        data class LineItemResponse(
            @g_2(name = "id")
            val id: String?,

            @g_2(name = "quantity")
            val quantity: Int?,

            @g_2(name = "note")
            val note: String?,

            @g_2(name = "price")
            val price: BigDecimal?,

            @g_2(name = "discountedPrice")
            val discountedPrice: BigDecimal?,

            @g_2(name = "product")
            val product: ProductResponse?,

            @g_2(name = "modifierGroups")
            val modifierGroups: List<ModifierGroupResponse>?,
        ) {
            /**
             * Describes the ordered product. variantId sits beside id, so one product id can
             * appear in several line items with different variants.
             */
            data class ProductResponse(
                @g_2(name = "id")
                val id: String?,

                @g_2(name = "variantId")
                val variantId: String?,

                @g_2(name = "name")
                val name: String?,

                @g_2(name = "price")
                val price: BigDecimal?,

                @g_2(name = "discountedPrice")
                val discountedPrice: BigDecimal?,

                @g_2(name = "description")
                val description: String?,

                @g_2(name = "thumbnailImageUrl")
                val thumbnailImageUrl: String?,
            )

            /**
             * Groups the chosen modifiers under a named group. An empty or null modifierItems list
             * both mean there is nothing to list.
             */
            data class ModifierGroupResponse(
                @g_2(name = "id")
                val id: String?,

                @g_2(name = "name")
                val name: String?,

                @g_2(name = "modifierItems")
                val modifierItems: List<ModifierItemResponse>?,
            ) {
                /**
                 * Each modifier carries its own nullable BigDecimal price, separate from the
                 * product price.
                 */
                data class ModifierItemResponse(
                    @g_2(name = "id")
                    val id: String?,

                    @g_2(name = "name")
                    val name: String?,

                    @g_2(name = "price")
                    val price: BigDecimal?,
                )
            }
        }

        // A null cutleryRequested means the key was absent or null, which is not the same as
        // false.
        data class OptionsResponse(
            @g_2(name = "cutleryRequested")
            val cutleryRequested: Boolean?,
        )

        // Holds only a typed RecallReason code, with no message, unlike the cancellation details.
        data class RecallReasonDetailsResponse(
            @g_2(name = "code")
            val code: RecallReason?,
        )

        // The amounts are parsed as given and never recomputed here. For example, total is not
        // checked against subtotal, promotion, deliveryFee and tax, and currency is a raw string.
        data class TotalsResponse(
            @g_2(name = "subtotal")
            val subtotal: BigDecimal?,

            @g_2(name = "promotion")
            val promotion: BigDecimal?,

            @g_2(name = "deliveryFee")
            val deliveryFee: BigDecimal?,

            @g_2(name = "tax")
            val tax: BigDecimal?,

            @g_2(name = "total")
            val total: BigDecimal?,

            @g_2(name = "currency")
            val currency: String?,

            @g_2(name = "discountPrivilege")
            val discountPrivilege: DiscountPrivilegeResponse?,
        ) {
            /**
             * Puts an ID type together with the amounts tied to it, totalDiscount and lessVat. All
             * three are optional, so a totals block without this object leaves discountPrivilege
             * null.
             */
            data class DiscountPrivilegeResponse(
                @g_2(name = "type")
                val type: GovernmentIssuedIdType?,

                @g_2(name = "totalDiscount")
                val totalDiscount: BigDecimal?,

                @g_2(name = "lessVat")
                val lessVat: BigDecimal?,
            )
        }
    }
}
