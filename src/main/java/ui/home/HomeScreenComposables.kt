/*
 * Home-screen slot content as ready-made composable lambdas, plus one composable function: list
 * spacers, a logo, tinted icons and a centered title text. Fixed sizes come from AppSizes, while
 * colours, typography and dimensions are read from AppTheme2 each time a lambda is composed.
 */
package ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.withTextAlign
import app.theme.normal as normalized
import app.theme.withColor

object HomeScreenComposables {
    /**
     * Typed with a RowScope receiver so it can fill a row-scoped slot, even though it draws
     * nothing.
     */
    val topAppBarAddressLambda: @Composable RowScope.() -> Unit = {
        // The address top app bar gets no content here
    }

    /**
     * Its LazyItemScope receiver lets it be used as item content inside a lazy list.
     */
    val lazyItemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppSizes.itemSpacing))
    }

    /**
     * The height is the sum of AppSizes.bottomSpacing and the theme spacing; with, say, 16 dp and
     * 8 dp this gives a 24 dp spacer.
     */
    val lazyItemSpacerTallLambda: @Composable LazyItemScope.() -> Unit = {
        val dimensions = AppTheme2.dimensions

        Spacer(
            modifier = Modifier.height(AppSizes.bottomSpacing + dimensions.spacing)
        )
    }

    /**
     * A null contentDescription makes accessibility services treat the logo as decorative.
     */
    val imageLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.LOGO),
            contentDescription = null,
            modifier = Modifier.size(AppSizes.logoSize)
        )
    }

    val previewIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ADD_ALT),
            contentDescription = null,
            tint = AppTheme2.colors.primary.icon
        )
    }

    /**
     * Unlike the preview icon, this one is tinted with the secondary main colour.
     */
    val cartIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.CART),
            contentDescription = null,
            tint = AppTheme2.colors.secondary.main
        )
    }

    /**
     * The body style is chained through normalized, then the primary main colour, then centered
     * alignment, before the preferences title string is shown.
     */
    val centeredTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.preferencesTitle),
            style = AppTheme2.typography.body
                .normalized()
                .withColor(AppTheme2.colors.primary.main)
                .withTextAlign(TextAlign.Center)
        )
    }

    /**
     * The close icon in the top end corner of the soft-launch dialog.
     */
    @Composable
    fun SoftLaunchDialogIcon() {
        // The tint matches the preview icon's primary icon colour.
        Icon(
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = null,
            tint = AppTheme2.colors.primary.icon
        )
    }
}
