/*
 * Keeps the composable pieces of the change-address screen as vals on a singleton object. Each
 * lambda is built once, when the object is first used, and every caller gets the same reference
 * back. Lambdas with a LazyItemScope receiver can only be passed as lazy-list item content. The
 * RowScope one only fits a Row slot, and the ones without a receiver fit icon slots. Sizes and
 * colours are read from AppTheme each time a lambda composes, so they follow the active theme.
 */
package ui.address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.typography.TextStyles

internal object ChangeAddressScreenLambdas {
    /**
     * This has the same height as bottomSpacerLambda and listSpacerLambda, but the three are
     * separate instances, so changing one does not change the others.
     */
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing()))
    }
    /**
     * Color.Unspecified draws the drawable in its own colours rather than tinting it, and a null
     * contentDescription marks the icon as decorative for accessibility services.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.leadingIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
    /**
     * Padding from contentPadding is applied on every side of this icon.
     */
    val appAddressIconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.addressItemIcon),
            contentDescription = null,
            modifier = Modifier.padding(AppTheme.dimensions.contentPadding()),
            tint = Color.Unspecified,
        )
    }
    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing()))
    }

    /**
     * Padding is set on the start, end and bottom only, so the title sits directly under whatever
     * is above it.
     */
    val addressTitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = ResourceIds.addressTitle),
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.contentPadding(),
                    end = AppTheme.dimensions.contentPadding(),
                    bottom = AppTheme.dimensions.sectionPadding(),
                ),
            color = AppTheme.colors.content().label(),
            style = TextStyles.derive(AppTheme.typography.label()),
        )
    }
    val listSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing()))
    }
    val addressIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.addressIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
    /**
     * This is the only icon here tinted with a theme colour instead of Color.Unspecified.
     */
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.trailingIcon),
            contentDescription = null,
            tint = AppTheme.colors.content().icon(),
        )
    }
}
