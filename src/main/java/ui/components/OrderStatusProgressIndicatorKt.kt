/*
 * Draws a horizontal order-progress tracker: step icons joined by thin lines, with the delivery or
 * pickup layout chosen by a flag. Each status is looked up in one of two level tables to find the
 * highest step it has reached. getTintColor compares that level with each icon's index to choose
 * an active or inactive tint. A line normally takes the tint of the step that follows it. While
 * the order sits at the step before a line, that line plays a grow-from-left animation; the
 * animation transition is the only state these composables keep.
 */
package ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as DrawableIds
import app.store3.OrderTrackingType
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.util.orZero

// Highest step index reached for each status; -1 means no step is reached yet
private val deliveryTintLevels = mapOf(
    OrderTrackingType.PendingPayment to -1,
    OrderTrackingType.DeliveryProgress.Confirming to 0,
    OrderTrackingType.DeliveryProgress.FindingRider to 1,
    OrderTrackingType.DeliveryProgress.OrderForLater to -1,
    OrderTrackingType.DeliveryProgress.Preparing to 2,
    OrderTrackingType.DeliveryProgress.OutForDelivery to 3,
    OrderTrackingType.DeliveryProgress.Delivered to 4
)

/**
 * Same scheme as the delivery table, but pickup has four steps (0 to 3) and no rider step;
 * PendingPayment at -1 leaves every pickup icon inactive.
 */
private val pickupTintLevels = mapOf(
    OrderTrackingType.PendingPayment to -1,
    OrderTrackingType.PickupProgress.Confirming to 0,
    OrderTrackingType.PickupProgress.Preparing to 1,
    OrderTrackingType.PickupProgress.ReadyForPickup to 2,
    OrderTrackingType.PickupProgress.PickedUp to 3
)

/**
 * Entry point; it only dispatches, so both branches must accept the same status type even though
 * each table covers a different set of statuses.
 */
@Composable
fun OrderStatusProgressIndicator(
    isDelivery: Boolean,
    orderTrackingType: OrderTrackingType,
    modifier: Modifier = Modifier
) {
    if (isDelivery) {
        DeliveryOrderStatusProgressIndicator(orderTrackingType, modifier)
    } else {
        PickupOrderStatusProgressIndicator(orderTrackingType, modifier)
    }
}

@Composable
private fun DeliveryOrderStatusProgressIndicator(
    orderTrackingType: OrderTrackingType,
    modifier: Modifier = Modifier
) {
    // Icons keep their natural width and lines use weight 1f, so the lines split whatever width is
    // left equally after icons and itemSpacing gaps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Icon indices 0 to 4 match the table levels. For example, Preparing (level 2) lights
        // indices 0, 1 and 2 and leaves 3 and 4 inactive.
        val colorConfirmed = getTintColor(deliveryTintLevels, orderTrackingType, 0)

        val colorRider = getTintColor(deliveryTintLevels, orderTrackingType, 1)

        val colorPreparing = getTintColor(deliveryTintLevels, orderTrackingType, 2)

        val colorOutForDelivery = getTintColor(deliveryTintLevels, orderTrackingType, 3)

        val colorCompleted = getTintColor(deliveryTintLevels, orderTrackingType, 4)

        Icon(
            painter = painterResource(DrawableIds.icStepConfirmed),
            contentDescription = null,
            tint = colorConfirmed
        )
        // The first line animates both while confirming and before payment. Pending payment is at
        // level -1, so this line pulses on an inactive base.
        val indicatorPending = orderTrackingType == OrderTrackingType.DeliveryProgress.Confirming
                || orderTrackingType.isPendingPayment // Show indicator animation for pending payment as well

        IndicatorLine(
            color = colorRider,
            indicatorPending = indicatorPending,
            modifier = Modifier.weight(1f)
        )
        // OrderForLater drops the rider icon and its trailing line, so the first line leads
        // straight to the preparing icon but still uses colorRider. At level -1 everything is
        // inactive anyway.
        if (orderTrackingType !is OrderTrackingType.DeliveryProgress.OrderForLater) {
            Icon(
                painter = painterResource(DrawableIds.icStepRider),
                contentDescription = null,
                tint = colorRider
            )
            // Animates while a rider is being found (level 1), which is the gap between the rider
            // and preparing icons.
            IndicatorLine(
                color = colorPreparing,
                indicatorPending = orderTrackingType == OrderTrackingType.DeliveryProgress.FindingRider,
                modifier = Modifier.weight(1f)
            )
        }
        Icon(
            painter = painterResource(DrawableIds.icStepPreparing),
            contentDescription = null,
            tint = colorPreparing
        )
        // Each later line animates only for the status one level below the icon it leads to, so at
        // most one line in the row is pulsing.
        IndicatorLine(
            color = colorOutForDelivery,
            indicatorPending = orderTrackingType == OrderTrackingType.DeliveryProgress.Preparing,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(DrawableIds.icStepOutForDelivery),
            contentDescription = null,
            tint = colorOutForDelivery
        )
        IndicatorLine(
            color = colorCompleted,
            indicatorPending = orderTrackingType == OrderTrackingType.DeliveryProgress.OutForDelivery,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(DrawableIds.icStepCompleted),
            contentDescription = null,
            tint = colorCompleted
        )
    }
}

