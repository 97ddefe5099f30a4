/*
 * Keeps the payment method list's fixed pieces as composable lambdas stored in one object: a
 * decorative icon, a title, a section label and a loading shimmer. Being object fields, each
 * lambda is created once and the same instance is reused wherever it is passed, and the three
 * taking a LazyItemScope receiver fit directly as lazy list item content.
 */
package paymentmethods.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableResIds
import app.resources.R.string as StringResIds
import app.resources3.PaymentItemListShimmer
import app.theme.AppTheme as AppDimensionsInstance
import app.theme.bold
import app.theme.normal
import app.theme.withColor

internal object PaymentMethodListSingletons {
    /**
     * Color.Unspecified leaves the drawable's own colors untinted, and the null description keeps
     * the icon out of accessibility reading.
     */
    internal val iconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = DrawableResIds.ic_ako),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    /**
     * The title pads start, top and end but not bottom, leaving the vertical spacing below it to
     * whatever follows.
     */
    internal val TitleLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        val styledText = withColor(
            normal(AppDimensionsInstance.typography.titleStyle),
            AppDimensionsInstance.colors.neutral.textPrimary
        )
        Text(
            text = stringResource(StringResIds.paymentMethodsHeader),
            style = styledText,
            modifier = Modifier.padding(
                start = AppDimensionsInstance.dimensions.contentSpacing,
                top = AppDimensionsInstance.dimensions.contentSpacing,
                end = AppDimensionsInstance.dimensions.contentSpacing
            )
        )
    }

    /**
     * The label pads start, top and bottom but not end, and uses a bold label style in the
     * secondary text color.
     */
    internal val SubtitleLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        val styledText = withColor(
            bold(AppDimensionsInstance.typography.labelStyle),
            AppDimensionsInstance.colors.neutral.textSecondary
        )
        Text(
            text = stringResource(StringResIds.paymentMethodsSectionLabel),
            style = styledText,
            modifier = Modifier.padding(
                start = AppDimensionsInstance.dimensions.contentSpacing,
                top = AppDimensionsInstance.dimensions.sectionTopPadding,
                bottom = AppDimensionsInstance.dimensions.sectionBottomPadding
            )
        )
    }

    internal val LoadingLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        PaymentItemListShimmer()
    }
}
