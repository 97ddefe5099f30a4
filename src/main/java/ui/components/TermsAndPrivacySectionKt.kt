/*
 * Shows a centred sentence in which the terms-and-conditions and privacy-notice labels are
 * clickable. Both labels are resolved first and inserted into the sentence resource as format
 * arguments. The same strings are then passed to AnnotatedText as parts to mark, so the marked
 * text is exactly what appears in the sentence. Each part carries its own callback and shares one
 * bold, brand-coloured span style.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withTextAlign as withAlign
import app.theme.withColor
import app.theme3.RensavelTheme

@Composable
internal fun TermsAndPrivacySection(
    onClickPrivacyNotice: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // These labels are held in locals so the identical strings feed both the formatted
        // sentence and the annotation parts below.
        val termsAndConditions = stringResource(ResourceIds.termsAndConditions)
        val privacyNotice = stringResource(ResourceIds.privacyNotice)
        // Full sentence with both link labels inserted as format arguments
        val finalText = stringResource(ResourceIds.termsAndPrivacyText, termsAndConditions, privacyNotice)
        // This is the style for the plain words: regular body text in the secondary text colour,
        // centred. The links take the bold weight and brand colour from annotationSpanStyle
        // instead.
        val baseStyle = AppTheme.typography.body.regular().withColor(AppTheme.colors.neutral.secondaryText).withAlign(TextAlign.Center)

        // The parts are listed in the same order as the format arguments, terms first and then
        // privacy, and each click calls the matching callback from the caller.
        AnnotatedText(
            text = finalText,
            textStyle = baseStyle,
            annotationParts = listOf(
                AnnotationPart(
                    text = termsAndConditions,
                    onClick = { onClickTermsAndConditions() },
                ),
                AnnotationPart(
                    text = privacyNotice,
                    onClick = { onClickPrivacyNotice() },
                ),
            ),
            annotationSpanStyle = AppTheme.typography.body.bold().withColor(AppTheme.colors.brand.secondaryText).toSpanStyle(),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Renders the section twice with no-op callbacks: once in the default preview and once on the
 * Nexus 5 device profile.
 */
@Preview
@Preview(device = "id:Nexus 5")
@Composable
private fun TermsAndPrivacySectionPreview() {
    RensavelTheme {
        TermsAndPrivacySection(
            onClickPrivacyNotice = {},
            onClickTermsAndConditions = {},
        )
    }
}
