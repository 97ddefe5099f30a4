/*
 * Bundles a successful reorder's cart, store and schedule, optional address and fulfillment
 * method, and two analytics parameters.
 */
package com.dalnotec.template.core.model

data class ReorderSuccessModel(
    val cartId: String,
    val deliveryAddressId: String?,
    val fulfillmentMethod: FulfillmentMethod?,
    val orderSchedule: OrderScheduleModel,
    val store: StoreDetailModel,
    val analyticsOrderSource: AnalyticsOrderSourceParam,
    val analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam
)