@Composable
private fun PickupOrderStatusProgressIndicator(
    orderTrackingType: OrderTrackingType,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Pickup indices 0 to 3 match pickupTintLevels. For example, ReadyForPickup (level 2)
        // lights confirmed, preparing and ready, and leaves completed inactive.
        val colorConfirmed = getTintColor(pickupTintLevels, orderTrackingType, 0)

        val colorPreparing = getTintColor(pickupTintLevels, orderTrackingType, 1)

        val colorReadyForPickup = getTintColor(pickupTintLevels, orderTrackingType, 2)

        val colorCompleted = getTintColor(pickupTintLevels, orderTrackingType, 3)

        Icon(
            painter = painterResource(DrawableIds.icStepConfirmed),
            contentDescription = null,
            tint = colorConfirmed
        )
        // As in the delivery row, pending payment animates the first line even though no step is
        // lit yet.
        val indicatorPending = orderTrackingType == OrderTrackingType.PickupProgress.Confirming
                || orderTrackingType.isPendingPayment // Show indicator animation for pending payment as well
        IndicatorLine(
            color = colorPreparing,
            indicatorPending = indicatorPending,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(DrawableIds.icStepPreparing),
            contentDescription = null,
            tint = colorPreparing
        )
        IndicatorLine(
            color = colorReadyForPickup,
            indicatorPending = orderTrackingType == OrderTrackingType.PickupProgress.Preparing,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(DrawableIds.icStepReadyForPickup),
            contentDescription = null,
            tint = colorReadyForPickup
        )
        // Animates while the order is ready for pickup, pointing toward the completed icon.
        IndicatorLine(
            color = colorCompleted,
            indicatorPending = orderTrackingType == OrderTrackingType.PickupProgress.ReadyForPickup,
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(DrawableIds.icStepCompleted),
            contentDescription = null,
            tint = colorCompleted
        )
    }
}

// Active color once the status has reached the given step, inactive color otherwise
@Composable
private fun getTintColor(
    levels: Map<OrderTrackingType, Int>,
    orderTrackingType: OrderTrackingType,
    iconLevel: Int
): Color {
    // A status missing from the table yields null, and that null passes through orZero before the
    // comparison. A level of -1 is below every icon index, so nothing lights. The comparison is
    // >=, so the step at the current level counts as reached.
    return if (levels[orderTrackingType].orZero() >= iconLevel) {
        AppTheme2.colors.accent.active
    } else {
        AppTheme2.colors.neutral.inactive
    }
}

/**
 * Draws one connector: a solid bar in the given color, plus an optional active-colored bar drawn
 * on top that grows across it on repeat.
 */
@Composable
private fun IndicatorLine(
    color: Color,
    indicatorPending: Boolean,
    modifier: Modifier = Modifier
) {
    // The clip is applied before the height, so the 2dp bar gets fully rounded ends, and the
    // animated overlay is clipped to the same shape.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .height(2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .background(color = color)
                .fillMaxSize()
        )

        // Progress indicator if required
        if (indicatorPending) {
            // Add infinite transition using animateFloat
            val infiniteTransition = rememberInfiniteTransition(label = "Progress indicator infinite transition")
            // Runs 0 to 1 over 1000ms after a 200ms delay each cycle, then Restart jumps back to 0
            // rather than shrinking.
            val scale by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, delayMillis = 200),
                    repeatMode = RepeatMode.Restart
                ), label = "Progress indicator scale"
            )
            // Scaling happens in the graphics layer, so layout size never changes; only the drawn
            // overlay grows.
            val scaleModifier = Modifier.graphicsLayer {
                scaleX = scale
                scaleY = scale
                // Pivot at the left edge, vertically centred, so at scale 0.5 the overlay covers
                // the left half of the line at 1dp tall and grows rightward.
                transformOrigin = TransformOrigin(0f, 0.5f)
            }
            // Drawn after the base box, so it paints over it. The clip on the parent box keeps it
            // inside the rounded line.
            Box(
                modifier = scaleModifier
                    .background(color = AppTheme2.colors.accent.active)
                    .fillMaxSize()
            )
        }

    }
}

/**
 * Design-time preview; one variant is rendered for each value from OrderStatusPreviewProvider,
 * inside the app theme.
 */
@Preview(showBackground = true)
@Composable
private fun OrderStatusProgressIndicatorPreview(
    @PreviewParameter(OrderStatusPreviewProvider::class) previewData: OrderStatusPreviewProvider.OrderStatusPreviewData
) {
    RensavelTheme {
        TODO()
    }
}
