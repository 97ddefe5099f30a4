/*
 * Shows the order title in bold title style with the primary text color. The tracking type's title
 * function builds it from the localized order type name.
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
import app.theme.bold as asHeadingStyle

internal class TitleText(
  private val orderTracking: OrderTrackingUiModel
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    scope.run {
      with(AppTheme) {
        // If orderType is null, title receives an empty name. If orderTrackingType is null, the
        // Text still composes with empty text and keeps its top padding, unlike
        // ProgressIndicatorItem, which composes nothing.
        Text(
          text = orderTracking.orderTrackingType?.title(
            orderTracking.orderDetailsUiModel.orderType?.localizedName.orEmpty()
          ).orEmpty(),
          style = typography.title.asHeadingStyle().applyStyle(
            color = colors.text.primary
          ),
          modifier = Modifier.padding(top = dimensions.smallSpacing)
        )
      }
    }
  }
}
