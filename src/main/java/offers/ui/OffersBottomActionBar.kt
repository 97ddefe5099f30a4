/*
 * Draws a bottom bar: a 1 dp divider line above a primary button, both on the theme background
 * color. The caller passes the label, the click handler and whether the button is enabled. The
 * caller's modifier goes on the outer column, so the caller decides the bar's size and place.
 */
package offers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.ui.components.PrimaryButton

@Composable
fun OffersBottomActionBar(
    primaryButtonText: String,
    onClickActionButton: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {

    // All colors, dimensions and the button style below are read from this one theme object.
    val theme = AppTheme

    Column(
        modifier = modifier
            .background(theme.colors.background.color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A spacer 1 dp tall and filled with the divider color serves as the top border line
        // across the column's width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(theme.colors.content.divider)
        )

        val buttonStyle = theme.styles.button.style
        // The system navigation bar inset is applied before the theme padding, so on devices with
        // a navigation bar the bottom gap is the inset plus the small spacing.
        PrimaryButton(
            text = primaryButtonText,
            onClick = onClickActionButton,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(
                    start = theme.dimensions.horizontalPadding,
                    top = theme.dimensions.spacingMedium,
                    end = theme.dimensions.horizontalPadding,
                    bottom = theme.dimensions.spacingSmall
                ),
            buttonStyle = buttonStyle,
            enabled = isEnabled
        )
    }
}

@Composable
@Preview
private fun OffersBottomActionBarPreview() {
    // The red backdrop shows any area the bar does not paint with its own background.
    RensavelTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Red)
        ) {
            OffersBottomActionBar(
                primaryButtonText = "Book now",
                onClickActionButton = {}
            )
        }
    }
}
