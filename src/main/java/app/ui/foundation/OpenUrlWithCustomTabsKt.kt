package app.ui.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import app.theme.AppTheme as AppTheme2
import app.util.openCustomTab
import app.util.StringUtils

@Composable
fun OpenUrlWithCustomTabs(
    url: MutableState<String?>,
    color: Color? = AppTheme2.colors.palette.main
) {
    val context = LocalContext.current

    // Only a valid URL opens a tab and is then cleared, so recomposition won't reopen it; invalid
    // values stay set.
    url.value.takeIf { StringUtils.isValidUrl(it) }?.let {
        context.openCustomTab(it, color?.toArgb())
        url.value = null
    }
}
