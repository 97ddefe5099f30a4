package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources.R.string as ResourceIds
import app.typography.getTimeFormatPattern
import app.typography.is24HourFormat
import app.typography.isPaymentActionable
import app.typography.isRetryablePayment
import app.typography.toDisplayOrderTrackingStatusText
import app.util.format
import app.util.isToday
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Display model for one order, built by toOrderUiModel; most fields are nullable because the
 * source order may lack them.
 */
data class OrderUiModel(
    val id: String,
    val storeName: String,
    val storeId: String,
    val orderType: OrderType?,
    val quantity: Int,
    val totalCost: BigDecimal,
    val uiOrderStatus: UiOrderStatus?,
    val orderSchedule: OrderScheduleModel?,
    val fulfillmentMethod: FulfillmentMethod?,
    val itemList: List<OrderModel.LineItemModel>?,
    val orderSubmittedDateTime: LocalDateTime?,
    val estimatedTimeStart: LocalDateTime?,
    val estimatedTimeEnd: LocalDateTime?,
    val paymentMethod: PaymentMethod?,
    val paymentStatus: PaymentStatus?
) {

    val canBeReordered: Boolean
        get() = isPaymentActionable(
            orderStatus = uiOrderStatus,
            paymentMethod = paymentMethod,
            paymentStatus = paymentStatus
        )

    val canBeCancelled: Boolean
        get() = isRetryablePayment(
            orderStatus = uiOrderStatus,
            paymentMethod = paymentMethod,
            paymentStatus = paymentStatus
        )

    val isTrackable: Boolean
        get() {
            // A null status is not in this list, so an order with no mapped status counts as
            // trackable.
            return uiOrderStatus !in listOf(
                UiOrderStatus.CanceledStatus,
                UiOrderStatus.OrderDeliveredStatus,
                UiOrderStatus.CompletedStatus,
                UiOrderStatus.PendingPaymentStatus
            )
        }

    val description: String?
        @Composable
        get() {
            // Any status not listed below, including null, shows the title followed by the
            // estimated time range.
            return when (uiOrderStatus) {
                UiOrderStatus.PendingPaymentStatus -> {
                    stringResource(id = ResourceIds.orderDescriptionPendingPayment)
                }

                UiOrderStatus.FindingRiderStatus -> {
                    stringResource(id = ResourceIds.orderDescriptionFindingRider)
                }

                UiOrderStatus.ScheduledOrderStatus -> {
                    val uiStatus = toDisplayOrderTrackingStatusText(
                        orderSchedule = orderSchedule,
                        originalTextId = ResourceIds.orderDescriptionScheduled
                    )
                    uiStatus
                }

                UiOrderStatus.ConfirmingYourOrderStatus -> {
                    stringResource(id = ResourceIds.orderDescriptionConfirming)
                }

                // These statuses have no description.
                UiOrderStatus.ReadyForPickupStatus,
                UiOrderStatus.OrderDeliveredStatus,
                UiOrderStatus.CanceledStatus,
                UiOrderStatus.CompletedStatus -> null

                else -> {
                    "$estimatedTimeTitle $formattedEstimatedTime"
                }
            }
        }

    val formattedOrderSubmittedDateTime: String
        @Composable
        get() {
            val datePattern = if (LocalContext.current.is24HourFormat()) {
                "dd MMM yyy, H:mm"
            } else {
                "dd MMM yyy, h:mm a"
            }
            // A missing submission time gives an empty string.
            return orderSubmittedDateTime?.format(datePattern) ?: ""
        }

    private val formattedEstimatedTime: String
        @Composable
        get() {
            val context = LocalContext.current

            // The date is only shown when the estimated start is not today.
            val formattedEstimatedTimeStarts = estimatedTimeStart?.let {
                // For example, a start tomorrow becomes the date, a space, then the time; a start
                // today becomes the time alone.
                buildString {
                    val timeStartsDate = it.toLocalDate()
                    if (!timeStartsDate.isToday()) {
                        append("${it.format("dd MMM yyyy")} ")
                    }
                    // The time pattern comes from the context, so it follows the device's time
                    // format setting.
                    append(it.format(context.getTimeFormatPattern()))
                }
            }.orEmpty()

            // A missing start or end leaves that slot empty, but the range format is still
            // applied.
            val formattedEndTimes = estimatedTimeEnd
                ?.format(context.getTimeFormatPattern())
                .orEmpty()

            return stringResource(
                id = ResourceIds.estimatedTimeRangeFormat,
                formattedEstimatedTimeStarts,
                formattedEndTimes
            )
        }

    private val estimatedTimeTitle: String
        @Composable
        get() {
            // Any other type, including null, falls back to the pickup title.
            return if (orderType == OrderType.Delivery) {
                stringResource(id = ResourceIds.estimatedDeliveryTimeTitle)
            } else {
                stringResource(id = ResourceIds.estimatedPickupTimeTitle)
            }
        }

}
