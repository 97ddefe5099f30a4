/*
 * Adds SectionSpacing and then the cutlery option, where enabled sets the checkbox and onChange
 * receives each toggle.
 */
package ui.checkout

import androidx.compose.runtime.Composable

@Composable
internal fun OptionalSectionItem(
    onChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    SectionSpacing()
    OptionalSection(
        onCutleryCheckChanged = onChange,
        isCutleryChecked = enabled,
    )
}
