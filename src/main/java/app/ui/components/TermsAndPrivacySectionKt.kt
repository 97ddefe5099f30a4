/*
 * Shows a centered two-line legal notice in which the terms link and the privacy link are
 * highlighted spans, each running its own callback when tapped. Each link is marked with a string
 * annotation whose tag is its localized text. On a click, ClickableText passes the character
 * offset to handleAnnotationClicks, which looks up annotations under those two tags at that
 * offset.
 */
package app.ui.components

import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import kotlin.collections.firstOrNull

@Composable
fun TermsAndPrivacySection(
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These localized strings serve as both the visible link texts and the annotation tags. They
    // must differ from each other for the two links to be told apart.
    val termsAndConditions = stringResource(StringIds.termsAndConditions)
    val privacyPolicy = stringResource(StringIds.privacyPolicy)
    val colorScheme = AppTheme
    // Base style for all of the text is body large at normal weight in the primary text color,
    // centered. The link spans override only the color and weight.
    val textStyle = withTextAlign(
        withColor(normal(colorScheme.typography.bodyLarge), colorScheme.colors.text.primary),
        TextAlign.Center,
    )
    val spanStyle = SpanStyle(
        color = colorScheme.colors.highlight.error,
        fontWeight = FontWeight.Medium
    )


    val annotatedString = buildAnnotatedString {
        // The prefix is appended unstyled, with a trailing space separating it from the
        // highlighted link.
        append("${stringResource(StringIds.termsPrefix)} ")
        withStyle(spanStyle) {
            // Both the tag and the value of the annotation are the link text; only the tag is used
            // when resolving clicks.
            pushStringAnnotation(tag = termsAndConditions, annotation = termsAndConditions)
            append(termsAndConditions)
        }
        // The leading newline puts the privacy sentence on its own second line.
        append("\n${stringResource(StringIds.privacyPrefix)} ")
        withStyle(spanStyle) {
            pushStringAnnotation(tag = privacyPolicy, annotation = privacyPolicy)
            append(privacyPolicy)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ClickableText(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth(),
            style = textStyle,
            onClick = { offset ->
                handleAnnotationClicks(
                    annotatedString, termsAndConditions, privacyPolicy,
                    onClickTermsAndConditions, onClickPrivacyPolicy, offset
                )
            }
        )
    }
}

// Invokes the callback of each tagged span that covers the clicked offset.
private fun handleAnnotationClicks(
    annotatedString: AnnotatedString,
    termsTag: String,
    privacyTag: String,
    onClickTermsAndConditions: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    offset: Int
) {
    // The two lookups run independently, so if annotations under both tags cover the offset, both
    // callbacks fire. An offset that no annotation covers matches neither lookup and does nothing.
    annotatedString.getStringAnnotations(tag = termsTag, start = offset, end = offset)
        .firstOrNull()?.let { onClickTermsAndConditions() }
    annotatedString.getStringAnnotations(tag = privacyTag, start = offset, end = offset)
        .firstOrNull()?.let { onClickPrivacyPolicy() }
}

@Composable
@Preview
@Preview(device = Devices.NEXUS_5)
private fun TermsAndPrivacySectionPreview() {
    // Two preview annotations render the section at the default size and on a second device
    // profile, with no-op callbacks.
    ComposeTheme {
        TermsAndPrivacySection(
            onClickPrivacyPolicy = {},
            onClickTermsAndConditions = {}
        )
    }
}
