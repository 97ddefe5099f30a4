/*
 * Draws a full-width bar for a bottom sheet. It has an optional back icon at the top start, an
 * optional close icon at the center end and an optional centered title, and all of them take their
 * tint, text style and padding from one styles holder. Each icon is drawn only when its callback
 * is given. Any caller content is emitted after the bar.
 */
package app.ui.components

import app.ui.components.BottomSheetAppBarDefault.Styles as BottomSheetAppBarStyles
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as AppDrawables
import app.theme.ComposeTheme
import app.util.clickableIconButton

/**
 * Both icon painters default to the same drawable, so a caller that wants a different back glyph
 * and close glyph must pass both.
 */
@Composable
fun BottomSheetAppBar(
    modifier: Modifier = Modifier,
    style: BottomSheetAppBarStyles = BottomSheetAppBarDefault.styles(),
    title: String? = null,
    startIcon: Painter = painterResource(AppDrawables.actionIcon),
    endIcon: Painter = painterResource(AppDrawables.actionIcon),
    onBack: (() -> Unit)? = null,
    onClickClose: (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = {}
) {
    // fillMaxWidth is applied before padding, so the style padding insets the children within the
    // full width instead of narrowing the bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(style.padding),
        contentAlignment = Alignment.TopStart
    ) {
        // The start icon is drawn only when onBack is set, and takes the Box's TopStart
        // alignment.
        onBack?.let {
            Icon(
                painter = startIcon,
                contentDescription = null,
                modifier = Modifier.clickableIconButton { it() },
                tint = style.actionIconTintColor
            )
        }

        // The end icon is drawn only when onClickClose is set, whatever endIcon is.
        onClickClose?.let {
            // This icon has the same tint as the start icon and no content description. The click
            // only forwards to onClickClose.
            Icon(
                painter = endIcon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickableIconButton { it() },
                tint = style.actionIconTintColor
            )
        }

        // Box lays its children over each other, so the title is centered on the full bar width
        // whichever icons are present.
        title?.let {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = it,
                style = style.titleTextStyle
            )
        }
    }

    // Extra content is emitted after the bar, outside the Box
    content?.invoke()
}

@Preview
@Composable
private fun BottomSheetAppBarPreview() = ComposeTheme {
    // With all defaults there are no callbacks and no title, so the preview shows only the padding
    // of an empty bar.
    BottomSheetAppBar()
}
