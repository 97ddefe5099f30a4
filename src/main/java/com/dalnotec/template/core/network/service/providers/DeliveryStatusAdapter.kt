/*
 * Moshi adapter that maps JSON strings to DeliveryStatus values and back. Seven wire strings are
 * handled by the fixed tables in both directions, so those round-trip unchanged. Every other value
 * is handed to DeliveryStatusMapper.
 */
package com.dalnotec.template.core.network.service.providers

import com.dalnotec.template.core.model.DeliveryStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.status.DeliveryStatusMapper

object DeliveryStatusAdapter {
    @FromJson
    fun fromJson(value: String): DeliveryStatus? {
        // Matching is exact and case-sensitive, so "Pending" or "pending " is not matched here and
        // goes to DeliveryStatusMapper.fromRawStatus.
        return when (value) {
            "pending" -> DeliveryStatus.Pending
            "queueing" -> DeliveryStatus.Queueing
            "allocating" -> DeliveryStatus.Allocating
            "pending_pickup" -> DeliveryStatus.PendingPickup
            "picking_up" -> DeliveryStatus.PickingUp
            "delivering" -> DeliveryStatus.Delivering
            "completed" -> DeliveryStatus.Completed
            else -> DeliveryStatusMapper.fromRawStatus(value)
        }
    }

    @ToJson
    fun toJson(value: DeliveryStatus?): String? {
        // Branches compare by equality, not by type; a null value matches no branch and also
        // reaches DeliveryStatusMapper.toRawStatus.
        return when (value) {
            DeliveryStatus.Pending -> "pending"
            DeliveryStatus.Queueing -> "queueing"
            DeliveryStatus.Allocating -> "allocating"
            DeliveryStatus.PendingPickup -> "pending_pickup"
            DeliveryStatus.PickingUp -> "picking_up"
            DeliveryStatus.Delivering -> "delivering"
            DeliveryStatus.Completed -> "completed"
            else -> DeliveryStatusMapper.toRawStatus(value)
        }
    }
}
