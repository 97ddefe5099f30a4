/*
 * The row owns the toggle and the box only shows the state. checked comes from the caller, and the
 * box changes only once the caller passes the new value back.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * A checkbox row: the box, its text and any extra content. A tap anywhere on the row toggles it,
 * like the radio button row.
 */
@Composable
fun AppCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors(),
    rowText: (@Composable RowScope.() -> Unit)? = null,
    rowContent: (@Composable RowScope.() -> Unit)? = null,
) {
    // With toggleable and Role.Checkbox the whole row acts as one checkbox for taps and
    // accessibility, and when isEnabled is false it ignores taps.
    Row(
        modifier = modifier.toggleable(
            value = checked,
            enabled = isEnabled,
            role = Role.Checkbox,
            onValueChange = onCheckedChange,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null onCheckedChange leaves the box without its own click handling, so a tap on the
        // box reaches the row's toggleable and is reported once.
        Checkbox(checked = checked, onCheckedChange = null, enabled = isEnabled, colors = colors)
        rowText?.invoke(this)
        rowContent?.invoke(this)
    }
}
