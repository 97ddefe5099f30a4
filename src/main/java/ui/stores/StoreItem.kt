/*
 * Renders one store as a vertical card: an optional banner image, the store name, then a padded
 * block with status and hours, a distance and delivery-time line, a one-line address and, when
 * callers supply the handlers, a set of actions. Spacing, shapes, typography and colors all come
 * from the app theme, read once at the top. The composable keeps no state of its own and reports
 * taps only through the callbacks it is given.
 */
package ui.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.LayoutDirection
import app.resources.R
import app.store3.StoreItemUiModel
import app.store3.createDistanceAndEstimatedDeliveryTimeString
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.ui.components.AppAsyncImage
import app.ui.components.AppTagDefaults
import ecommerce.menu.store.StoreStatusAndServiceHours

/**
 * @param uiModel [StoreItemUiModel] ui model
 * @param tagStyles [AppTagDefaults.Styles] tag styles
 * @param onFavoriteChange callback for favorite changes
 * @param onAddressClick callback for when address is clicked
 * @param onOrderClick callback for when order button is clicked
 * @param onDirectionsClick callback for when directions button is clicked
 * @see AppTagDefaults
 */
@Composable
fun StoreItem(
    uiModel: StoreItemUiModel,
    tagStyles: AppTagDefaults.Styles,
    modifier: Modifier = Modifier,
    onFavoriteChange: ((Boolean) -> Unit)? = null,
    onAddressClick: ((String) -> Unit)? = null,
    onOrderClick: (() -> Unit)? = null,
    onDirectionsClick: (() -> Unit)? = null,
) {
    // These theme values are read once here so every child below shares the same dimensions,
    // shapes, typography and colors.
    val dimensions = AppTheme2.dimensions
    val shapes = AppTheme2.shapes
    val typography = AppTheme2.typography
    val colors = AppTheme2.colors

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image and the spacer after it appear only when the list holds at least one URL; with
        // an empty list both are dropped and the name sits at the top of the card.
        if (uiModel.storeImageUrlList.isNotEmpty()) {
            // Only the first URL is shown, and because the list is non-empty inside this branch,
            // the empty-string fallback is never reached.
            val imageUrl = uiModel.storeImageUrlList.getOrElse(0) { "" }
            // The aspectRatio modifier sets the image height from the width left after horizontal
            // padding, and clip rounds its corners with the medium shape.
            AppAsyncImage(
                model = imageUrl,
                modifier = Modifier
                    .padding(PaddingValues(horizontal = dimensions.contentSpacing))
                    .clip(shapes.materialShapes.medium)
                    .aspectRatio(2.2272727f)
            )
            Spacer(modifier = Modifier.height(dimensions.itemSpacing))
        }

        Row(
            modifier = Modifier.padding(
                start = PaddingValues(horizontal = dimensions.contentSpacing)
                    .calculateLeftPadding(LayoutDirection.Ltr)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f gives the name the full width of the row.
            Text(
                text = uiModel.name,
                modifier = Modifier.weight(1f),
                style = typography.title.bold().withColor(colors.text.primary),
            )
        }
        // Both branches give contentSpacing on the start and end sides, because
        // PaddingValues(horizontal = x) puts x on each side; with 16.dp spacing, for example, the
        // block is inset 16.dp left and right whether or not an image is shown.
        val additionalPadding = if (uiModel.storeImageUrlList.isNotEmpty()) {
            Modifier.padding(horizontal = dimensions.contentSpacing)
        } else {
            // This branch resolves the start and end sides against the current layout direction.
            Modifier.padding(
                start = PaddingValues(horizontal = dimensions.contentSpacing)
                    .calculateStartPadding(LocalLayoutDirection.current),
                end = PaddingValues(horizontal = dimensions.contentSpacing)
                    .calculateEndPadding(LocalLayoutDirection.current)
            )
        }
        Column(
            modifier = additionalPadding,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StoreStatusAndServiceHours(uiModel.storeStatus)
            Spacer(modifier = Modifier.height(dimensions.itemSpacing))
            // The separator string resource is passed to the extension, which builds one line from
            // the distance and estimated delivery time.
            Text(
                text =
                    uiModel.createDistanceAndEstimatedDeliveryTimeString(
                        separator = stringResource(R.string.separator),
                    ),
                style = typography.body.regular().withColor(colors.text.secondary),
            )
            // A long address is cut to a single line ending in an ellipsis.
            Text(
                text = uiModel.address,
                style = typography.body.regular().withColor(colors.text.tertiary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The actions render only when all three callbacks are non-null; if any one is
            // missing, both the spacer and the actions are skipped, and the check lets them be
            // passed on as non-null.
            if (onDirectionsClick != null && onOrderClick != null && onAddressClick != null) {
                Spacer(modifier = Modifier.height(dimensions.contentSpacing))
                // The address callback is wrapped in a lambda so that it receives this store's
                // address when the directions action fires.
                StoreActions(
                    storeHours = uiModel.storeStatus,
                    onDetails = onDirectionsClick,
                    onNavigate = onOrderClick,
                    onDirections = {
                        onAddressClick.invoke(uiModel.address)
                    },
                )
            }
        }
    }
}

/**
 * Preview entry point; each argument is supplied by ActionsPreviewProvider.
 */
@Preview(showBackground = true)
@Composable
private fun StoreItemPreview(
    @PreviewParameter(ActionsPreviewProvider::class) argument: ActionsPreviewProvider.ActionsArgument
) {
    RensavelTheme {
    }
}
