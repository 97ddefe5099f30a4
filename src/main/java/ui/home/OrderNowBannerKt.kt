/*
 * Draws a rounded promotional banner with a picture on the left, pinned to the banner's bottom
 * edge, and a column on the right holding a title over a button. The composable keeps no state of
 * its own, and its only behaviour is the button tap, which goes straight to the caller's
 * onOrderNow.
 */
package ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.ButtonStyle
import app.theme3.AppSizes
import app.theme.normal as fromTypography
import app.theme.withColor
import app.ui.components.PrimaryButton

@Composable
@Suppress("LongMethod")
internal fun OrderNowBanner(
    onOrderNow: () -> Unit
) {
    // Theme values are read once here, and the layout below reads them from these locals.
    val dimensions = AppTheme2.dimensions
    val colors = AppTheme2.colors
    val typography = AppTheme2.typography
    val styles = AppTheme2.styles

    // Padding comes before background in the modifier chain, so the rounded background is drawn
    // inside the outer padding, which then acts as a margin around the banner.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(
                start = dimensions.large,
                top = dimensions.medium,
                end = dimensions.large,
                bottom = dimensions.large
            )
            .background(colors.tag.background, RoundedCornerShape(AppSizes.cornerRadius))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null content description means accessibility services skip the picture. FillHeight
        // scales the picture to the fixed banner height, and its width follows the picture's
        // aspect ratio.
        Image(
            painter = painterResource(DrawableIds.orderNowBanner),
            contentDescription = null,
            modifier = Modifier
                .height(AppSizes.bannerHeight)
                .align(Alignment.Bottom),
            contentScale = ContentScale.FillHeight
        )

        // Max intrinsic width sizes the column to the widest intrinsic width of its children. The
        // button's fillMaxWidth then matches that width instead of stretching over the rest of the
        // row.
        Column(
            modifier = Modifier
                .padding(
                    start = dimensions.medium,
                    end = dimensions.small,
                    top = dimensions.xSmall,
                    bottom = dimensions.xSmall
                )
                .width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title uses the same color, colors.primary.container, that fills the button below
            // it.
            Text(
                text = stringResource(ResourceIds.orderNowBannerTitle),
                style = fromTypography(typography.bannerTitle)
                    .withColor(colors.primary.container)
            )

            Spacer(modifier = Modifier.height(dimensions.spacing))

            val buttonStyle: ButtonStyle = styles.button.primary
            // These colors override the ones in the primary button style: the button's fill
            // becomes colors.primary.container and its content becomes colors.secondary.content.
            val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
                containerColor = colors.primary.container,
                contentColor = colors.secondary.content
            )
            // Here fillMaxWidth fills only the column's intrinsic width set above, not the whole
            // banner.
            PrimaryButton(
                text = stringResource(ResourceIds.orderNowBannerButton),
                onClick = onOrderNow,
                modifier = Modifier.fillMaxWidth(),
                buttonStyle = buttonStyle,
                colors = buttonColors
            )
        }
    }
}
