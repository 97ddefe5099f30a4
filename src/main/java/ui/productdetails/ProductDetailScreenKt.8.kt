/*
 * Shows product images as a swipeable banner with indicator dots, plus a preview entry. With no
 * images it draws a placeholder drawable instead. Otherwise it builds a pager whose page count is
 * a multiple of the image count, so swiping seems endless, and maps each page back to an image by
 * remainder. The pager's measured width is kept in remembered state and fed into each image URL,
 * and the same pager state picks which dot is highlighted.
 */
package ui.productdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.resizeImageUrl
import app.ui.components.AppAsyncImage

/**
 * Renders only an empty 200 dp box inside the theme and a surface, so it shows theming rather than
 * the banner itself.
 */
@Preview
@Composable
private fun ProductDetailScreenPreview(
    @PreviewParameter(ProductDetailPreviewParameterProvider::class) previewState: ProductDetailPreviewParameterProvider.PreviewState
) {
    RensavelTheme {
        Surface {
            Box(modifier = androidx.compose.ui.Modifier.size(200.dp))
        }
    }
}

/**
 * The modifier goes on the outer container, or on the placeholder image when the list is empty.
 */
@Composable
internal fun ProductImageBannerPager(
    images: List<String>,
    modifier: Modifier = Modifier
) {
    // Returning early here also keeps the remainder by images.size below from dividing by zero.
    if (images.isEmpty()) {
        Image(
            painter = painterResource(DrawableIds.placeholder),
            contentDescription = null,
            modifier = modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        return
    }

    // Null until the first layout pass; onGloballyPositioned passes it to updateImageBannerWidth,
    // and each page reads it back through readIntegerState for resizeImageUrl.
    val width = remember { mutableStateOf<Int?>(null) }

    // Infinite looping: repeat the images many times and start at the middle image.
    val infiniteLoopCount = if (images.size > 1) images.size * 1000 else images.size
    // Each image is repeated 1000 times when there are several, so 3 images give 3000 pages. With
    // 3 images this starts on page 1501, the second image. A single image keeps one page and no
    // looping.
    val initialPage = if (images.size > 1) infiniteLoopCount / 2 + images.lastIndex / 2 else 0

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The page count is given as a lambda, so the pager reads it when needed; for a given list
        // it stays fixed.
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = { infiniteLoopCount },
        )

        // Swiping is turned off for a single image, since that case has only one page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.2376238f)
                .onGloballyPositioned { updateImageBannerWidth(width, it) },
            userScrollEnabled = images.size > 1,
        ) { pageIndex ->
            val url = images[pageIndex % images.size].resizeImageUrl(readIntegerState(width))
            // Fit keeps the whole image visible inside the fixed-ratio pager even when its
            // proportions differ.
            AppAsyncImage(
                url,
                Modifier.fillMaxSize(),
                ContentScale.Fit,
            )
        }

        if (images.size > 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme2.dimensions.indicatorBottomPadding)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                for (i in images.indices) {
                    // The remainder maps the virtual page to a real index: with 3 images, page
                    // 1502 lights dot 2, the third one.
                    val selected = (pagerState.currentPage % images.size) == i
                    val dotColor = if (selected) {
                        AppTheme2.colors.accent.selected
                    } else {
                        AppTheme2.colors.neutral.unselected
                    }
                    // The clip comes before the background, so the color fills only the circle.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = AppTheme2.dimensions.indicatorDotSpacing)
                            .clip(CircleShape)
                            .background(dotColor)
                            .size(AppSizes.indicatorDotSize),
                    )
                }
            }
        }
    }
}
