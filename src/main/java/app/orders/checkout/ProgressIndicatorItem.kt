/*
 * Draws the order status progress indicator at full width as one lazy-list entry, using the
 * delivery flag and tracking type from the model.
 */
package app.orders.checkout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderTrackingUiModel
import app.theme.AppTheme
import ui.components.OrderStatusProgressIndicator

internal class ProgressIndicatorItem(
  private val orderTracking: OrderTrackingUiModel
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    scope.run {
      with(AppTheme) {
        // run and with are inline, so the elvis return exits invoke itself: when orderTrackingType
        // is null, nothing is composed for this item.
        OrderStatusProgressIndicator(
          isDelivery = orderTracking.isDelivery,
          orderTrackingType = orderTracking.orderTrackingType ?: return,
          modifier = Modifier
            .padding(top = dimensions.smallSpacing)
            .fillMaxWidth()
        )
      }
    }
  }
}
