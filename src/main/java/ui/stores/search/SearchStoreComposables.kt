/*
 * Compose pieces for the store search screen, each exposed both as a composable object and as a
 * prebuilt lambda over it, so callers can pass the slots directly.
 */
package ui.stores.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme

object SearchStoreComposables {
    /**
     * Shared instance, so every caller receives the same lambda object.
     */
    val searchIconLambda: @Composable () -> Unit = {
        SearchIconComposable()
    }
    val fillParentLambda: @Composable LazyItemScope.() -> Unit = {
        FillParentComposable()
    }

    object SearchIconComposable {
        @Composable
        operator fun invoke() {
            // No content description, so accessibility services skip the icon.
            Icon(
                painter = painterResource(DrawableIds.searchIcon),
                contentDescription = null,
                tint = AppTheme.colors.foreground.primary,
            )
        }
    }
    object FillParentComposable {
        @Composable
        operator fun LazyItemScope.invoke() {
            // fillParentMaxSize sizes the item to the lazy list's viewport, letting the not-found
            // message fill the visible area.
            showStoresNotFound(Modifier.fillParentMaxSize())
        }
    }
}
