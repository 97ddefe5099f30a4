package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.theme.AppTheme
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults

/**
 * The "free" tag shown instead of a price that is zero: brand-primary text on the brand's secondary
 * colour.
 */
@Composable
fun FreeTag(modifier: Modifier = Modifier) {
    AppTag(
        stringResource(R.string.freeTagLabel),
        modifier,
        AppTagDefaults.styles().copy(
            textColor = AppTheme.colors.brand.primary,
            backgroundColor = AppTheme.colors.brand.secondary,
        ),
    )
}
