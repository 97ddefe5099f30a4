/*
 * Builds the order schedule choices for a store. When the fulfillment method supports ordering
 * ahead, its time slots are fetched and mapped to a list that can start with an Asap entry;
 * otherwise the flow emits one empty list.
 */
package app.usecase

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreTimeSlotsModel
import app.repository.FulfillmentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ObserveScheduleUseCase @Inject constructor(
    private val repository: FulfillmentRepository,
) {

    fun observeSchedules(
        storeId: String,
        method: FulfillmentMethod?,
        includeAsap: Boolean = true,
    ): Flow<List<OrderScheduleModel>> {
        // A null method, or one whose hasOrderAheadOption is false, becomes null here and falls
        // through to the empty-list fallback below.
        val selectedMethod = method?.takeIf { it.hasOrderAheadOption }

        val scheduleFlow = selectedMethod?.let {
            repository
                .getTimeSlots(storeId = storeId, fulfillmentMethod = it)
                .scheduleFlow(includeAsap)
        } ?: flowOf(emptyList())

        return scheduleFlow
    }

    private fun Flow<StoreTimeSlotsModel>.scheduleFlow(
        includeAsap: Boolean,
    ): Flow<List<OrderScheduleModel>> = map {
        // Asap, when included, always comes first: a model with slots A and B gives [Asap, A, B],
        // or [A, B] when includeAsap is false.
        buildList {
            if (includeAsap) add(OrderScheduleModel.Asap)
            addAll(it.scheduleList)
        }
    }
}
