/*
 * Shows a dialog saying the chosen store is outside the delivery radius. It has a title and
 * message from string resources, then a centered body line that names the store, with the store
 * name in the secondary color and the rest in the primary color. Both buttons only call onDismiss.
 */
package ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.theme.withColor
import app.theme.withTextAlign as withAlign

@Composable
public fun StoreOutsideDeliveryRadiusDialog(
    storeName: String,
    onDismiss: () -> Unit,
) {
  val title = stringResource(ResourceIds.save_my_delivery_address_toast_message_title)
  val message = stringResource(ResourceIds.save_my_delivery_address_toast_message)
  // The default styles are kept except for two overrides in the copy below: horizontal title
  // padding from the theme's horizontalPadding, and a close icon.
  val styles = VerticalButtonDialogDefaults.styles()
  // storeName is both the format argument of the body string and the only annotation part, so the
  // secondary-color span targets that name inside the formatted text. Both buttons call onDismiss,
  // so closing is the dialog's only action.
  VerticalButtonDialog(
      title = title,
      message = message,
      content = {
        AnnotatedText(
            text =
                stringResource(ResourceIds.delivery_address_map_is_pickup_only_message, storeName),
            textStyle =
                TextStyles.base(AppTheme.typography.body)
                    .withColor(AppTheme.colors.primary.color)
                    .withAlign(TextAlign.Center),
            annotationParts = listOf(AnnotationPart(text = storeName)),
            annotationSpanStyle =
                TextStyles.base(AppTheme.typography.body)
                    .withColor(AppTheme.colors.secondary.color)
                    .toSpanStyle(),
        )
      },
      primaryButtonOnClick = onDismiss,
      secondaryButtonOnClick = onDismiss,
      styles =
          styles.copy(
              titleSpacing =
                  PaddingValues(horizontal = AppTheme.dimensions.horizontalPadding),
              closeIcon = DrawableIds.close,
          ),
  )
}

@Preview(showBackground = true)
@Composable
private fun StoreOutsideDeliveryRadiusDialogPreview() {
  // The preview uses a placeholder store name and a no-op dismiss inside RensavelTheme.
  RensavelTheme {
    StoreOutsideDeliveryRadiusDialog(storeName = "Sample Store", onDismiss = {})
  }
}
