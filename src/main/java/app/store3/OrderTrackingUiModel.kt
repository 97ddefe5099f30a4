/*
 * Combines an order's tracking status with its timing, delay and acceptance data and derives what
 * the tracking screen displays. A delayed order overrides the status's drawable, subtitle and
 * subtitle color. The estimated-time text combines the status's resource with the start and end
 * times.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableResources
import app.resources.R.string as StringResources
import app.theme.AppTheme as AppTheme2
import app.typography.getTimeFormatPattern
import app.util.format
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import rider.model.RiderUiModel
import java.time.LocalDateTime

data class OrderTrackingUiModel(
    val orderTrackingType: OrderTrackingType?,
    private val estimatedTimeStart: LocalDateTime?,
    private val estimatedTimeEnd: LocalDateTime?,
    val orderDetailsUiModel: OrderDetailsUiModel,
    val isDelivery: Boolean,
    val isRecalled: Boolean,
    val riderUiModel: RiderUiModel?,
    val orderSchedule: OrderScheduleModel?,
    val fulfillmentMethod: FulfillmentMethod?,
    private val isOrderDelayed: Boolean,
    private val isImmediateOrder: Boolean,
    private val isAccepted: Boolean,
    private val acceptedAt: LocalDateTime?,
    private val paymentMethod: PaymentMethod? = null,
    private val paymentStatus: PaymentStatus? = null
) {
    /**
     * Delay wins over any status, and a null status falls back to the default drawable.
     */
    val colorIndex get() = if (isOrderDelayed) {
        DrawableResources.delayedStatus
    } else {
        orderTrackingType?.colorIndex ?: DrawableResources.defaultStatus
    }

    // True when an accepted immediate order has waited longer than the given minutes.
    fun isAcceptedOverdue(minutes: Int): Boolean {
        // Overdue once acceptedAt plus the given minutes is in the past. For example, an order
        // accepted at 12:00 with 15 minutes is overdue from 12:15 on. A null acceptedAt leaves
        // this null.
        val isOverdue = acceptedAt?.plusMinutes(minutes.toLong())?.isBefore(LocalDateTime.now())
        // An order flagged as delayed is never reported as overdue.
        return isImmediateOrder && isAccepted && !isOrderDelayed && isOverdue.isTrue
    }

    @Composable
    fun getEstimatedTime(): String {
        // The return inside let exits the function directly, so the outer orEmpty only applies
        // when the status has no estimatedTimeRes.
        return orderTrackingType?.estimatedTimeRes?.let { estimatedTimeRes ->
            val context = LocalContext.current
            val estimatedTimeStartStr = estimatedTimeStart?.let { it.format(context.getTimeFormatPattern()) }.orEmpty()
            val estimatedTimeEndStr = estimatedTimeEnd?.let { it.format(context.getTimeFormatPattern()) }.orEmpty()
            // If start and end format as 14:00 and 14:30, this gives "14:00 - 14:30". Without an
            // end, only the start is used, and with neither the resource gets an empty string.
            val estimatedTimeStr = if (estimatedTimeEndStr.isEmpty()) estimatedTimeStartStr else "$estimatedTimeStartStr - $estimatedTimeEndStr"
            return stringResource(estimatedTimeRes, estimatedTimeStr)
        }.orEmpty()
    }

    @Composable
    fun getSubtitle(): String {
        return when {
            // Delay takes precedence over every status, Canceled included.
            isOrderDelayed -> stringResource(StringResources.orderDelayedSubtitle)
            orderTrackingType == OrderTrackingType.Canceled -> {
                // The cancellation reason from the order details takes priority over the generic
                // canceled subtitle.
                orderDetailsUiModel.cancellationReasonResId?.let { stringResource(it) }
                    ?: orderTrackingType.subtitleRes?.let { stringResource(it) }
            }

            else -> orderTrackingType?.subtitleRes?.let { stringResource(it) }
        }.orEmpty()
    }

    @Composable
    fun getSubtitleColor() =
        if (isOrderDelayed) {
            // Matches getSubtitle, which shows the delay subtitle in exactly this case.
            AppTheme2.colors.danger.text
        } else {
            AppTheme2.colors.content.secondary
        }
}
