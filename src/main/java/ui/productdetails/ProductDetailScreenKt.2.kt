/*
 * Builds the expanded product header as a column with three parts. The first is an image pager,
 * with the collapsed bar and the availability countdown drawn over it. The second holds the tag,
 * title and price rows, and the third an optional description. Every value comes in as a
 * parameter, and the two lambdas are only handed on to the overlaid children. Theme dimensions are
 * read once at the top and reused for padding and spacing.
 */
package ui.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.storehours.toFormattedPrice
import app.resources.R
import app.theme.AppTheme
import app.theme.normal as normalized
import app.theme.normal as relaxed
import app.theme.withColor
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults
import util.StringUtils
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.TimeBoundStatus
import java.math.BigDecimal

@Composable
private fun ExpandedTopBar(
    imageUrls: List<String>,
    title: String,
    description: String,
    brandName: String?,
    scheduleType: OrderScheduleModel,
    productAvailability: TimeBoundStatus,
    productPrice: BigDecimal,
    caffeineStr: String,
    fadePinnedTopBarFrom: Boolean,
    hideBackButton: () -> Unit,
    showScheduleOrderSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    val topBar = AppTheme.colors.topBar
    val itemSpacing = AppTheme.dimensions.itemSpacing
    val verticalPadding = AppTheme.dimensions.verticalPadding
    val horizontalPadding = AppTheme.dimensions.horizontalPadding
    val topPadding = AppTheme.dimensions.topPadding
    Column(
        modifier = modifier.background(topBar.background).statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The box's height is its width divided by 1.2376238, so a 360dp-wide screen gets a box
        // about 291dp tall. Children are drawn in order, so the bar and the countdown label paint
        // on top of the pager.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1.2376238f), contentAlignment = Alignment.TopStart) {
            // matchParentSize lets the pager fill the box without affecting how the box itself is
            // measured.
            ProductImageBannerPager(imageUrls, Modifier.matchParentSize())
            CollapsedTopBar(title, hideBackButton)
            // The first argument is true only when the schedule is the Asap case. The label is
            // pinned to the box's bottom-left corner.
            TimeBoundLabelWithCountdown(scheduleType is OrderScheduleModel.Asap, productAvailability, showScheduleOrderSheet, Modifier.align(Alignment.BottomStart))
        }
        // The text section uses its own modifier with padding only
        Column(
            modifier = Modifier.padding(start = horizontalPadding, top = topPadding, end = horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.padding(bottom = verticalPadding), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // The explicit null check smart-casts brandName to String so it can be passed to
                // stringResource.
                if (StringUtils.hasText(brandName) && brandName != null) {
                    val brandString: String = stringResource(R.string.product_brand_tag, brandName)
                    AppTag(brandString, styles = AppTagDefaults.styles().copy(textColor = AppTheme.colors.tag.content, textStyle = AppTheme.typography.label.normalized(), backgroundColor = AppTheme.colors.tag.background))
                }
                if (caffeineStr.isNotBlank()) {
                    // The caffeine tag uses the same style copy as the brand tag. If both strings
                    // are absent, the row still adds its bottom padding.
                    AppTag(caffeineStr, styles = AppTagDefaults.styles().copy(textColor = AppTheme.colors.tag.content, textStyle = AppTheme.typography.label.normalized(), backgroundColor = AppTheme.colors.tag.background))
                }
            }
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(itemSpacing)) {
                // The title takes all width left after the price and is cut off with an ellipsis
                // after two lines.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.title.normalized().withColor(AppTheme.colors.text.primary)
                )
                // When this flag is true, the price is left out and the title spans the whole row.
                if (!fadePinnedTopBarFrom) {
                    // compareTo ignores scale, so 0 and 0.00 both count as free. BigDecimal.equals
                    // would treat them as different values.
                    val priceString = if (productPrice.compareTo(BigDecimal.ZERO) == 0) stringResource(R.string.product_price_free) else productPrice.toFormattedPrice()
                    Text(text = priceString, style = AppTheme.typography.title.normalized().withColor(AppTheme.colors.text.primary), textAlign = TextAlign.End)
                }
            }
        }
        // Normal and relaxed are both aliases of the same normal function. The description is
        // skipped entirely when it is empty or only whitespace.
        if (description.isNotBlank()) {
            Text(
                text = description,
                modifier = Modifier.padding(start = horizontalPadding, top = verticalPadding, end = horizontalPadding),
                style = AppTheme.typography.body.relaxed().withColor(AppTheme.colors.text.secondary)
            )
        }
    }
}
