/*
 * Draws a map tooltip as a column holding a styled card and, beneath it, an optional tail icon
 * tinted in the card's container color so the two read as one shape. The pin mode decides the
 * card's content: a button wired to onClick, or an icon-and-text row. All colors, paddings, shapes
 * and painters come from the passed styles. A preview renders each provided tooltip type on a gray
 * surface.
 */
package app.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.PrimaryButton

@Suppress("detekt:LongMethod")
@Composable
fun Tooltip(
    mode: MapPinType,
    infoText: String,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    styles: TooltipDefault.Styles = TooltipDefault.styles(),
) {
    // Because the column only wraps its width and centers its children horizontally, the tail sits
    // centered under the card, whatever width the card takes.
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Card(
            shape = styles.tooltipShape,
            colors = CardDefaults.cardColors(containerColor = styles.containerColor),
        ) {
            // Only one text is shown per mode: buttonText for ACTION, infoText for INFO.
            when (mode) {
                // In this branch infoText is ignored and the only interaction is onClick through
                // PrimaryButton.
                MapPinType.ACTION -> PrimaryButton(
                    buttonText,
                    onClick,
                    modifier = Modifier.padding(styles.buttonPadding),
                    buttonStyle = styles.buttonStyle
                )

                MapPinType.INFO -> Row(
                    modifier = Modifier.padding(styles.contentPadding),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When styles supply no icon painter, the row holds just the text, and
                    // spacedBy adds no gap for a single child.
                    styles.infoIcon?.let {
                        Icon(
                            painter = it,
                            contentDescription = null,
                            modifier = Modifier.size(styles.infoIconSize),
                            tint = styles.infoIconTintColor
                        )
                    }
                    Text(
                        infoText,
                        modifier = Modifier.wrapContentWidth(),
                        color = styles.infoTextColor,
                        style = styles.infoTextStyle,
                    )
                }
            }
        }
        // The tail is emitted after the card, so it is drawn below it; with a null tailPainter the
        // card stands alone.
        styles.tailPainter?.let {
            Icon(
                painter = it,
                contentDescription = null,
                tint = styles.containerColor,
            )
        }
    }
}

/**
 * Renders once per value from TooltipPreviewProvider, with real string resources and a no-op click
 * handler.
 */
@Preview
@Composable
private fun TooltipPreview(
    @PreviewParameter(TooltipPreviewProvider::class) args: TooltipPreviewProvider.TooltipPreviewParameter
) {
    ComposeTheme {
        Surface(color = Color.Gray) {
            Tooltip(
                args.tooltipType,
                stringResource(R.string.map_tooltip_info_text),
                stringResource(R.string.common_label_login),
                {},
            )
        }
    }
}
