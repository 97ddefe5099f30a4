package ui.checkout

import androidx.compose.runtime.Composable

@Composable
private fun ActionButtonsItem(
    onA: () -> Unit,
    onB: () -> Unit,
) {
    sectionSpacing()
    // onA and onB pass through unchanged to the terms and privacy notice.
    showTermsAndConditionsPrivacyNotice(
        onA = onA,
        onB = onB,
    )
}
