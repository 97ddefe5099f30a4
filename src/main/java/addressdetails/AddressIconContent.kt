/*
 * Draws the address icon tinted with the theme's icon colour; with a null content description,
 * accessibility services skip it as decoration.
 */
package addressdetails

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2

@Composable
internal fun AddressIconContent() {
    Icon(
        painterResource(DrawableIds.addressIcon),
        contentDescription = null,
        tint = AppTheme2.colors.contentColors.iconTint
    )
}
