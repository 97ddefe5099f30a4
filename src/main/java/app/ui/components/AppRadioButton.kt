package app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.ComposeTheme
import app.theme.appRippleConfiguration

/**
 * Draws a radio row whose whole area is selectable, not just the circle. A tap on the row calls
 * onClick when it is non-null; otherwise the tap does nothing. The same selected, enabled and
 * onClick values drive both the row and the RadioButton, so the two stay in step. The
 * interactionSource goes only to the RadioButton.
 */
@Composable
fun AppRadioButton(
    selected: Boolean,

    onClick: (() -> Unit)?,

    modifier: Modifier = Modifier,

    values: PaddingValues = PaddingValues(),

    enabled: Boolean = true,

    labelFirst: Boolean = false,

    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },

    colors: RadioButtonColors = RadioButtonDefaults.colors(),

    label: (@Composable RowScope.() -> Unit)? = null,

    rowContent: @Composable (RowScope.() -> Unit)? = null
) {
    // Supplies appRippleConfiguration() to the Material3 ripple inside this block, such as the
    // RadioButton's ripple.
    CompositionLocalProvider(value = LocalRippleConfiguration provides appRippleConfiguration()) {
        // Padding is applied after selectable, so the padded margin is part of the tap target and
        // the semantics bounds.
        Row(
            modifier = modifier
                .selectable(
                    selected = selected,
                    enabled = enabled,
                    onClick = { onClick?.invoke() },
                    role = Role.RadioButton
                )
                .padding(paddingValues = values),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With labelFirst the order is rowContent, label, radio. Otherwise it is radio, label,
            // rowContent, a mirror of the first order, so rowContent always sits at the end away
            // from the circle.
            if (labelFirst) {
                rowContent?.invoke(this)
                label?.invoke(this)

                // A null onClick leaves the circle non-interactive, so taps reach the row's
                // selectable.
                RadioButton(
                    selected = selected,
                    onClick = onClick,
                    enabled = enabled,
                    colors = colors,
                    interactionSource = interactionSource,
                )
            } else {
                RadioButton(
                    selected = selected,
                    onClick = onClick,
                    enabled = enabled,
                    colors = colors,
                    interactionSource = interactionSource,
                )

                label?.invoke(this)
                rowContent?.invoke(this)
            }
        }
    }
}

@Composable
@Preview
private fun AppRadioButtonPreview(
    @PreviewParameter(SampleDialogProvider::class) values: SampleDialogProvider.Values
) {
    ComposeTheme {
        Surface {
        }
    }
}
