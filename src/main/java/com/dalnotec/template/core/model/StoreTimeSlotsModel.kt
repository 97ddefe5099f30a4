/*
 * Holds a store's available order schedules as one immutable list.
 */
package com.dalnotec.template.core.model

data class StoreTimeSlotsModel(
    val scheduleList: List<OrderScheduleModel>
)
