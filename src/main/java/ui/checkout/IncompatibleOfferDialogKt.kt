/*
 * Builds a dialog warning that offers conflict by joining the description and a bulleted list of
 * promotion titles into one annotated message, then handing it to AppDialog with a logo and
 * adjusted styles. The primary button calls onClickRemoveAndApplyOffer. Both the secondary button
 * and dismissing the dialog call onClickKeepOffers, so closing the dialog counts as keeping the
 * current offers.
 */
package ui.checkout

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import promotion.PromotionUiModel

@Composable
fun IncompatibleOfferDialog(
    title: String,
    description: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    promotionList: List<PromotionUiModel>,
    onClickRemoveAndApplyOffer: () -> Unit,
    onClickKeepOffers: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // restLine indents every line after a paragraph's first by 12.sp, so a long title that wraps
    // lines up to the right of its bullet.
    val defaultDescriptionStyle = ParagraphStyle(
        textIndent = TextIndent(restLine = 12.sp)
    )
    val descriptionText = buildAnnotatedString {
        append(description)

        // With an empty list the message is the description alone, with no trailing newline.
        if (promotionList.isNotEmpty()) {
            append("\n")

            // Each incompatible promotion is listed as an indented bullet
            promotionList.forEach {
                // Each withStyle block with a ParagraphStyle becomes its own paragraph, so each
                // bullet lands on a separate line even though no newline is appended between
                // titles.
                withStyle(defaultDescriptionStyle) {
                    append("•")
                    append("\t")
                    append(it.title)
                }
            }
        }
    }

    // onDismiss reuses the keep-offers callback, so tapping outside the dialog or pressing back
    // behaves like the secondary button.
    AppDialog(
        title = title,
        message = descriptionText,
        primaryButtonText = primaryButtonText,
        onPrimaryClick = onClickRemoveAndApplyOffer,
        secondaryButtonText = secondaryButtonText,
        onSecondaryClick = onClickKeepOffers,
        painter = painterResource(DrawableIds.incompatibleOfferLogo),
        modifier = modifier,
        onDismiss = onClickKeepOffers,
        styles = AppDialogDefaults.styles().copy(
            messageTextStyle = AppDialogDefaults.styles().messageTextStyle.copy(textAlign = TextAlign.Start),
            secondaryButtonBorderColor = AppTheme.colors.neutral.divider,
            secondaryButtonColors = ButtonDefaults.outlinedButtonColors().copy(
                contentColor = AppTheme.colors.neutral.textPrimary,
            ),
        )
    )
}

/**
 * The preview passes an empty list, so it shows only the description and no bullets.
 */
@Preview
@Composable
private fun IncompatibleOfferDialogPreview() {
    RensavelTheme {
        IncompatibleOfferDialog(
            title = "Incompatible offer",
            description = "These offers cannot be combined:",
            primaryButtonText = "Remove and apply",
            secondaryButtonText = "Keep offers",
            promotionList = emptyList(),
            onClickRemoveAndApplyOffer = {},
            onClickKeepOffers = {},
        )
    }
}
