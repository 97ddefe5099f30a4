/*
 * Wraps the delivery date-and-time sheet as a callable composable. It renders the sheet only when
 * a date list exists, and passes a chosen schedule to the selection callback before dismissing the
 * sheet.
 */
package brivonor

import app.store3.StoreCardUiModel
import com.dalnotec.template.core.model.OrderScheduleModel
import java.time.LocalDate
import androidx.compose.runtime.Composable

 class DeliveryScheduleSheetContent(
    private val dates: List<LocalDate>?,
    private val schedule: OrderScheduleModel,
    private val storeCard: StoreCardUiModel,
    private val onDismiss: () -> Unit,
    private val onSelected: (OrderScheduleModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // A null date list renders nothing, but an empty list still shows the sheet.
        if (dates != null) {
            DeliveryDateAndTimeSheet(
                availableDates = dates,
                schedule = schedule,
                storeCard = storeCard,
                onDismiss = onDismiss,
                onSelected = { selectedSchedule: OrderScheduleModel -> onScheduleSelected(onSelected, onDismiss, selectedSchedule) },
            )
        }
    }

    private fun onScheduleSelected(
        onSelected: (OrderScheduleModel) -> Unit,
        onDismiss: () -> Unit,
        selectedSchedule: OrderScheduleModel,
    ) {
        onSelected(selectedSchedule)
        onDismiss()
    }
}
