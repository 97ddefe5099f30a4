/*
 * Wraps the OrderSummary component as one lazy-list entry, passing it the UI state, the tracking
 * model and the nullable payment info unchanged, with section spacing below.
 */
package app.orders.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderTrackingUiModel
import app.store3.PaymentInfoUiModel
import app.state3.UiState
import app.theme.AppTheme
import ordertracking.components.OrderSummary

internal class OrderSummaryItem(
  private val uiState: UiState,
  private val orderTracking: OrderTrackingUiModel,
  private val paymentInfo: PaymentInfoUiModel?,
  private val expanded: Boolean,
  private val onClick: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    scope.run {
      with(AppTheme) {
        // The expanded flag becomes showCancelOrder and onClick becomes the cancel-order handler,
        // so whether that action shows is decided by the caller's state.
        OrderSummary(
          paymentInfoUiState = uiState,
          orderTrackingUiModel = orderTracking,
          paymentInfo = paymentInfo,
          showCancelOrder = expanded,
          onClickCancelOrder = onClick,
          modifier = Modifier.padding(
            bottom = dimensions.sectionSpacing
          )
        )
      }
    }
  }
}
