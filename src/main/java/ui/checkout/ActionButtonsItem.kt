/*
 * Renders SectionSpacing and then the terms and privacy notice, with onA handling terms clicks and
 * onB handling privacy clicks.
 */
package ui.checkout

import androidx.compose.runtime.Composable

@Composable
internal fun ActionButtonsItem(
    onA: () -> Unit,
    onB: () -> Unit,
) {
    SectionSpacing()
    TermsAndConditionsPrivacyNotice(
        onTermsClick = onA,
        onPrivacyPolicyClick = onB,
    )
}
