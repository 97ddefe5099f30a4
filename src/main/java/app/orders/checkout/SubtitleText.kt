/*
 * Shows the subtitle from the order tracking model as one lazy-list entry, in body style with
 * tinySpacing above.
 */
package app.orders.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderTrackingUiModel
import app.theme.AppTheme
import app.theme.withColor as applyStyle
import app.theme.normal as asResourceStyle

internal class SubtitleText(
  private val orderTracking: OrderTrackingUiModel
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    scope.run {
      with(AppTheme) {
        // Unlike the other text items here, both the text and its color come from the model,
        // through getSubtitle and getSubtitleColor.
        Text(
          text = orderTracking.getSubtitle(),
          style = typography.body.asResourceStyle().applyStyle(
            color = orderTracking.getSubtitleColor()
          ),
          modifier = Modifier.padding(top = dimensions.tinySpacing)
        )
      }
    }
  }
}
