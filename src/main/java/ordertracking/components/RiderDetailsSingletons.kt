/*
 * Holds two composable lambdas: one draws the rider details icon at riderIconSize with the theme's
 * icon tint, and the other renders RiderDetails with a fixed sample rider and an empty name-change
 * handler.
 */
package ordertracking.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2
import rider.model.RiderUiModel

@Suppress("UnusedExpression")
internal object RiderDetailsSingletons {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    val iconId = DrawableIds.riderDetailsIcon
    Icon(
      painter = painterResource(iconId),
      contentDescription = null,
      modifier = Modifier.size(riderIconSize),
      tint = AppTheme2.colors.icon.tint
    )
  }

  val `lambda-2`: @Composable () -> Unit = @Composable {
    val rider = RiderUiModel("John Doe", "0987654321", "Honda CB", "A1234")
    RiderDetails(rider = rider, onRiderNameChanged = {})
  }

}
