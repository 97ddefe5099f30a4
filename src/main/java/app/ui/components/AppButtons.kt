/*
 * Builds the app's single-line text buttons from a theme ButtonStyle. PrimaryButton and
 * SecondaryButton only resolve default colors and borders from the style and hand everything to
 * the private AppButton, which wraps a Material3 Button with zero elevation, a computed height and
 * an optional icon on each side of the label. LinkButton instead draws a clickable Row with no
 * ripple and tints its content through LocalContentColor, picking disabled, pressed or default
 * link colors from its own interaction source. Both paths use the same height rule and choose
 * AutoSizeText or Text from style.isAutoSized. Each preview renders its content inside
 * ComposeTheme and Surface.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ButtonStyle
import app.theme.ComposeTheme
import app.theme.LinkButtonColors
import app.ui.foundation.AutoSizeText

/**
 * Shared body of PrimaryButton and SecondaryButton; colors and border arrive already resolved, so
 * it only handles layout, and each spacer flag matters only when the matching icon is non-null.
 */
@Composable
private fun AppButton(
    text: String,
    textStyle: TextStyle,
    colors: ButtonColors,
    style: ButtonStyle,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    leadingSpacer: Boolean = false,
    trailingSpacer: Boolean = false,
    border: BorderStroke? = null,
    leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Resting and pressed elevation are both zero, so the button stays flat and pressing shows
    // only through colors and border.
    val elevation: ButtonElevation = ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
    )
    // Without an explicit height, the button fits one text line plus its vertical padding
    val height = if (!style.height.value.isNaN()) {
        // A NaN height in the style means no explicit height was set.
        style.height
    } else {
        with(LocalDensity.current) {
            // For example, a 20.sp line height at font scale 1 with 12.dp top and bottom padding
            // gives 20 + 12 + 12 = 44.dp, and a larger font scale grows only the first term.
            textStyle.lineHeight.toDp() + style.paddingValues.calculateTopPadding() +
                style.paddingValues.calculateBottomPadding()
        }
    }
    Button(
        onClick = onClick,
        modifier = modifier
            .height(height),
        enabled = enabled,
        shape = style.shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = style.paddingValues,
    ) {
        // The spacer is added only together with the icon, so a button without a leading icon
        // starts directly with its label.
        leadingIcon?.run {
            leadingIcon()
            AppButtonSpacer(
                showSpacer = leadingSpacer,
                width = style.horizontalContentPadding,
            )
        }
        // Both branches keep the label to one line with an ellipsis; the auto-sized branch also
        // passes the style's minimum and maximum text sizes.
        if (style.isAutoSized) {
            AutoSizeText(
                text = text,
                minTextSize = style.minTextSize(),
                maxTextSize = style.maxTextSize(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
            )
        } else {
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
            )
        }
        // The spacer comes before the trailing icon, mirroring the leading side.
        trailingIcon?.run {
            AppButtonSpacer(
                showSpacer = trailingSpacer,
                width = style.horizontalContentPadding,
            )
            trailingIcon()
        }
    }
}

/**
 * With showSpacer, a weight(1F) spacer takes the row's leftover width and pushes the icon to the
 * far edge; otherwise the gap is a fixed width. RowScope is needed for weight, and Button's
 * content lambda provides it.
 */
@Composable
private fun RowScope.AppButtonSpacer(
    showSpacer: Boolean,
    width: Dp,
) {
    if (showSpacer) {
        Spacer(Modifier.weight(1F))
    } else {
        Spacer(Modifier.width(width))
    }
}

/**
 * Text-only button with no container, shape or border; only the content color signals its state.
 */
