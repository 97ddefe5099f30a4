/*
 * Holds two composable lambdas as object fields, built once: one renders Footer in a lazy list
 * item scope, the other draws the country icon.
 */
package app.onboarding.countries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2

internal object SupportedCountriesComposables {

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Footer()
    }
    /**
     * A null contentDescription marks the icon as decorative for accessibility services, and the
     * tint comes from the theme's primary content color.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = DrawableIds.countryIcon),
                contentDescription = null,
                tint = AppTheme2.colors.content.primary,
        )
    }

}
