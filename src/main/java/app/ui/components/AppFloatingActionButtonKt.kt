/*
 * Draws a fixed-size clickable button with an optional custom shadow and a count badge in its
 * top-end corner. Every colour, size and shape comes from AppFloatingActionButtonDefaults.Styles.
 * The Surface's own elevation is zeroed, so any shadow comes from surroundingShadow. The badge is
 * drawn only when badgeTextProvider returns non-empty text for badgeCount.
 */
package app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.storehours.surroundingShadow
import app.theme.ComposeTheme

@Composable
fun AppFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badgeCount: Int = 0,
    badgeTextProvider: (Int) -> String = {
        if (badgeCount > 0) {
            // The default provider shows the count itself when it is positive, e.g. 3 gives "3";
            // zero or a negative count gives "", which hides the badge.
            val value = it.toString()
            value
        } else {
            ""
        }
    },
    styles: AppFloatingActionButtonDefaults.Styles = AppFloatingActionButtonDefaults.styles(),
    content: @Composable () -> Unit
) {
    val shape = styles.shape
    val containerColor = styles.containerColor
    val contentColor = styles.contentColor
    val shadow = styles.shadow

    // Tonal and shadow elevation are 0, so the Surface adds neither its own shadow nor a tint on
    // top of the container colour.
    Surface(
        onClick = onClick,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        modifier = modifier
            .size(styles.size)
            .let {
                // A null shadow leaves the modifier unchanged. Otherwise shadow.alpha replaces the
                // colour's alpha, and the corner radius is half the size, e.g. 56.dp gives 28.dp,
                // so the shadow is rounded fully.
                shadow?.let { shadow ->
                    it.surroundingShadow(
                        color = shadow.color.copy(alpha = shadow.alpha),
                        cornerRadius = styles.size / 2,
                        blurRadius = shadow.blurRadius,
                        spread = shadow.spreadRadius,
                        offsetX = shadow.offsetX,
                        offsetY = shadow.offsetY,
                    )
                } ?: it
            }
    ) {
        // The badge is emitted after content(), so it is drawn above it and aligned independently
        // of the centred content.
        Box(
            contentAlignment = Alignment.Center,
            content = {
                content()
                badgeTextProvider(badgeCount)
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // Modifier order matters: the outer badgePadding insets the border from
                        // the corner, and the inner 1.dp keeps a gap between the border and the
                        // badge fill.
                        Badge(
                            containerColor = styles.badgeContainerColor,
                            modifier = Modifier
                                .padding(styles.badgePadding)
                                .border(
                                    width = styles.borderWidth,
                                    color = styles.borderColor,
                                    shape = styles.borderShape
                                )
                                .padding(1.dp)
                                .align(Alignment.TopEnd),
                            content = {
                                Text(
                                    text = it,
                                    style = styles.textStyle,
                                    color = styles.textColor,
                                    maxLines = 1
                                )
                            }
                        )
                    }
            }
        )
    }
}

/**
 * badgeCount is left at its default of 0, so the preview never shows a badge, only the sample
 * value as text.
 */
@Preview(showBackground = true)
@Composable
private fun AppFloatingActionButtonPreview(@PreviewParameter(SampleIntProvider::class) value: SampleIntProvider.Values) {
    ComposeTheme {
        Surface {
            AppFloatingActionButton(onClick = {}) {
                Text(text = value.toString())
            }
        }
    }
}
