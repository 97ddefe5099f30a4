package ui.checkout

import androidx.compose.runtime.Composable

@Composable
private fun OptionalSectionItem(
    onChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    sectionSpacing()
    // The enabled flag is passed on as the section's canSubmit.
    OptionalSection(
        onChange = onChange,
        canSubmit = enabled,
    )
}
