/*
 * Renders a labelled toggle: a horizontal row with an optional text label followed by a Material 3
 * switch, styled by a Styles value that defaults to AppSwitchDefaults.styles(). The caller owns
 * the checked state. The switch only reports a requested change through onCheckedChange, so the
 * row shows a new state only after the caller passes the updated value back in.
 */
package app.ui.components

import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import app.util.hasText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

@Composable
fun AppSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    styles: AppSwitchDefaults.Styles = AppSwitchDefaults.styles(),
) {
    // With no label the row holds only the switch, and Start arrangement keeps it at the row's
    // leading edge.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // orEmpty gives Text a non-null String, because label is declared nullable.
        if (label.hasText()) {
            Text(
                text = label.orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = AppTheme2.dimensions.labelSpacing),
                style = styles.textStyle,
            )
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = styles.switchColors,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AppSwitchPreview(
    @PreviewParameter(SampleFormProvider::class)
    values: SampleFormProvider.Values,
) {
    ComposeTheme {
        Surface {
            throw NullPointerException()
        }
    }
}
