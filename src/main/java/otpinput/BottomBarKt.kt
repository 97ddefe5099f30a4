/*
 * Draws the bottom action area as a column on the theme's primary surface colour. The column holds
 * a divider, a full-width primary button and, when asked, a terms-and-privacy section. Every
 * callback is passed straight through to the child that uses it. The spacer at the end changes
 * height with showTermsAndPrivacy, so the bottom gap differs between the two layouts.
 */
package otpinput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.ui.components.PrimaryButton
import app.ui.components.TermsAndPrivacySection

/**
 * Bottom Bar
 */

@Composable
fun BottomBar(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showTermsAndPrivacy: Boolean = false,
    onTermsClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {},
) {
    // spacedBy puts itemSpacing between every pair of children, so each spacer below adds to that
    // gap rather than replacing it.
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface.primary),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
    ) {
        HorizontalDivider()
        // The button fills the width less contentPadding on each side, and enabled is forwarded so
        // the caller decides when it can be pressed.
        PrimaryButton(
            text = buttonText,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimensions.contentPadding,
                ),
            enabled = enabled,
        )

        // With terms shown, the gap under the section is itemSpacing twice. Without them, the gap
        // under the button is itemSpacing plus sectionSpacing.
        if (showTermsAndPrivacy) {
            TermsAndPrivacySection(
                onClickTermsAndConditions = onTermsClick,
                onClickPrivacyPolicy = onPrivacyClick,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(
                modifier = Modifier.height(AppTheme.dimensions.itemSpacing)
            )
        } else {
            Spacer(
                modifier = Modifier.height(AppTheme.dimensions.sectionSpacing)
            )
        }
    }
}

//region Preview

@Preview
@Composable
private fun BottomBarPreview() {
    // Only the required arguments are given, so showTermsAndPrivacy is false and enabled is true,
    // and the sectionSpacing branch is drawn.
    ComposeTheme {
        BottomBar(
            buttonText = "Continue",
            onClick = { },
        )
    }
}

//endregion
