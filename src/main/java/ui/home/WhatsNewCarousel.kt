/*
 * Lays out the carousel as a horizontally scrolling lazy row of fixed-size images. Each image is
 * loaded from its item's URL, clipped to medium rounded corners and made clickable.
 */
package ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.home.carousel.HomeCarouselUiModel
import app.theme.AppTheme
import app.theme3.AppSizes
import app.ui.components.AppAsyncImage

/**
 * The home carousel: one image per item, in the given order; tapping an image passes its item on.
 */
@Composable
fun WhatsNewCarousel(
    items: List<HomeCarouselUiModel>,
    onItemClick: (HomeCarouselUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The single-value PaddingValues pads all four sides of the row. spacedBy puts a fixed gap
    // only between images, not before the first or after the last.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(AppTheme.dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(AppSizes.itemSpacing),
    ) {
        // No key is passed, so items are keyed by position. The accessibility description falls
        // back to the title when the alt text is empty or whitespace only; for example, an alt of
        // "  " makes the image read its title.
        items(items) { item ->
            AppAsyncImage(
                model = item.imageUrl,
                modifier = Modifier
                    .size(AppSizes.cardWidth, AppSizes.bannerHeight)
                    .clip(AppTheme.shapes.corners.medium)
                    .semantics { contentDescription = item.imageAlt.ifBlank { item.imageTitle } }
                    .clickable { onItemClick(item) },
            )
        }
    }
}
