/*
 * Shows the order number line by formatting the orderNumberText resource with the order code, in
 * label style with the secondary text color.
 */
package app.orders.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.store3.OrderTrackingUiModel
import app.theme.AppTheme
import app.theme.withColor as applyStyle
import app.theme.normal as asResourceStyle
import app.resources.R.string as ResourceIds

/**
 * orderIndex is only checked for null; its value never changes the output.
 */
internal class ResourceText(
  private val orderTracking: OrderTrackingUiModel,
  private val orderIndex: Int?,
  private val isCompact: Boolean
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    scope.run {
      with(AppTheme) {
        Text(
          text = stringResource(
            ResourceIds.orderNumberText,
            orderTracking.orderDetailsUiModel.code
          ),
          style = typography.label.asResourceStyle().applyStyle(
            color = colors.text.secondary
          ),
          // Top spacing only applies when there is no index and the layout isn't compact
          modifier = if (orderIndex == null && !isCompact) {
            // For example, orderIndex = 0 with isCompact = false still skips this branch, because
            // an index of zero is non-null.
            Modifier.padding(top = dimensions.smallSpacing)
          } else {
            // The bare Modifier adds no padding, so the text has no top gap.
            Modifier
          }
        )
      }
    }
  }
}
