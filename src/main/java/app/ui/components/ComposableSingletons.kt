/*
 * Holds reusable composable lambdas for icon, divider and action-row content. The icon lambdas
 * draw either a drawable resource or a Material outlined vector. The two row lambdas wrap some of
 * those icons in IconButtons placed between theme-sized spacers, so they fit any slot that expects
 * RowScope content.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as AppDrawables
import app.theme.AppTheme as AppTheme2

/**
 * Each value is created once when the object initializes, so every caller shares the same lambda
 * instance.
 */
object ComposableSingletons {

    val navigationIconLambda: @Composable () -> Unit =
        @Composable {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // current content color, and a null contentDescription makes accessibility services
            // skip the icon.
            Icon(
                painter = painterResource(AppDrawables.back),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

    val dividerLambda: @Composable () -> Unit =
        @Composable { HorizontalDivider() }

    val favoriteIconLambda: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Outlined.Favorite,
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

    val shoppingCartIconLambda: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Outlined.ShoppingCart,
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

    /**
     * Because the lambda runs in a RowScope, the favorite button lays out left of the cart button,
     * with a theme spacer on each outer side.
     */
    val actionButtonsLambda: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.size(AppTheme2.dimensions.spacerSize))
        // Click handlers are placeholders and do nothing
        IconButton(
            onClick = { },
            content = favoriteIconLambda
        )

        IconButton(
            onClick = { },
            content = shoppingCartIconLambda
        )
        Spacer(Modifier.size(AppTheme2.dimensions.spacerSize))
    }

    val painterIconLambda: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(AppDrawables.painter),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

    /**
     * Uses the same spacer, button, spacer layout as actionButtonsLambda, but with a single button
     * showing the painter drawable.
     */
    val painterActionLambda: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.size(AppTheme2.dimensions.spacerSize))
        IconButton(
            content = painterIconLambda,
            onClick = { }
        )
        Spacer(Modifier.size(AppTheme2.dimensions.spacerSize))
    }

}