@Composable
fun LinkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonStyle: ButtonStyle = AppTheme.styles.linkButton.buttonStyle,
    linkColors: LinkButtonColors = buttonStyle.colors.link.invoke(),
    textStyle: TextStyle = buttonStyle.textStyle,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Remembered so the same source feeds clickable below and the pressed-state collection above.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Disabled is checked first, so a disabled link never shows the pressed color; the remember
    // keys recompute the color whenever any of the three inputs changes.
    val textColor = remember(enabled, isPressed, linkColors) {
        when {
            !enabled -> linkColors.disabled
            isPressed -> linkColors.pressed
            else -> linkColors.default
        }
    }
    // Same height rule as AppButton.
    val height = if (!buttonStyle.height.value.isNaN()) {
        buttonStyle.height
    } else {
        with(LocalDensity.current) {
            textStyle.lineHeight.toDp() + buttonStyle.paddingValues.calculateTopPadding() +
                buttonStyle.paddingValues.calculateBottomPadding()
        }
    }
    // indication = null removes the ripple, so the pressed color is the only visual press
    // feedback; spacedBy puts the style's horizontal padding between icon and text and centers the
    // group.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick,
            )
            .height(height),
        horizontalArrangement = Arrangement.spacedBy(buttonStyle.horizontalContentPadding, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Text and the icons read this color where they take it from LocalContentColor; Text uses
        // it only when textStyle leaves its color unspecified.
        CompositionLocalProvider(LocalContentColor provides textColor) {
            // No spacers here; the gap between items comes from the Row's spacedBy arrangement.
            leadingIcon?.invoke()
            if (buttonStyle.isAutoSized) {
                AutoSizeText(
                    text = text,
                    minTextSize = buttonStyle.minTextSize(),
                    maxTextSize = buttonStyle.maxTextSize(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle,
                )
            } else {
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle,
                )
            }
            trailingIcon?.invoke()
        }
    }
}

/**
 * Rendered once for each value supplied by SampleHeaderProvider.
 */
@Preview(showBackground = true)
@Composable
private fun LinkButtonPreview(
    @PreviewParameter(SampleHeaderProvider::class) values: SampleHeaderProvider.Values,
) {
    ComposeTheme {
        Surface {
            LinkButtonPreviewContent(values)
        }
    }
}

/**
 * The border default can read enabled because enabled is declared earlier in the parameter list,
 * so a disabled button gets the style's disabled-state primary border.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonStyle: ButtonStyle = AppTheme.styles.button.buttonStyle,
    colors: ButtonColors = buttonStyle.colors.primary.invoke(),
    textStyle: TextStyle = buttonStyle.textStyle,
    leadingSpacer: Boolean = false,
    trailingSpacer: Boolean = false,
    enabled: Boolean = true,
    border: BorderStroke? = buttonStyle.border.primary.invoke(enabled),
    leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Forwards every argument unchanged; only the defaults above distinguish primary from
    // secondary.
    AppButton(
        text = text,
        textStyle = textStyle,
        colors = colors,
        style = buttonStyle,
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        leadingSpacer = leadingSpacer,
        trailingSpacer = trailingSpacer,
        border = border,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
    )
}

/**
 * Rendered once for each value supplied by ButtonPreviewProvider.
 */
@Preview(showBackground = true)
@Composable
private fun PrimaryButtonPreview(
    @PreviewParameter(ButtonPreviewProvider::class) value: ButtonPreviewProvider.Value,
) {
    ComposeTheme {
        Surface {
            PrimaryButtonPreviewContent(value)
        }
    }
}

/**
 * Same as PrimaryButton except that the default colors and border come from the style's secondary
 * entries.
 */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonStyle: ButtonStyle = AppTheme.styles.button.buttonStyle,
    colors: ButtonColors = buttonStyle.colors.secondary.invoke(),
    textStyle: TextStyle = buttonStyle.textStyle,
    leadingSpacer: Boolean = false,
    trailingSpacer: Boolean = false,
    enabled: Boolean = true,
    border: BorderStroke? = buttonStyle.border.secondary.invoke(enabled),
    leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null,
) {
    AppButton(
        text = text,
        textStyle = textStyle,
        colors = colors,
        style = buttonStyle,
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        leadingSpacer = leadingSpacer,
        trailingSpacer = trailingSpacer,
        border = border,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
    )
}

/**
 * Rendered once for each value supplied by ButtonPreviewProvider.
 */
@Preview(showBackground = true)
@Composable
private fun SecondaryButtonPreview(
    @PreviewParameter(ButtonPreviewProvider::class) value: ButtonPreviewProvider.Value,
) {
    ComposeTheme {
        Surface {
            SecondaryButtonPreviewContent(value)
        }
    }
}
