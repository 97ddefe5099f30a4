/*
 * Pairs a filter label resource with the order tracking status it selects.
 */
package app.store3

import com.dalnotec.template.core.model.order.OrderTrackingStatus

data class OrdersFilterUiModel(
    val nameResId: Int,
    val orderStatus: OrderTrackingStatus?
)
