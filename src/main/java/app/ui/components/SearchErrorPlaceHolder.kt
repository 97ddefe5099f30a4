/*
 * Draws a centered placeholder column for a search error described by a CardState, showing an
 * optional image, header and caption from resource ids. Only the ApiFailed case adds a tappable
 * link-colored action line. Padding comes from the passed styles, while spacing, text styles and
 * colors come from AppTheme2. A preview renders the component for each sample state.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as StringIds
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.medium
import app.theme.normal
import app.theme.withColor

/**
 * Each nullable field of error is skipped when null. The two spacers are always emitted, so their
 * gaps remain even when the image, header or caption is absent.
 */
@Composable
fun SearchErrorPlaceHolder(
    error: CardState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    styles: SearchErrorPlaceHolderDefaults.Styles = SearchErrorPlaceHolderDefaults.styles(),
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(styles.contentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has no content description, so accessibility services treat it as decorative.
        error.imagePlaceholder?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(AppTheme2.dimensions.imageSpacing))
        error.header?.let {
            Text(
                text = stringResource(it),
                style = AppTheme2.typography.title.bold()
                    .withColor(AppTheme2.colors.content.primary),
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(AppTheme2.dimensions.textSpacing))
        error.caption?.let {
            Text(
                text = stringResource(it),
                style = AppTheme2.typography.body.normal()
                    .withColor(AppTheme2.colors.content.primary),
                textAlign = TextAlign.Center
            )
        }
        // Only the ApiFailed variant gets an action line, and any other CardState renders no link.
        if (error is CardState.ApiFailed) {
            val text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = AppTheme2.colors.action.link
                    )
                ) {
                    append(stringResource(StringIds.apiFailedAction))
                }
            }
            // The tapped character offset is ignored, so a tap anywhere on the text calls onClick.
            // A null onClick makes the tap a no-op.
            ClickableText(
                text = text,
                style = AppTheme2.typography.label.medium(),
                onClick = { onClick?.invoke() }
            )
        }
    }
}

@Composable
@Preview
private fun SearchErrorPlaceHolderPreview(
    @PreviewParameter(SampleOptionProvider::class) values: SampleOptionProvider.Values
) {
    // Each value from SampleOptionProvider is drawn inside ComposeTheme and a Surface. onClick
    // stays null, so the action does nothing in the preview.
    ComposeTheme {
        Surface {
            SearchErrorPlaceHolder(
                error = values.error,
            )
        }
    }
}
