/*
 * Keeps the card screen's composable pieces as shared lambda values, so callers such as
 * CloseButtonContent pass them straight into content slots. A lambda is created once with the
 * object, but its body, including the theme colours, typography and strings, runs each time it is
 * composed.
 */
package ui.seniorcitizenpwdcard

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
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.typography.TextStyles

object SeniorCitizenPwdCardSingletons {
    /**
     * The type is inferred as a composable () -> Unit, which fits IconButton's content slot. A
     * null contentDescription marks the icon as decorative, and it sets no size modifier.
     */
    val closeIconProvider = @Composable {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            tint = AppTheme2.colors.brand().color(),
        )
    }

    /**
     * The LazyItemScope receiver means it can only be called inside a lazy list item. It renders
     * body-style text in the brand colour with medium padding on all sides.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(ResourceIds.card_screen_title)
        val textStyle = AppTheme2.typography.run {
            TextStyles.create(
                textStyle = body(),
                color = AppTheme2.colors.brand().color()
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(all = AppTheme2.dimensions.medium),
            style = textStyle
        )
    }

    /**
     * Uses a fixed size from AppSizes and the brand tint.
     */
    val infoIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.cash_on_delivery_icon),
            contentDescription = null,
            modifier = Modifier.size(AppSizes.instance.iconSize),
            tint = AppTheme2.colors.brand().color(),
        )
    }

    val subtitleLambda: @Composable () -> Unit = {
        val text = stringResource(ResourceIds.card_screen_subtitle)
        val textStyle = AppTheme2.typography.run {
            // A bold form of the title style, coloured with the brand surface colour rather than
            // the brand colour used by the other pieces; the text is start-aligned and has no
            // padding.
            TextStyles.create(
                textStyle = TextStyles.bold(title()),
                color = AppTheme2.colors.brand().surface()
            )
        }

        Text(
            text = text,
            textAlign = TextAlign.Start,
            style = textStyle
        )
    }
}
