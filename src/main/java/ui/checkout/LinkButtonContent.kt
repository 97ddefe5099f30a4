/*
 * Composable content for a text link button that shows the cart item link label and calls onClick
 * when tapped. It starts from the theme's link-button border style and sets the button height from
 * AppSizes.
 */
package ui.checkout

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import app.theme.AppTheme as AppDimensions
import app.theme3.AppSizes
import app.theme.normal as fromTypography
import app.ui.components.LinkButton
import app.resources.R.string as ResourceIds

internal class LinkButtonContent(private val onClick: () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        val text = stringResource(ResourceIds.cart_item_link_label)
        // Copies the theme's border style, replacing the height and setting the padding to zero on
        // all sides.
        val buttonStyle = AppDimensions.styles.linkButton.border.copy(height = AppSizes.buttonHeight, paddingValues = PaddingValues(0.dp))
        val textStyle = AppDimensions.typography.body.fromTypography()
        LinkButton(
            text = text,
            onClick = onClick,
            modifier = Modifier.defaultMinSize(minWidth = 1.dp),
            buttonStyle = buttonStyle,
            textStyle = textStyle
        )
    }
}
