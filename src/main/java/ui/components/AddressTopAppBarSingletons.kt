/*
 * Keeps one shared copy of each composable slot lambda for a top app bar: empty action slots, a
 * theme-tinted navigation icon, a divider, and rows of icon buttons. Because they are vals on an
 * object, each lambda is created once and every read returns that same instance. The button rows
 * use the separate icon lambdas as their content and send clicks to the object's private handlers.
 * No mutable state is kept.
 */
package ui.components

import androidx.compose.foundation.layout.RowScope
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
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes

/**
 * Shared composable lambdas used by the address top app bar and its parameter sets.
 */
internal object AddressTopAppBarSingletons {
    /**
     * Passing this shared empty lambda instead of a fresh {} gives callers an equal argument on
     * every recomposition.
     */
    val emptyActions: @Composable RowScope.() -> Unit = {}

    /**
     * Tinted with the app theme's icon color, unlike the other icons here. A null content
     * description marks it as decorative.
     */
    val navigationIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.navigationIcon),
            contentDescription = null,
            tint = AppTheme2.colors.icons.tint
        )
    }

    val dividerContent: @Composable () -> Unit = {
        HorizontalDivider()
    }

    val emptyTrailingActions: @Composable RowScope.() -> Unit = {}

    /**
     * Each paramsN Start/End val is an empty RowScope slot with the same type, so any of them fits
     * any row slot.
     */
    val paramsOneStart: @Composable RowScope.() -> Unit = {}

    val paramsOneEnd: @Composable RowScope.() -> Unit = {}

    val paramsTwoStart: @Composable RowScope.() -> Unit = {}

    val paramsTwoEnd: @Composable RowScope.() -> Unit = {}

    val paramsThreeStart: @Composable RowScope.() -> Unit = {}

    val paramsThreeEnd: @Composable RowScope.() -> Unit = {}

    val paramsFourStart: @Composable RowScope.() -> Unit = {}

    val paramsFourEnd: @Composable RowScope.() -> Unit = {}

    val paramsFiveStart: @Composable RowScope.() -> Unit = {}

    val paramsFiveEnd: @Composable RowScope.() -> Unit = {}

    val paramsSixStart: @Composable RowScope.() -> Unit = {}

    val paramsSixEnd: @Composable RowScope.() -> Unit = {}

    val paramsSevenStart: @Composable RowScope.() -> Unit = {}

    /**
     * A Color.Unspecified tint makes Material3 draw the vector in its own colors rather than the
     * content color.
     */
    val favoriteIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Favorite,
            contentDescription = null,
            modifier = Modifier.size(AppSizes.iconSize),
            tint = Color.Unspecified
        )
    }

    val shoppingCartIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.ShoppingCart,
            contentDescription = null,
            modifier = Modifier.size(AppSizes.iconSize),
            tint = Color.Unspecified
        )
    }

    /**
     * Shows two buttons in the caller's Row. The favorite icon button calls onBackClick and the
     * cart icon button calls onCartClick, and both buttons are given AppSizes.iconSize.
     */
    val navigationButtonsContent: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = { onBackClick() },
            modifier = Modifier.size(AppSizes.iconSize),
            content = favoriteIconContent
        )
        IconButton(
            onClick = { onCartClick() },
            modifier = Modifier.size(AppSizes.iconSize),
            content = shoppingCartIconContent
        )
    }

    /**
     * The painter comes from the actionIcon drawable, and the Unspecified tint leaves its own
     * colors unchanged.
     */
    val painterIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.actionIcon),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    val iconButtonContent: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = { onNavigationClick() },
            modifier = Modifier.size(AppSizes.iconSize),
            content = painterIconContent
        )
    }

    /**
     * Private, so it is reached only through the onClick lambdas in this object.
     */
    private fun onBackClick() {

    }

    private fun onCartClick() {

    }

    private fun onNavigationClick() {

    }
}
