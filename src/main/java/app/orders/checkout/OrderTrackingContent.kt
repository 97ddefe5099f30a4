/*
 * Builds the scrollable order-tracking screen as a LazyColumn inside a parent Column, picking rows
 * from the order's tracking type, schedule, order code and a loading flag. invoke() builds a
 * weighted, padded modifier from the stored ColumnScope and passes the LazyListScope to
 * buildLazyColumn, which adds items top to bottom. Each row wrapper, such as TitleText or
 * ButtonRow, is built with its data and then called with the item scope. Click callbacks go
 * straight through to the rows, and the class holds only constructor values.
 */
package app.orders.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalnotec.template.core.model.OrderScheduleModel
import util.StringUtils
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.store3.OrderTrackingType
import app.store3.OrderTrackingUiModel
import app.store3.PaymentInfoUiModel
import app.state3.UiState
import ordertracking.components.AddressDetails
import ordertracking.components.RiderDetails

/**
 * columnScope must belong to the Column that hosts this content, because weight is only available
 * in that scope.
 */
class OrderTrackingContent(
    private val columnScope: ColumnScope,
    private val uiModel: OrderTrackingUiModel,
    private val isLoading: Boolean,
    private val onCancelClick: () -> Unit,
    private val onConfirmClick: () -> Unit,
    private val onAddressClick: (String) -> Unit,
    private val onPickupClick: (String) -> Unit,
    private val uiState: UiState,
    private val paymentInfo: PaymentInfoUiModel,
    private val onHelpClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // weight(1f) is a ColumnScope extension, so the modifier is built inside
        // with(columnScope), and the list takes the Column's remaining height.
        val modifier = with(columnScope) {
            Modifier
                .background(AppTheme2.colors.surface().background())
                .weight(1f)
                .padding(horizontal = AppTheme2.dimensions.contentPadding())
        }

        LazyColumn(
            modifier = modifier,
            content = {
                buildLazyColumn(
                    uiModel,
                    isLoading,
                    onCancelClick,
                    onConfirmClick,
                    onAddressClick,
                    onPickupClick,
                    uiState,
                    paymentInfo,
                    onHelpClick,
                    this
                )
            },
        )
    }

    /**
     * The parameters repeat the constructor properties and shadow them with the same values. The
     * order of the item calls is the order on screen.
     */
    private fun buildLazyColumn(
        uiModel: OrderTrackingUiModel,
        isLoading: Boolean,
        onCancelClick: () -> Unit,
        onConfirmClick: () -> Unit,
        onAddressClick: (String) -> Unit,
        onPickupClick: (String) -> Unit,
        uiState: UiState,
        paymentInfo: PaymentInfoUiModel,
        onHelpClick: () -> Unit,
        lazyColumn: LazyListScope
    ) {
        lazyColumn.item {
            TitleText(uiModel)(this)
        }

        lazyColumn.item {
            SubtitleText(uiModel)(this)
        }

        // Canceled and Unknown get no progress bar, and every other type, including a null type,
        // gets one. OrderSummaryItem also receives this flag.
        val showProgressIndicator =
            when (uiModel.orderTrackingType) {
                OrderTrackingType.Canceled -> false
                is OrderTrackingType.Unknown -> false
                else -> true
            }

        if (showProgressIndicator) {
            lazyColumn.item {
                ProgressIndicatorItem(uiModel)(this)
            }
        }

        // True only for a valid Scheduled order in one of the six listed pre-dispatch states. For
        // example, a scheduled delivery in Preparing gives true, but the same order
        // OutForDelivery, or an unscheduled order, gives false.
        val isScheduledPhase =
            if (uiModel.orderSchedule is OrderScheduleModel.Scheduled && uiModel.orderSchedule.isValidOrderSchedule()) {
                when (uiModel.orderTrackingType) {
                    is OrderTrackingType.DeliveryProgress.FindingRider -> true
                    is OrderTrackingType.DeliveryProgress.OrderForLater -> true
                    is OrderTrackingType.DeliveryProgress.Preparing -> true
                    is OrderTrackingType.DeliveryProgress.Confirming -> true
                    is OrderTrackingType.PickupProgress.Confirming -> true
                    is OrderTrackingType.PickupProgress.Preparing -> true
                    else -> false
                }
            } else {
                false
            }

        val estimateTimeRes: Int? = uiModel.orderTrackingType?.estimatedTimeRes

        // At most one time row is added. The scheduled status wins over the estimate, and neither
        // row appears when the type has no estimated time resource.
        if (isScheduledPhase) {
            lazyColumn.item {
                // Scheduled Flow Handling
                StatusText(uiModel)(this)
            }
        }
        else if (estimateTimeRes != null) {
            // With Estimated Time Handling
            lazyColumn.item {
                EstimatedTimeText(uiModel)(this)
            }
        }

        // Added only when the order code has text. It also receives the estimate resource and the
        // scheduled flag computed above.
        if (StringUtils.hasText(uiModel.orderDetailsUiModel.code)) {
            lazyColumn.item {
                ResourceText(uiModel, estimateTimeRes, isScheduledPhase)(this)
            }
        }

        // While loading, the buttons are left out and a spacer is added at the end instead.
        if (!isLoading) {
            lazyColumn.item {
                ButtonRow(onCancelClick, onConfirmClick)(this)
            }
        }


        if (uiModel.orderTrackingType is OrderTrackingType.DeliveryProgress.Preparing ||
            uiModel.orderTrackingType is OrderTrackingType.DeliveryProgress.OutForDelivery ||
            uiModel.orderTrackingType is OrderTrackingType.DeliveryProgress.Delivered
        ) {
            // For Preparing and OutForDelivery, the rider's onCall goes to onAddressClick; for
            // Delivered it is null. No rider row appears when riderUiModel is null.
            val whetherToShowReadReceipt = uiModel.orderTrackingType !is OrderTrackingType.DeliveryProgress.Delivered
            if (uiModel.riderUiModel != null) {
                lazyColumn.item {
                    RiderDetails(
                        uiModel.riderUiModel,
                        modifier = Modifier.padding(top = AppTheme2.dimensions.contentPadding()),
                        onCall = if (whetherToShowReadReceipt) onAddressClick else null,
                    )
                }
            }
        }

        // The address row and the summary row are added for every tracking type and loading state.
        lazyColumn.item {
            AddressDetails(
                orderDetailsUiModel = uiModel.orderDetailsUiModel,
                onClickPhone = onAddressClick,
                onClickGetDirections = onPickupClick,
                modifier = Modifier.padding(top = AppTheme2.dimensions.contentPadding())
            )
        }

        lazyColumn.item {
            OrderSummaryItem(
                uiState,
                uiModel,
                paymentInfo,
                showProgressIndicator,
                onHelpClick
            )(this)
        }

        if (isLoading) {
            lazyColumn.item {
                Spacer(modifier = Modifier.height(AppSizes.spacerHeight()))
            }
        }
    }
}
