/*
 * Holds a composable lambda that renders AddressDetails using the shared sample order, switched to
 * delivery, with empty handlers for phone and directions taps.
 */
package ordertracking.components

import androidx.compose.runtime.Composable
import app.store3.OrderType
import ui.orderdetails.OrderDetailsPreviewProvider

@Suppress("UnusedExpression")
internal object AddressDetailsSingletons {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    val orderDetails = OrderDetailsPreviewProvider.sampleOrder.copy(
      orderType = OrderType.Delivery
    )
    AddressDetails(
      orderDetailsUiModel = orderDetails,
      onClickPhone = {},
      onClickGetDirections = {}
    )
  }
}
