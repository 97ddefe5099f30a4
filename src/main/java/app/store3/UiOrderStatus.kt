/*
 * Gives each order status its resource ids for a detail label, a home label and an icon. Core
 * states are singleton objects; UnknownStatus carries an outside name that is shown as is.
 * Composable getters turn the ids into strings, painters and tag colors from AppTheme, so they can
 * only be read inside a composition. Any id may be null, and each getter decides whether that
 * yields an empty string, null or a default.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableResources
import app.resources.R.string as StringResources
import app.theme.AppTheme
import app.theme.bold
import app.ui.components.AppTagDefaults

/**
 * rawName is set only by UnknownStatus; every object keeps the empty default.
 */
sealed class UiOrderStatus(
    private val localizedNameRes: Int?,
    private val homeLocalizedNameRes: Int?,
    private val iconRes: Int?,
    private val rawName: String = "",
) {
    // ============= Other States =============
    data class UnknownStatus(val name: String) : UiOrderStatus(
        localizedNameRes = null,
        homeLocalizedNameRes = null,
        iconRes = DrawableResources.dismiss,
        rawName = name
    )

    // ================= Core States =================
    data object CanceledStatus : UiOrderStatus(
        localizedNameRes = StringResources.order_details_canceled,
        homeLocalizedNameRes = StringResources.canceled,
        iconRes = DrawableResources.canceled
    )

    /**
     * Several states share the dismiss icon, so the icon alone does not tell them apart.
     */
    data object ScheduledOrderStatus : UiOrderStatus(
        localizedNameRes = StringResources.order_details_scheduled_order,
        homeLocalizedNameRes = StringResources.scheduled_order,
        iconRes = DrawableResources.dismiss
    )

    data object PendingPaymentStatus : UiOrderStatus(
        localizedNameRes = StringResources.order_details_pending_payment,
        homeLocalizedNameRes = StringResources.pending_payment,
        iconRes = DrawableResources.dismiss
    )

    data object FindingRiderStatus : UiOrderStatus(
        localizedNameRes = StringResources.order_details_finding_rider,
        homeLocalizedNameRes = StringResources.finding_rider,
        iconRes = DrawableResources.finding_rider
    )

    /**
     * The home label comes from a different string key than the detail label.
     */
    data object PreparingYourFoodStatus : UiOrderStatus(
        localizedNameRes = StringResources.order_details_preparing_your_food,
        homeLocalizedNameRes = StringResources.order_details_in_your_bag,
        iconRes = DrawableResources.dismiss_round
    )

    data object OrderDeliveredStatus : UiOrderStatus(
        localizedNameRes = StringResources.order_details_delivered,
        homeLocalizedNameRes = StringResources.order_details_delivered,
        iconRes = DrawableResources.checkmark_outline
    )

    data object OutForDeliveryStatus : UiOrderStatus(
        localizedNameRes = StringResources.OUT_FOR_DELIVERY,
        homeLocalizedNameRes = StringResources.OUT_FOR_DELIVERY,
        iconRes = DrawableResources.located
    )

    data object CompletedStatus : UiOrderStatus(
        localizedNameRes = StringResources.COMPLETED,
        homeLocalizedNameRes = StringResources.order_completed,
        iconRes = DrawableResources.checkmark_outline
    )

    data object ReadyForPickupStatus : UiOrderStatus(
        localizedNameRes = StringResources.READY_FOR_PICKUP,
        homeLocalizedNameRes = StringResources.READY_FOR_PICKUP,
        iconRes = DrawableResources.store
    )

    data object ConfirmingYourOrderStatus : UiOrderStatus(
        localizedNameRes = StringResources.CONFIRMING_YOUR_ORDER,
        homeLocalizedNameRes = StringResources.CONFIRMING_YOUR_ORDER,
        iconRes = DrawableResources.dismiss
    )

    /**
     * With no home label and no icon, homeLocalizedName and icon return null for this state.
     */
    data object PaymentFailedStatus : UiOrderStatus(
        localizedNameRes = StringResources.PAYMENT_FAILED,
        homeLocalizedNameRes = null,
        iconRes = null
    )

    // ================= Composables =================
    val localizedName: String
        @Composable
        get() {
            // UnknownStatus("ON_HOLD") gives "ON_HOLD" with no lookup; for other states a null id
            // becomes "" through the elvis, so this never returns null.
            return when (this@UiOrderStatus) {
                is UnknownStatus -> rawName
                else -> localizedNameRes?.let { stringResource(it) }
            } ?: ""
        }

    val homeLocalizedName: String?
        @Composable
        get() {
            // No fallback here, so PaymentFailedStatus yields null and callers must handle it.
            return when (this@UiOrderStatus) {
                is UnknownStatus -> rawName
                else -> homeLocalizedNameRes?.let { stringResource(it) }
            }
        }

    val orderDetailsLocalizedName: String
        @Composable
        get() {
            // Only CanceledStatus shows its own label; every other state, UnknownStatus included,
            // shows the COMPLETED string.
            return if (this@UiOrderStatus is CanceledStatus) {
                this@UiOrderStatus.localizedName
            } else stringResource(StringResources.COMPLETED)
        }

    val icon: Painter?
        @Composable
        get() {
            // Null only for PaymentFailedStatus, the sole state without an icon id.
            return iconRes?.let { painterResource(it) }
        }

    val tagStyles: AppTagDefaults.Styles
        @Composable
        get() {
            // Starts from the default tag styles and overrides only text color, text style and
            // background, keeping the other defaults.
            val tagStyles = AppTagDefaults.styles()

            // Four groups: danger for canceled or failed payment, neutral for finished or unknown,
            // warning for pending payment, primary for the rest; OutForDeliveryStatus, for
            // example, falls to primary.
            val backgroundColor = when (this@UiOrderStatus) {
                is CanceledStatus,
                is PaymentFailedStatus -> AppTheme.colors.danger.background

                is OrderDeliveredStatus,
                is CompletedStatus,
                is UnknownStatus -> AppTheme.colors.neutral.text

                is PendingPaymentStatus -> AppTheme.colors.warning.background

                else -> AppTheme.colors.primary.background
            }

            // Uses the same grouping as the background, so each tag keeps a matching color pair;
            // pending payment takes the warning border color as its text.
            val textColor = when (this@UiOrderStatus) {
                is CanceledStatus,
                is PaymentFailedStatus -> AppTheme.colors.danger.foreground

                is OrderDeliveredStatus,
                is CompletedStatus,
                is UnknownStatus -> AppTheme.colors.neutral.textMuted

                is PendingPaymentStatus -> AppTheme.colors.warning.border

                else -> AppTheme.colors.primary.foreground
            }

            // The bold labelLarge style applies to every status.
            return tagStyles.copy(
                textColor = textColor, textStyle = AppTheme.typography.labelLarge.bold(),
                backgroundColor = backgroundColor
            )
        }
}
