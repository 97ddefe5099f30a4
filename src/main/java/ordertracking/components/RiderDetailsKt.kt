/*
 * Renders a bordered card with a rider's avatar, name, vehicle line and an optional call button,
 * all styled from AppTheme values. One row holds the avatar, then a text column, then the button.
 * The text column takes the width left over, so the button stays at the end. The vehicle line
 * joins brand and number with a separator string. A preview shows the card with sample data.
 */
package ordertracking.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme.medium
import app.theme.withColor
import app.theme3.RensavelTheme
import rider.model.RiderUiModel

/**
 * A null onCall hides the call button. The separator is read from string resources unless the
 * caller passes one.
 */
@Composable
fun RiderDetails(
  riderUiModel: RiderUiModel,
  onCall: ((String) -> Unit)?,
  modifier: Modifier = Modifier,
  separator: String = stringResource(ResourceIds.separator),
) {
  val dimensionTheme = AppTheme

  // The border comes before the padding, so the padding sits inside the border.
  Column(
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top,
    modifier = modifier
      .border(
        width = 1.dp,
        color = dimensionTheme.colors.content.border,
        shape = dimensionTheme.shapes.corners.medium
      )
      .padding(
        horizontal = dimensionTheme.dimensions.horizontalPadding,
        vertical = dimensionTheme.dimensions.verticalPadding
      )
      .fillMaxWidth(),
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(
        space = dimensionTheme.dimensions.itemSpacing,
      ),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // An unspecified tint keeps the drawable's own colors. Clipping happens before sizing, so
      // the image is cropped to a circle iconSize across.
      Icon(
        painter = painterResource(DrawableIds.rider),
        contentDescription = null,
        tint = Color.Unspecified,
        modifier = Modifier
          .clip(CircleShape)
          .size(iconSize)
      )

      // Weight 1f gives this column all the row width the avatar and button leave free.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = riderUiModel.name,
          style = dimensionTheme.typography.titleText.medium()
            .withColor(dimensionTheme.colors.content.text),
        )

        // Example: "Bajaj" and "ABC-123" give "Bajaj", then the separator, then "ABC-123". If
        // either part is empty, no separator is added, and if both are empty the text is empty.
        val vehicle = buildString {
          append(riderUiModel.vehicleBrand)
          if (riderUiModel.vehicleBrand.isNotEmpty() && riderUiModel.vehicleNumber.isNotEmpty()) append(
            separator
          )
          append(riderUiModel.vehicleNumber)
        }

        Text(
          text = vehicle,
          style = dimensionTheme.typography.subtitleText.withColor(dimensionTheme.colors.content.secondaryText),
          modifier = Modifier.padding(top = dimensionTheme.dimensions.textTopPadding)
        )
      }

      // The button appears only when there is both a handler and a non-empty phone, and a click
      // passes that phone to onCall.
      if (onCall != null && riderUiModel.phone.isNotEmpty())
        IconButton(
          onClick = { onCall(riderUiModel.phone) },
          content = {
            Icon(
              painter = painterResource(DrawableIds.call),
              contentDescription = null,
              tint = Color.Unspecified,
            )
          }
        )
    }
  }

}


@Preview(showBackground = true)
@Composable
private fun RiderDetailsPreview() {
  RensavelTheme {
    // A non-null no-op onCall together with a phone number makes the call button show in the
    // preview.
    RiderDetails(
      riderUiModel = RiderUiModel(
        name = "Rider",
        phone = "0000000000",
        vehicleBrand = "Bajaj",
        vehicleNumber = "ABC-123"
      ),
      onCall = { }
    )
  }
}

/**
 * Diameter of the circular avatar.
 */
private val iconSize = 40.dp
val spacing = 20.dp
