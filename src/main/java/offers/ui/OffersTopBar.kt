/*
 * Builds the offers screen's top bar: a centered title read from a string resource and a back
 * arrow button that calls onNavigateBack when tapped. The bar's default styles are copied with
 * only the title text style replaced, so every other default stays as it is.
 */
package offers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.resources.R.string as ResourceIds
import app.typography.TextStyles
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults

@Composable
fun OffersTopBar(
    onNavigateBack: () -> Unit,
) {
    val title = stringResource(ResourceIds.offers)
    val topAppBarStyles = AppCenterTopAppBarDefaults.styles()
    val theme = AppTheme

    AppCenterTopAppBar(
        title = title,
        styles = topAppBarStyles.copy(
            titleTextStyle = TextStyles.colored(
                base = TextStyles.base(theme.typography.title()),
                color = theme.colors.content.primaryText,
            )
        ),
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                // The auto-mirrored arrow flips in right-to-left layouts. Its null
                // contentDescription gives the icon no spoken label of its own.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        }
    )
}

@Composable
@Preview
private fun OffersTopBarPreview() {
    // The red backdrop shows any area the top bar leaves unpainted.
    RensavelTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Red)
        ) {
            OffersTopBar(onNavigateBack = {})
        }
    }
}
