/*
 * Shows a dialog about editing the cash amount, with an icon, a title, a left-aligned message and
 * two buttons. The primary button calls onClickUpdateCashAmount. The secondary button and
 * dismissal both call onClickBackToCart, so closing the dialog without a button has the same
 * effect as choosing to go back to the cart.
 */
package ui.checkout

import app.theme.AppTheme as AppTheme2
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme3.RensavelTheme
import app.ui.components.AppDialogDefaults
import app.ui.components.AppDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun EditChangeForHowMuchDialog(
  onClickUpdateCashAmount: () -> Unit,
  onClickBackToCart: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The styles start from the dialog defaults. A second call to the defaults supplies the base
  // message style, so only its alignment changes. The secondary button gets outlined colors with
  // the theme's border color and primary text color.
  AppDialog(
    title = stringResource(ResourceIds.editChangeTitle),
    message = stringResource(ResourceIds.editChangeMessage),
    primaryButtonText = stringResource(ResourceIds.updateCashAmount),
    onPrimaryClick = onClickUpdateCashAmount,
    onDismiss = onClickBackToCart,
    modifier = modifier,
    secondaryButtonText = stringResource(ResourceIds.backToCart),
    onSecondaryClick = onClickBackToCart,
    painter = painterResource(DrawableIds.editChangeIcon),
    styles =
      AppDialogDefaults
        .styles()
        .copy(
          messageTextStyle = AppDialogDefaults.styles().messageTextStyle.copy(textAlign = TextAlign.Start),
          secondaryButtonBorderColor = AppTheme2.colors.text.border,
          secondaryButtonColors =
            ButtonDefaults
              .outlinedButtonColors()
              .copy(contentColor = AppTheme2.colors.text.primary),
        ),
  )
}

@Preview
@Composable
private fun EditChangeForHowMuchDialogPreview() {
  // Both callbacks are no-ops, so the preview only shows how the dialog looks inside the app
  // theme.
  RensavelTheme {
    EditChangeForHowMuchDialog(
      onClickUpdateCashAmount = {},
      onClickBackToCart = {},
    )
  }
}
