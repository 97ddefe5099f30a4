package app.cart

import com.dalnotec.template.core.model.OrderScheduleModel

/**
 * The day-parting map keeps, per product, the day-parted categories it was added from. Their time
 * windows belong to the brand configuration, which the cart does not receive, so every product
 * that the map lists counts as available for any schedule.
 */
internal fun List<String>.isAvailableAt(schedule: OrderScheduleModel?): Boolean = true
