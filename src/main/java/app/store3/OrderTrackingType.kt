/*
 * Models each order status as a fixed object, except unrecognized statuses, which carry their raw
 * text. Statuses are grouped into pickup and delivery branches, plus payment, cancellation and
 * unknown cases. Each status bundles string resource ids for its title, subtitle and optional
 * estimated-time text, and a drawable resource id held in colorIndex. Screens render these through
 * the composable title helper or through OrderTrackingUiModel, which adds delay and cancellation
 * overrides.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableResources
import app.resources.R.string as StringResources

/**
 * The ids default to null so Unknown can omit them. colorIndex has no default and must be given by
 * every status, and label stays empty for every status except Unknown.
 */
sealed class OrderTrackingType(
    open val titleRes: Int? = null,
    open val subtitleRes: Int? = null,
    open val estimatedTimeRes: Int? = null,
    open val colorIndex: Int,
    open val label: String = "",
) {

    val isPendingPayment get() = this is PendingPayment

    // Unknown statuses show their raw label instead of a localized title.
    @Composable
    fun title(formatArg: String): String {
        // For other statuses, formatArg fills the title's placeholder, and a title without one
        // ignores it. A status with no titleRes yields an empty string.
        return if (this is Unknown) label else titleRes?.let { stringResource(it, formatArg) }.orEmpty()
    }

    data object PendingPayment : OrderTrackingType(
        titleRes = StringResources.pendingPaymentTitle,
        subtitleRes = StringResources.pendingPaymentSubtitle,
        colorIndex = DrawableResources.pendingPaymentStatus
    )

    /**
     * Redeclaring titleRes and subtitleRes as non-null Int forces every pickup state to supply
     * both. The values still pass to the base constructor, so code holding an OrderTrackingType
     * reads the same ids.
     */
    sealed class PickupProgress(
        override val titleRes: Int,
        override val subtitleRes: Int,
        override val estimatedTimeRes: Int? = null,
        override val colorIndex: Int
    ) : OrderTrackingType(
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        estimatedTimeRes = estimatedTimeRes,
        colorIndex = colorIndex,
    ) {
        /**
         * Shares the confirming title with DeliveryProgress.Confirming but is a distinct object,
         * so equality checks still tell pickup and delivery apart.
         */
        data object Confirming : PickupProgress(
            titleRes = StringResources.confirmingTitle,
            subtitleRes = StringResources.pickupConfirmingSubtitle,
            colorIndex = DrawableResources.defaultStatus,
        )

        /**
         * This is the only pickup state with estimatedTimeRes, so pickup orders get estimate text
         * only while preparing.
         */
        data object Preparing : PickupProgress(
            titleRes = StringResources.preparingTitle,
            subtitleRes = StringResources.pickupPreparingSubtitle,
            estimatedTimeRes = StringResources.pickupEstimatedTime,
            colorIndex = DrawableResources.preparingStatus
        )

        data object ReadyForPickup : PickupProgress(
            titleRes = StringResources.readyForPickupTitle,
            subtitleRes = StringResources.readyForPickupSubtitle,
            colorIndex = DrawableResources.readyForPickupStatus
        )

        data object PickedUp : PickupProgress(
            titleRes = StringResources.pickedUpTitle,
            subtitleRes = StringResources.pickedUpSubtitle,
            colorIndex = DrawableResources.completedStatus
        )
    }

    sealed class DeliveryProgress(
        override val titleRes: Int,
        override val subtitleRes: Int,
        override val estimatedTimeRes: Int? = null,
        override val colorIndex: Int
    ) : OrderTrackingType(
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        estimatedTimeRes = estimatedTimeRes,
        colorIndex = colorIndex
    ) {
        data object Confirming : DeliveryProgress(
            titleRes = StringResources.confirmingTitle,
            subtitleRes = StringResources.deliveryConfirmingSubtitle,
            colorIndex = DrawableResources.defaultStatus
        )

        /**
         * Preparing and OutForDelivery are the only delivery states that carry an estimate, and
         * both use the same delivery estimated-time string.
         */
        data object Preparing : DeliveryProgress(
            titleRes = StringResources.preparingTitle,
            subtitleRes = StringResources.deliveryPreparingSubtitle,
            estimatedTimeRes = StringResources.deliveryEstimatedTime,
            colorIndex = DrawableResources.preparingStatus
        )

        data object OutForDelivery : DeliveryProgress(
            titleRes = StringResources.outForDeliveryTitle,
            subtitleRes = StringResources.outForDeliverySubtitle,
            estimatedTimeRes = StringResources.deliveryEstimatedTime,
            colorIndex = DrawableResources.outForDeliveryStatus
        )

        data object Delivered : DeliveryProgress(
            titleRes = StringResources.deliveredTitle,
            subtitleRes = StringResources.deliveredSubtitle,
            colorIndex = DrawableResources.completedStatus
        )

        /**
         * FindingRider and OrderForLater set no estimatedTimeRes, so no estimate text is produced
         * in these states.
         */
        data object FindingRider : DeliveryProgress(
            titleRes = StringResources.findingRiderTitle,
            subtitleRes = StringResources.findingRiderSubtitle,
            colorIndex = DrawableResources.findingRiderStatus
        )

        data object OrderForLater : DeliveryProgress(
            titleRes = StringResources.orderForLaterTitle,
            subtitleRes = StringResources.orderForLaterSubtitle,
            colorIndex = DrawableResources.defaultStatus
        )

    }

    /**
     * This subtitle is only the fallback, because OrderTrackingUiModel.getSubtitle shows the
     * order's cancellation reason first when one exists.
     */
    data object Canceled : OrderTrackingType(
        titleRes = StringResources.canceledTitle,
        subtitleRes = StringResources.canceledSubtitle,
        colorIndex = DrawableResources.canceledStatus
    )

    /**
     * Passes no resource ids, so subtitle and estimate text come out empty downstream. As a data
     * class, two Unknown values with the same text are equal.
     */
    data class Unknown(private val title: String) : OrderTrackingType(
        colorIndex = DrawableResources.defaultStatus,
        label = title
    )
}
