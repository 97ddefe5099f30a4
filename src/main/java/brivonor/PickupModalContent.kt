/*
 * Builds the fulfillment section of a pickup modal as column content: an order-type selector, a
 * divider, then delivery details or pickup details depending on the current fulfillment method.
 * Tapping the date/time or pickup-type rows opens further bottom sheets through the host's
 * showBottomSheet callback. Those sheets report a choice and then close themselves with
 * hideBottomSheet. All data arrives through constructor values and callbacks, and the only mutable
 * input read here is the text state that holds the formatted date and time.
 */
package brivonor

import app.store3.OrderType
import app.store3.StoreCardUiModel
import app.store3.StoreDistanceInfo
import app.store3.toFulfillmentMethod
import app.store3.toOrderType
import app.theme.AppTheme
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.isDelivery
import bottomsheet.ColumnContent
import java.time.LocalDate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

 /**
  * Holds every value and callback the section needs, and reports changes of method or schedule
  * upward through the callbacks instead of storing them.
  */
 class PickupModalContent(
    private val dates: List<LocalDate>?,
    private val schedule: OrderScheduleModel,
    private val storeCard: StoreCardUiModel,
    private val onScheduleSelected: (OrderScheduleModel) -> Unit,
    private val methods: List<FulfillmentMethod>,
    private val method: FulfillmentMethod,
    private val onMethodSelected: (FulfillmentMethod) -> Unit,
    private val orderTypesEnabled: Boolean,
    private val isAvailable: Boolean,
    private val distanceInfo: StoreDistanceInfo?,
    private val onDeliveryDetailsClick: () -> Unit,
    private val onDeliveryChangeClick: () -> Unit,
    private val isPickupOpen: Boolean,
    private val onPickupEdit: () -> Unit,
    private val onPickupSelected: (OrderType.PickupVariant) -> Unit,
    private val onPickupDone: () -> Unit,
    private val textState: MutableState<String>,
) : ColumnContent {
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        showBottomSheet: (@Composable () -> Unit) -> Unit,
        hideBottomSheet: () -> Unit,
        @Suppress("UNUSED_PARAMETER") sheetState: MutableState<Boolean>,
    ) {
        // Built as a deferred action so the sheet opens only when a row is tapped. It hands over
        // the host's hide callback so the opened sheet can close itself.
        val showDeliverySheet = {
            showDeliverySheet(
                showBottomSheet = showBottomSheet,
                dates = dates,
                schedule = schedule,
                storeCard = storeCard,
                hideBottomSheet = hideBottomSheet,
                onScheduleSelected = onScheduleSelected,
            )
        }
        // Uses the same deferred pattern for the pickup-type sheet and passes the full method list
        // so the sheet can build its variants.
        val showPickupSheet = {
            showPickupSheet(
                methods = methods,
                showBottomSheet = showBottomSheet,
                method = method,
                onMethodSelected = onMethodSelected,
                hideBottomSheet = hideBottomSheet,
            )
        }
        Column {
            // Converts the picked order type back to a fulfillment method. The selector never
            // changes state itself and only reports through onMethodSelected.
            val onOrderTypeChange: (OrderType) -> Unit = { orderType -> onOrderTypeSelected(onMethodSelected, orderType) }

            // A method with no order-type mapping is shown as Delivery in the selector.
            val currentOrderType = method.toOrderType() ?: OrderType.Delivery
            // A null date list and an empty date list both count as having no date choice.
            val hasDateTimeSelection = !(dates == null || dates.isEmpty())

            showOrderTypes(
                orderTypesEnabled = orderTypesEnabled,
                selectedOrderType = currentOrderType,
                onOrderTypeChange = onOrderTypeChange,
                modifier = Modifier.padding(AppTheme.dimensions.screenPadding),
            )

            HorizontalDivider(color = AppTheme.colors.divider.primary)

            if (method.isDelivery()) {
                showDeliveryDetails(
                    isAvailable = isAvailable,
                    hasDate = hasDateTimeSelection,
                    distanceInfo = distanceInfo,
                    formattedDateTime = textState.readStringState(),
                    onChange = showDeliverySheet,
                    onClick = onDeliveryDetailsClick,
                    onChangeClick = onDeliveryChangeClick,
                )
            } else {
                // This branch runs only for non-delivery methods, and the cast relies on each of
                // them mapping to a pickup variant.
                PickupDetails(
                    isAvailable = isAvailable,
                    isPickupOpen = isPickupOpen,
                    hasDate = hasDateTimeSelection,
                    method = method.toOrderType() as OrderType.PickupVariant,
                    dateTime = textState.readStringState(),
                    distanceInfo = distanceInfo,
                    onTypeClick = { showPickupSheet() },
                    onDateTimeClick = showDeliverySheet,
                    onEditClick = onPickupEdit,
                    onPickupOnClick = onPickupSelected,
                    onDone = onPickupDone,
                )
            }
        }
    }

    private fun showDeliverySheet(
        showBottomSheet: (@Composable () -> Unit) -> Unit,
        dates: List<LocalDate>?,
        schedule: OrderScheduleModel,
        storeCard: StoreCardUiModel,
        hideBottomSheet: () -> Unit,
        onScheduleSelected: (OrderScheduleModel) -> Unit,
    ) {
        // Passes hideBottomSheet as the sheet's dismiss action, so one selection both reports the
        // schedule and closes the sheet.
        showBottomSheet { DeliveryScheduleSheetContent(dates, schedule, storeCard, hideBottomSheet, onScheduleSelected)() }
    }

    private fun onOrderTypeSelected(
        onMethodSelected: (FulfillmentMethod) -> Unit,
        orderType: OrderType,
    ) {
        onMethodSelected(orderType.toFulfillmentMethod())
    }

    private fun showPickupSheet(
        methods: List<FulfillmentMethod>,
        showBottomSheet: (@Composable () -> Unit) -> Unit,
        method: FulfillmentMethod,
        onMethodSelected: (FulfillmentMethod) -> Unit,
        hideBottomSheet: () -> Unit,
    ) {
        // Keeps only pickup variants. Delivery methods are dropped first, and filterIsInstance
        // also drops any mapping that is null or not a pickup variant. For example, a delivery
        // method plus two pickup kinds yields a two-item list.
        val pickupMethods: List<OrderType.PickupVariant> =
            methods
                .filterNot { it.isDelivery() }
                .map { it.toOrderType() }
                .filterIsInstance<OrderType.PickupVariant>()

        showBottomSheet {
            PickupTypesSheetContent(
                variants = pickupMethods,
                method = method,
                onSelected = onMethodSelected,
                onDismiss = hideBottomSheet,
            )()
        }
    }
}
