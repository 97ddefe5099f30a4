/*
 * Draws the bottom-sheet content shown when no store is available: a title bar, a centered
 * description and a full-width dismiss button, stacked from the top in a column. Text comes from
 * string resources and spacing from the theme's dimensions. The description style comes from
 * NoStoreAvailableSheetDefaults.styles(), which callers may replace. The sheet keeps no state and
 * only reports dismissal through onClickDismiss.
 */
package feature.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme as AppDimensionsInstance
import app.theme.ComposeTheme
import app.resources.R.string as Strings
import app.ui.components.BottomSheetAppBar
import app.ui.components.PrimaryButton

@Composable
fun NoStoreAvailableSheet(
    onClickDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    styles: NoStoreAvailableSheetDefaults.Styles = NoStoreAvailableSheetDefaults.styles()
) {
    // The caller's modifier goes only on this column, and navigationBarsPadding is added after it
    // so the button stays above the system navigation bar. Children start from a fresh Modifier.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.navigationBarsPadding()
    ) {
        BottomSheetAppBar(title = stringResource(id = Strings.noStoreAvailableTitle))
        Text(
            text = stringResource(id = Strings.noStoreAvailableDescription),
            style = styles.descriptionTextStyle,
            modifier = Modifier.padding(
                vertical = AppDimensionsInstance.dimensions.verticalPadding(),
                horizontal = AppDimensionsInstance.dimensions.horizontalPadding()
            )
        )
        // fillMaxWidth comes before padding, so the button spans the width minus the start and end
        // gaps. The bottom edge uses bottomPadding() instead of verticalPadding() to give the
        // sheet's end its own spacing.
        PrimaryButton(
            text = stringResource(id = Strings.noStoreAvailableDismiss),
            onClick = onClickDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = AppDimensionsInstance.dimensions.verticalPadding(),
                    start = AppDimensionsInstance.dimensions.horizontalPadding(),
                    end = AppDimensionsInstance.dimensions.horizontalPadding(),
                    bottom = AppDimensionsInstance.dimensions.bottomPadding()
                )
        )
    }
}

/**
 * Renders the sheet inside ComposeTheme with the default styles and a dismiss lambda that does
 * nothing.
 */
@Preview
@Composable
private fun NoStoreAvailableSheetPreview() {
    ComposeTheme {
        NoStoreAvailableSheet(onClickDismiss = { })
    }
}
