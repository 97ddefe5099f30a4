package ui.account.security

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The security screen preview's parameter; the preview reads nothing from it.
 */
class NavItemColorsPreviewProvider : PreviewParameterProvider<NavItemColorsPreviewProvider.NavItemColors> {
    class NavItemColors

    override val values: Sequence<NavItemColors> = sequenceOf(NavItemColors())
}
