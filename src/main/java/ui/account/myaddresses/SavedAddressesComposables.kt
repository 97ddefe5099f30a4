/*
 * Holds reusable composable lambdas for the saved-addresses screen: an empty-state icon tinted
 * with the theme's primary content colour, a small vertical spacer, a no-card icon and a padded
 * delete icon. Every icon passes a null contentDescription, so accessibility services treat it as
 * decorative.
 */
package ui.account.myaddresses

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2

internal object SavedAddressesComposables {
    val emptyStateIllustration: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = DrawableIds.emptyStateIcon,
                ),
            contentDescription = null,
            tint = AppTheme2.colors.content.primary,
        )
    }

    /**
     * Draws only a vertical gap of the theme's small spacing. Its LazyItemScope receiver means it
     * can only be called inside lazy list item content.
     */
    val deleteButton: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(AppTheme2.dimensions.spaceSm),
        )
    }

    /**
     * No tint is passed, so Material3 Icon uses the current LocalContentColor.
     */
    val noCard: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = DrawableIds.noCardIcon,
                ),
            contentDescription = null,
        )
    }

    val delete: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = DrawableIds.deleteIcon,
                ),
            contentDescription = null,
            modifier = Modifier.padding(AppTheme2.dimensions.spaceSm),
        )
    }
}
