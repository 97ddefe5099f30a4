/*
 * Describes a cart update request as one of two shapes: a change to fulfillment method, schedule
 * and address, or a list of line-item quantity changes.
 */
package com.dalnotec.template.core.model

sealed class UpdateCartFormModel {

    data class Fulfillment(
        val method: FulfillmentMethod?,
        val schedule: OrderScheduleModel,
        val address: Address?,
    ) : UpdateCartFormModel() {
        /**
         * Refers to an address by id only.
         */
        data class Address(
            val id: String,
        )
    }

    data class LineItems(
        val lineItems: List<LineItem>
    ) : UpdateCartFormModel() {
        data class LineItem(
            val id: String,
            val quantity: Int,
        )
    }
}
