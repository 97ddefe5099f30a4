/*
 * Turns a store's scheduled orderable timeslots into scheduled order entries, each split into a
 * date and a time.
 */
package app.mapper2

import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreTimeSlotsModel
import com.dalnotec.template.core.network.response.StoreTimeSlotsResponse

fun StoreTimeSlotsResponse.toStoreTimeSlotsModel(): StoreTimeSlotsModel =
    StoreTimeSlotsModel(
        scheduleList = toScheduledModelList(),
    )

/**
 * Gives an empty list when no timeslots are present, so the schedule list is never null.
 */
private fun StoreTimeSlotsResponse.toScheduledModelList(): List<OrderScheduleModel.Scheduled> =
    scheduledOrderableTimeslots?.map {
        OrderScheduleModel.Scheduled(
            date = it.toLocalDate(),
            time = it.toLocalTime(),
        )
    } ?: emptyList()
