/*
 * Holds fixed composable lambdas that draw a theme-tinted status icon, an untinted default icon,
 * and a fixed-height spacer for lazy list items. Because they are properties of an object, callers
 * reuse one lambda instance instead of building a new one on each composition.
 */
package app.orders.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes

object ComposableSingletons {
    /**
     * The null contentDescription makes accessibility services treat the icon as decorative.
     */
    val statusIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DrawableIds.statusIcon), contentDescription = null, tint = AppTheme2.colors.icon().tint())
    }

    val altStatusIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DrawableIds.statusIcon), contentDescription = null, tint = AppTheme2.colors.icon().tint())
    }

    val iconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DrawableIds.defaultIcon), contentDescription = null)
    }

    /**
     * The LazyListScope receiver lets this be passed directly as the content of a lazy list item.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppSizes.spacerHeight()))
    }
}
