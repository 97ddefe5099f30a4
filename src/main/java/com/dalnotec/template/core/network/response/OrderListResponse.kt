/*
 * Describes the JSON body of an order list as nested immutable data classes for Moshi to decode,
 * with each property's JSON key set through the g_2 annotation. The top-level list holds orders,
 * each order holds line items, and each line item holds its product and its modifier groups, which
 * hold modifier items. Every property is nullable, so a key that is absent or null in the JSON
 * yields null rather than a decoding failure, and callers must handle null at every level.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentStatus
import java.math.BigDecimal
import java.time.LocalDateTime
import qualifier.DateTimeQualifier

/**
 * A null orderResponseList means the "orders" key was missing or null, which is a different
 * outcome from an empty array.
 */
data class OrderListResponse(
    @g_2(name = "orders") val orderResponseList: List<OrderResponse>?
) {
    /**
     * Amounts in this tree use BigDecimal, so they keep their exact decimal digits. Of the
     * LocalDateTime fields, only estimatedTime carries DateTimeQualifier. estimatedTimeRange may
     * hold any number of entries, since nothing here requires exactly two.
     */
    data class OrderResponse(
        @g_2(name = "id") val id: String?,
        @g_2(name = "createdAt") val createdAt: LocalDateTime?,
        @g_2(name = "deliveryStatus") val deliveryStatus: DeliveryStatus?,
        @g_2(name = "orderStatus") val orderStatus: OrderStatus?,
        @g_2(name = "paymentStatus") val paymentStatus: PaymentStatus?,
        @property:DateTimeQualifier @g_2(name = "estimatedTime") val estimatedTime: LocalDateTime?,
        @g_2(name = "estimatedTimeRange") val estimatedTimeRange: List<LocalDateTime>?,
        @g_2(name = "fulfillment") val fulfillmentResponse: FulfillmentResponse?,
        @g_2(name = "lineItems") val lineItemResponseList: List<LineItemResponse>?,
        @g_2(name = "rating") val ratingResponse: RatingResponse?,
        @g_2(name = "payment") val payment: PaymentResponse?,
        @g_2(name = "store") val storeResponse: StoreResponse?,
        @g_2(name = "submittedAt") val submittedAt: LocalDateTime?,
        @g_2(name = "totals") val totalsResponse: TotalsResponse?
    ) {
        /**
         * price is the line item's own field and is separate from product.price, and no total of
         * price times quantity is computed here.
         */
        data class LineItemResponse(
            @g_2(name = "id") val id: String?,
            @g_2(name = "modifierGroups") val modifierGroupResponseList: List<ModifierGroupResponse>?,
            @g_2(name = "note") val note: String?,
            @g_2(name = "price") val price: BigDecimal?,
            @g_2(name = "product") val productResponse: ProductResponse?,
            @g_2(name = "quantity") val quantity: Int?
        ) {
            data class ModifierGroupResponse(
                @g_2(name = "id") val id: String?,
                @g_2(name = "modifierItems") val modifierItemResponseList: List<ModifierItemResponse>?,
                @g_2(name = "name") val name: String?
            ) {
                data class ModifierItemResponse(
                    @g_2(name = "id") val id: String?,
                    @g_2(name = "name") val name: String?,
                    @g_2(name = "price") val price: BigDecimal?
                )
            }

            data class ProductResponse(
                @g_2(name = "id") val id: String?,
                @g_2(name = "description") val description: String?,
                @g_2(name = "name") val name: String?,
                @g_2(name = "price") val price: BigDecimal?,
                @g_2(name = "thumbnailImageUrl") val thumbnailImageUrl: String?
            )
        }

        /**
         * rating and mealScore are Doubles with no range enforced.
         */
        data class RatingResponse(
            @g_2(name = "id") val id: String?,
            @g_2(name = "rating") val rating: Double?,
            @g_2(name = "mealScore") val mealScore: Double?,
        )

        data class StoreResponse(
            @g_2(name = "id") val id: String?,
            @g_2(name = "name") val name: String?,
            @g_2(name = "thumbnailImageUrl") val thumbnailImageUrl: String?
        )

        /**
         * currency stays a raw String beside total, and nothing here checks it against a currency
         * code.
         */
        data class TotalsResponse(
            @g_2(name = "currency") val currency: String?,
            @g_2(name = "total") val total: BigDecimal?
        )
    }
}
