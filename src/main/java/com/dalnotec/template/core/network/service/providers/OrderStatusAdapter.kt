/*
 * Moshi adapter that maps JSON strings to OrderStatus values and back. Eight wire strings are
 * handled by the fixed tables in both directions. Every other value goes to OrderStatusMapper.
 */
package com.dalnotec.template.core.network.service.providers

import com.dalnotec.template.core.model.OrderStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.status.OrderStatusMapper

object OrderStatusAdapter {
    @FromJson
    fun fromJson(value: String): OrderStatus? {
        // Matching is exact and case-sensitive; any string outside these eight, such as
        // "Canceled", is resolved by OrderStatusMapper.fromRawStatus.
        return when (value) {
            "pending" -> OrderStatus.Pending
            "accepted" -> OrderStatus.Accepted
            "in_progress" -> OrderStatus.InProgress
            "delivering" -> OrderStatus.Delivering
            "ready_for_pickup" -> OrderStatus.ReadyForPickup
            "completed" -> OrderStatus.Completed
            "canceled" -> OrderStatus.Canceled
            "cart" -> OrderStatus.Cart
            else -> OrderStatusMapper.fromRawStatus(value)
        }
    }

    @ToJson
    fun toJson(value: OrderStatus?): String? {
        // Branches test by type with is, so any instance of these subtypes maps to its fixed
        // string; null and other subtypes reach OrderStatusMapper.toRawStatus.
        return when (value) {
            is OrderStatus.Pending -> "pending"
            is OrderStatus.Accepted -> "accepted"
            is OrderStatus.InProgress -> "in_progress"
            is OrderStatus.Delivering -> "delivering"
            is OrderStatus.ReadyForPickup -> "ready_for_pickup"
            is OrderStatus.Completed -> "completed"
            is OrderStatus.Canceled -> "canceled"
            is OrderStatus.Cart -> "cart"
            else -> OrderStatusMapper.toRawStatus(value)
        }
    }
}
