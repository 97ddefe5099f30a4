package ui.home

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme

/**
 * Title of a home section, in the heading color and title style.
 */
@Composable
fun HeaderSection(@StringRes label: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(label),
        modifier = modifier,
        color = AppTheme.colors.text.heading,
        style = AppTheme.typography.title,
    )
}
