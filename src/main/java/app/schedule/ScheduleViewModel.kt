/*
 * Holds the state of a screen for choosing when an order is fulfilled, as private mutable flows.
 * Each flow is published to observers only as a read-only view, so only this class can change it.
 * One-off events travel on a separate shared flow instead of being kept as state.
 */
package app.schedule

import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.ObserveScheduleUseCase
import app.usecase.UpdateCartUseCase
import com.dalnotec.template.core.model.OrderScheduleModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ScheduleViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateCartUseCase: UpdateCartUseCase,
    private val getStoreTimeSlotsUseCase: ObserveScheduleUseCase
) : UiStateViewModel() {

    /**
     * Null means no time slot has been picked yet; selectedDate below follows the same rule for
     * the date.
     */
    private val selectedSlot: MutableStateFlow<String?> = MutableStateFlow(null)
    val selectedSlotFlow = selectedSlot.asStateFlow()

    private val errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    val errorMessageFlow = errorMessage.asStateFlow()

    private val selectedDate: MutableStateFlow<String?> = MutableStateFlow(null)
    val selectedDateFlow = selectedDate.asStateFlow()

    /**
     * Starts empty, so observers see no slots until a list is stored here.
     */
    private val timeSlots: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val timeSlotsFlow = timeSlots.asStateFlow()

    /**
     * Starts at Asap, so observers get an immediate-order schedule before any date or slot is
     * chosen.
     */
    private val orderSchedule: MutableStateFlow<OrderScheduleModel> =
            MutableStateFlow(OrderScheduleModel.Asap)
    val orderScheduleFlow: StateFlow<OrderScheduleModel> = orderSchedule.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, an event
     * sent with no collector is lost, and late collectors never see past events.
     */
    private val events: MutableSharedFlow<ScheduleEvents> = MutableSharedFlow()
    val eventsFlow = events.asSharedFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loadingFlow = mutableLoading.asStateFlow()

}
