/*
 * Renders a dialog with two stacked choice buttons and a close action, with all text taken from
 * the sc_pwd_cards_expired string resources, plus a design-time preview. ScPwdCardsExpiredDialog
 * keeps no state: it resolves the strings and hands them, with the caller's three callbacks,
 * straight to VerticalButtonDialog.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.theme.normal as fromTypography
import app.theme.withTextAlign as withAlignment
import app.theme.withColor

/**
 * Each of the three callbacks is forwarded unchanged, so the caller decides what every choice and
 * the close action do.
 */
@Composable
fun ScPwdCardsExpiredDialog(
    onClickReuploadCards: () -> Unit,
    onClickPlaceOrderAnyway: () -> Unit,
    onDismiss: () -> Unit
) {
    // stringResource resolves during composition, so the texts follow the current configuration's
    // locale.
    val title = stringResource(R.string.sc_pwd_cards_expired_title)
    val reuploadCardsBtn = stringResource(R.string.sc_pwd_cards_expired_reupload_cards)
    val placeOrderAnywayBtn = stringResource(R.string.sc_pwd_cards_expired_place_order_anyway)


    // Re-upload is the primary button and place-order-anyway the secondary one. The body text uses
    // the theme's body style and colour, centred. The styles start from the defaults and change
    // only the title's horizontal padding and the close icon.
    VerticalButtonDialog(
        title = title,
        primaryButtonText = reuploadCardsBtn,
        secondaryButtonText = placeOrderAnywayBtn,
        primaryButtonOnClick = onClickReuploadCards,
        secondaryButtonOnClick = onClickPlaceOrderAnyway,
        onClose = onDismiss,
        content = {
            Text(
                text = stringResource(R.string.sc_pwd_cards_expired_description),
                style = fromTypography(AppTheme2.typography.body)
                    .withColor(AppTheme2.colors.text.body)
                    .withAlignment(TextAlign.Center),
            )
        },
        styles = VerticalButtonDialogDefaults.styles().copy(
            titleSpacing = PaddingValues(
                horizontal = AppTheme2.dimensions.horizontalPadding,
            ),
            closeIcon = R.drawable.ic_close,
        )
    )
}

/**
 * Preview with no-op callbacks inside a full-size Box aligned to the top start.
 */
@Composable
@Preview(showBackground = true)
private fun ScPwdCardsExpiredDialogPreview() {
    RensavelTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        )
        {
            ScPwdCardsExpiredDialog(
                onClickReuploadCards = {},
                onClickPlaceOrderAnyway = {},
                onDismiss = {}
            )
        }
    }
}
