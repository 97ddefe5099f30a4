/*
 * Holds a required cart id and store id, plus a fulfillment method, address id and schedule that
 * may each be null.
 */
package com.dalnotec.template.core.model.cart

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel

data class CloneCartFormModel(
    val cartId: String,
    val storeId: String,
    val method: FulfillmentMethod?,
    val addressId: String?,
    val schedule: OrderScheduleModel?
)
