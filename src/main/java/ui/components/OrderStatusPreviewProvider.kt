/*
 * Supplies preview inputs for the order status progress indicator; the previews tool renders one
 * preview for each element of values, so the two entries give two previews.
 */
package ui.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.store3.OrderTrackingType

/**
 * A delivery and a pickup order on their way, for OrderStatusProgressIndicatorPreview.
 */
class OrderStatusPreviewProvider : PreviewParameterProvider<OrderStatusPreviewProvider.OrderStatusPreviewData> {
    /**
     * In each sample, isDelivery matches the tracking state's family: true goes with a
     * DeliveryProgress state and false with a PickupProgress one.
     */
    data class OrderStatusPreviewData(
        val isDelivery: Boolean,
        val orderTrackingType: OrderTrackingType,
    )

    override val values: Sequence<OrderStatusPreviewData> = sequenceOf(
        OrderStatusPreviewData(true, OrderTrackingType.DeliveryProgress.OutForDelivery),
        OrderStatusPreviewData(false, OrderTrackingType.PickupProgress.Preparing),
    )
}
