/*
 * Three fixed composable lambdas for the store menu: a centred empty-list message meant as a
 * lazy-list item, and two small tinted icons, all styled from AppTheme. Each is a val on an
 * object, so every caller gets the same lambda instance rather than a new one built on each
 * recomposition.
 */
package ui.menu.store

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme3.AppSizes
import app.resources.R
import app.theme.AppTheme
import typography.fromType
import typography.merge

object StoreMenuScreenSingletons {
    /**
     * It runs in LazyItemScope, so it is placed as one lazy-list item. The body type style is
     * merged with centred alignment, and the text fills the item's size inside the theme's content
     * padding.
     */
    val emptyTextLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.store_menu_empty),
                modifier = Modifier.fillMaxSize().padding(AppTheme.dimensions.contentPadding),
                color = AppTheme.colors.foreground.text,
                style = merge(
                    fromType(AppTheme.typography.body),
                    TextAlign.Center,
                ),
            )
        }

    /**
     * A null contentDescription marks the icon as decorative. No size modifier is set, so Icon's
     * own default size applies.
     */
    val leadingIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.d_disabled_icon),
                contentDescription = null,
                tint = AppTheme.colors.foreground.icon,
            )
        }

    /**
     * Unlike the leading icon, it is sized explicitly to AppSizes.iconSize.
     */
    val trailingIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.d_close),
                contentDescription = null,
                modifier = Modifier.size(AppSizes.iconSize),
                tint = AppTheme.colors.foreground.icon,
            )
        }
}
