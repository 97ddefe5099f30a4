/*
 * Shows a short text inside a Material 3 Badge. The container and text colors come from a colors
 * holder that defaults to the theme colors, and the text style defaults to
 * AppQuantityBadgeDefaults.textStyle; callers can replace either one.
 */
package app.ui.components

import app.ui.components.AppQuantityBadgeDefaults.Colors as AppQuantityBadgeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme
import app.theme.ComposeTheme

@Composable
fun AppQuantityBadge(
    text: String,
    modifier: Modifier = Modifier,
    colors: AppQuantityBadgeColors = AppQuantityBadgeDefaults.themeColors(),
    style: TextStyle = AppQuantityBadgeDefaults.textStyle
) = Badge(
    modifier = modifier,
    containerColor = colors.backgroundColor,
    contentColor = colors.textColor
) {
    // Horizontal padding comes from the theme dimensions and vertical padding from the defaults'
    // thickness. colors.textColor is given both to the Badge content color and to this Text, so
    // the two stay the same.
    Text(
        text = text,
        modifier = Modifier.padding(
            horizontal = AppTheme.dimensions.badgeTextPadding,
            vertical = AppQuantityBadgeDefaults.thickness
        ),
        color = colors.textColor,
        style = style
    )
}

@Preview(showBackground = true)
@Composable
private fun AppQuantityBadgePreview(
    @PreviewParameter(SampleUnitProvider::class) text: String
) = ComposeTheme {
    // One preview is drawn for each string from SampleUnitProvider, wrapped in ComposeTheme.
    AppQuantityBadge(
        text = text,
        modifier = Modifier.padding(AppTheme.dimensions.previewPadding)
    )
}
