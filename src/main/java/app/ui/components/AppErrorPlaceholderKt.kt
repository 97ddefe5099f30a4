/*
 * Draws a full-screen error state with an image, a centred title and message, and up to two action
 * buttons anchored at the bottom. One Box stacks two Columns. The first is centred and holds the
 * illustration and texts. The second is aligned to the bottom-end corner and holds optional extra
 * content and the buttons. Default texts and image come from app resources, colours and text
 * styles come from the styles object, and spacing comes from AppTheme.dimensions, whose
 * screenPadding, textSpacing and buttonSpacing are in scope through the with receiver.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.drawable as AppDrawables
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme

/**
 * Passing null for a button text hides that button. isLoading affects only the primary button, and
 * the click callbacks default to doing nothing.
 */
@Composable
fun AppErrorPlaceholder(
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(AppDrawables.error_placeholder_image),
    header: String = stringResource(StringIds.error_placeholder_title),
    caption: String = stringResource(StringIds.error_placeholder_message),
    primaryButtonText: String? = stringResource(StringIds.error_placeholder_primary_button),
    secondaryButtonText: String? = stringResource(StringIds.error_placeholder_secondary_button),
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    isLoading: Boolean = false,
    styles: AppErrorPlaceholderDefaults.Styles = AppErrorPlaceholderDefaults.styles(),
    content: @Composable (ColumnScope.() -> Unit) = {}
) = with(receiver = AppTheme.dimensions) {
    // The background covers the whole available area. Both Columns set their own align, so the
    // Box's TopStart alignment does not place either of them.
    Box(modifier = modifier.fillMaxSize().background(styles.backgroundColor), contentAlignment = Alignment.TopStart) {

        // Horizontal screenPadding keeps the texts off the screen edges, and the column is centred
        // both ways within the Box.
        Column(
            modifier = Modifier.padding(horizontal = screenPadding).align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it.
            Image(painter = painter, contentDescription = null)

            Spacer(modifier = Modifier.Companion.height(screenPadding))

            Text(
                text = header,
                color = styles.headerColor,
                textAlign = TextAlign.Center,
                style = styles.headerTextStyle
            )

            Spacer(modifier = Modifier.height(textSpacing))

            Text(
                text = caption,
                color = styles.captionColor,
                textAlign = TextAlign.Center,
                style = styles.captionTextStyle
            )
        }

        // spacedBy inserts buttonSpacing between the extra content and each button, and the bottom
        // padding lifts the group off the screen edge.
        Column(
            modifier =
            Modifier.padding(bottom = buttonSpacing).align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.spacedBy(buttonSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Extra content appears only when at least one button text is non-null. With both
            // null, any supplied content is not shown.
            if (primaryButtonText != null || secondaryButtonText != null) content()

            if (primaryButtonText != null) {
                // While isLoading is true the button is disabled, so onPrimaryClick cannot run
                // until loading ends.
                PrimaryButton(
                    text = primaryButtonText,
                    onClick = onPrimaryClick,
                    modifier = Modifier.padding(horizontal = buttonSpacing).fillMaxWidth(),
                    enabled = !isLoading,
                    leadingIcon = {
                        if (isLoading) {
                            // The spinner uses the small variant of the default progress indicator
                            // styles and is drawn only while loading.
                            AppPrimaryCircularProgressIndicator(
                                styles = AppPrimaryCircularProgressIndicatorDefault.styles().small()
                            )
                        }
                    }
                )
            }

            if (secondaryButtonText != null) {
                // The secondary button has no loading state and stays enabled while isLoading is
                // true.
                SecondaryButton(
                    text = secondaryButtonText,
                    onClick = onSecondaryClick,
                    modifier = Modifier.padding(horizontal = buttonSpacing).fillMaxWidth()
                )
            }
        }
    }
}

/**
 * IDE preview entry point, called once for each value supplied by
 * AppErrorPlaceholderPreviewProvider inside ComposeTheme.
 */
@Preview
@Composable
private fun AppErrorPlaceholderPreview(
    @PreviewParameter(AppErrorPlaceholderPreviewProvider::class) value: AppErrorPlaceholderPreviewProvider.Value
) = ComposeTheme {
    Surface {
        // Always fails when rendered
        throw NullPointerException()
    }
}
