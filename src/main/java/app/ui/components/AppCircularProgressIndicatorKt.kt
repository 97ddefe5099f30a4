/*
 * Shows a circular progress indicator centred in a Box. A null progress shows the indeterminate
 * spinner, and any other value shows a determinate ring with the value clamped to 0..1. When
 * showBlockingBackground is set, the caller's modifier also gets a background colour and an empty
 * pointer handler. All colours and sizes come from the styles object.
 */
package app.ui.components

import app.ui.components.AppPrimaryCircularProgressIndicatorDefault.Styles as CircularProgressIndicatorStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.ComposeTheme

@Composable
fun AppPrimaryCircularProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float? = null,
    showBlockingBackground: Boolean = false,
    styles: CircularProgressIndicatorStyles = AppPrimaryCircularProgressIndicatorDefault.styles()
) {
    // The blocking background swallows pointer input so content beneath it can't be touched
    val backgroundModifier = if (showBlockingBackground) {
        // The background and pointer handler are chained after the caller's modifier, so they
        // cover whatever size and padding the caller set.
        modifier
            .background(styles.blockingBackgroundColor)
            .pointerInput(Unit) {}
    } else modifier

    Box(
        modifier = backgroundModifier, contentAlignment = Alignment.TopStart
    ) {
        // This local shadows the modifier parameter, so the indicator gets only the style size,
        // centred in the Box, and not the caller's modifier.
        val modifier = Modifier
            .size(styles.size)
            .align(Alignment.Center)

        // The progress lambda captures this local, which is non-null in the else branch.
        val progressOrNull = progress

        // A null progress selects the overload with no progress, which animates continuously.
        if (progressOrNull == null) {
            CircularProgressIndicator(
                modifier = modifier,
                color = styles.color,
                strokeWidth = styles.strokeWidth,
                strokeCap = styles.strokeCap
            )
        } else {
            // The progress is read through a lambda, and a value of 1.4 is drawn as 1.
            CircularProgressIndicator(
                progress = { clampProgress(progressOrNull) },
                modifier = modifier,

                color = styles.color,
                strokeWidth = styles.strokeWidth,

                strokeCap = styles.strokeCap,
            )
        }
    }
}

/**
 * The preview parameter is never used, so the preview always shows the indeterminate spinner with
 * no blocking background.
 */
@Preview
@Composable
private fun AppPrimaryCircularProgressIndicatorPreview(
    @PreviewParameter(SampleTextProvider::class) value: SampleTextProvider.Values
) = ComposeTheme {
    Surface {
        AppPrimaryCircularProgressIndicator(
            styles = AppPrimaryCircularProgressIndicatorDefault.styles()
        )
    }
}

/**
 * coerceIn maps -0.2 to 0, leaves 0.5 unchanged and maps 3 to 1.
 */
private fun clampProgress(value: Float): Float {
    return value.coerceIn(0f, 1f)
}
