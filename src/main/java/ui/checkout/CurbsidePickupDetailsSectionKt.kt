/*
 * Renders a curbside pickup form with a title, a subtitle and two single-line text fields, one for
 * vehicle color and one for plate number. The composable keeps no state of its own. It shows the
 * values it is given and reports each edit through the callbacks. The caller must store the
 * filtered text and pass it back before it appears in the fields.
 */
package ui.checkout

import app.theme.AppTheme as AppTheme2
import app.theme.normal
import app.resources.R.string as ResourceIds
import app.typography.TextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme3.RensavelTheme
import components.AppTextField

@Composable
fun CurbsidePickupDetailsSection(
  vehicleColor: String?,
  plateNumber: String?,
  onVehicleColorChanged: (String) -> Unit,
  onPlateNumberChanged: (String) -> Unit,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
) {
  // These three values are read from the theme on each composition and supply the colors, spacing
  // and text styles used below.
  val dims = AppTheme2.colors
  val spacing = AppTheme2.dimensions
  val typography = AppTheme2.typography

  // The caller's modifier is applied first, then the background and large padding, and the
  // children are stacked from the top and aligned to the start edge.
  Column(
    modifier.background(dims.screenBackground).padding(spacing.paddingLarge),
    Arrangement.Top,
    Alignment.Start,
  ) {
    Text(
      stringResource(ResourceIds.curbsidePickupTitle),
      style = TextStyles.withColor(TextStyles.bold(typography.bodyLarge), dims.text.primary),
    )

    Spacer(Modifier.height(spacing.spacingMedium))

    Text(
      stringResource(ResourceIds.curbsidePickupSubtitle),
      style = TextStyles.withColor(typography.bodySmall.normal(), dims.text.secondary),
    )

    Spacer(Modifier.height(spacing.paddingLarge))

    // A null vehicleColor is shown as an empty field, and the same holds for plateNumber below.
    AppTextField(
      value = vehicleColor ?: "",
      onValueChange = { value ->
        // Only allow letters
        val filtered = value.filter { it.isLetter() }
        onVehicleColorChanged(filtered)
        onClick?.invoke()
      },
      placeholder = stringResource(ResourceIds.vehicleColorPlaceholder),
      supportingText = stringResource(ResourceIds.vehicleColorSupportingText),
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next,
      ),
      singleLine = true,
      maxLines = 1,
    )

    Spacer(Modifier.height(spacing.spacingSmall))

    AppTextField(
      value = plateNumber ?: "",
      onValueChange = { value ->
        // Only allow letters and digits (no symbols or spaces)
        val filtered = value.filter { it.isLetterOrDigit() }
        onPlateNumberChanged(filtered)
        onClick?.invoke()
      },
      placeholder = stringResource(ResourceIds.plateNumberPlaceholder),
      supportingText = stringResource(ResourceIds.plateNumberSupportingText),
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Ascii,
        imeAction = ImeAction.Done,
      ),
      singleLine = true,
      maxLines = 1,
    )
  }
}

/**
 * The preview receives an item from ItemParamProvider and wraps its content in RensavelTheme.
 */
@Preview
@Composable
private fun CurbsidePickupDetailsSectionPreview(
  @PreviewParameter(ItemParamProvider::class) item: ItemParamProvider.ItemValue,
) {
  RensavelTheme {
  }
}
