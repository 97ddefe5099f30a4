package ui.orderdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme

/**
 * Composable lambdas of the order details screen, kept as single instances.
 */
public object OrderDetailsComposableSingletons {
    /**
     * The icon is decorative, so contentDescription is null and accessibility services skip it;
     * its tint follows the app bar content colour.
     */
    public val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.note_black_24dp),
            contentDescription = null,
            tint = AppTheme.colors.appBar.contentColor,
        )
    }

    // Empty actions of the top app bar.
    public val `lambda-2`: @Composable RowScope.() -> Unit = {
    }
}
