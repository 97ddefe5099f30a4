/*
 * Holds a composable lambda that builds a fixed delivery-tracking state and renders OrderSummary
 * with it. Data flows one way: the sample order switched to delivery, a rider and an ASAP schedule
 * feed OrderTrackingUiModel, which then goes to OrderSummary with cash payment info, the initial
 * UiState and an empty click handler.
 */
package ordertracking.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderTrackingType
import app.store3.OrderTrackingUiModel
import app.store3.OrderType
import app.store3.PaymentInfoUiModel
import app.store3.PaymentMethodVariant
import app.theme.AppTheme as AppTheme2
import com.dalnotec.template.core.model.OrderScheduleModel
import app.state3.UiState
import rider.model.RiderUiModel
import ui.orderdetails.OrderDetailsPreviewProvider
import java.time.LocalDateTime

@Suppress("UnusedExpression")
internal object OrderSummarySingletons {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    val uiState = UiState.Init
    val schedule: OrderScheduleModel = OrderScheduleModel.Asap
    val trackingType = OrderTrackingType.DeliveryProgress.DeliveryConfirming
    // The estimated window runs from 10:00 to 10:15 on the same day, a 15-minute span.
    val estimatedTimeStart = LocalDateTime.of(2024, 7, 18, 10, 0)
    val estimatedTimeEnd = LocalDateTime.of(2024, 7, 18, 10, 15)
    val orderDetails = OrderDetailsPreviewProvider.sampleOrder.copy(
      orderType = OrderType.Delivery
    )
    val rider = RiderUiModel("John Doe", "0987654321", "Honda CB", "A1234")
    val orderTracking = OrderTrackingUiModel(
      type = trackingType,
      estimatedTimeStart = estimatedTimeStart,
      estimatedTimeEnd = estimatedTimeEnd,
      orderDetails = orderDetails,
      showMessageOnOrderSummary = true,
      isTipVisible = false,
      riderDetails = rider,
      deliveryTimeType = schedule,
      null,
      false,
      false,
      false,
      null
    )
    val paymentInfo = PaymentInfoUiModel(
      paymentMethodVariant = PaymentMethodVariant.Offline.CashPaymentMethod()
    )
    OrderSummary(
      uiState = uiState,
      orderTracking = orderTracking,
      paymentInfo = paymentInfo,
      isPaymentProcessing = false,
      onClick = {},
      modifier = Modifier.padding(
        bottom = AppTheme2.dimensions.sectionSpacing
      )
    )
  }

}
