/*
 * Renders a tappable location row with a tinted leading icon beside a column holding a title line
 * and a distance-plus-address line. The title is chosen by whether the model has a non-blank place
 * name. The second line always begins with the formatted distance and the separator. Click
 * handling is debounced inside a composed modifier, so each row keeps its own timestamp. Padding
 * is applied after the clickable, so the whole padded area responds to taps.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.brand.LocationItemUiModel
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.util.formatDistance

@Composable
fun AppLocationItem(
    locationItemUiModel: LocationItemUiModel,
    leadingIcon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    separator: String = stringResource(id = StringIds.distanceSeparator),
    styles: AppLocationItemDefaults.Styles = AppLocationItemDefaults.styles(),
) {
    Row(
        modifier = modifier
            .composed {
                //  Ignore clicks that come within 500 ms of the last accepted one
                val lastClickTime = remember { mutableLongStateOf(0L) }
                // The timer moves forward only when a click is accepted: with clicks at 1000, 1300
                // and 1600 ms, the second is dropped (300 < 500) and the third runs because 600 ms
                // have passed since 1000, and the starting value of 0 lets the first click
                // through.
                clickable(enabled = true) {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.longValue >= 500L) {
                        lastClickTime.longValue = now
                        onClick()
                    }
                }
            }
            .padding(styles.paddingValues),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
    ) {
        //  Leading icon
        Icon(
            painter = leadingIcon,
            tint = styles.leadingIconTintColor,
            contentDescription = null
        )

        // Weight 1f gives this column all the width left after the icon and spacing, so long text
        // wraps or ellipsizes instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
        ) {
            //  Title line
            val (title, description) = if (!locationItemUiModel.placeName.isNullOrBlank()) {
                // With a non-blank place name, the place name becomes the title and the street
                // address moves to the description line.
                locationItemUiModel.placeName.orEmpty() to locationItemUiModel.streetAddress
            } else {
                // Without a usable place name, the street address becomes the title and the
                // formatted address fills the description.
                locationItemUiModel.streetAddress to locationItemUiModel.formattedAddress
            }
            Text(
                text = title,
                color = styles.titleTextColor,
                style = styles.titleTextStyle
            )

            //  Distance separator address
            Text(
                text = formatDistance(locationItemUiModel.distanceInMeters) + separator + description,
                style = styles.descriptionTextStyle,
                maxLines = styles.descriptionTextMaxLines,
                color = styles.descriptionTextColor,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
@Preview
private fun AppLocationItemPreview(
    @PreviewParameter(SampleSizeProvider::class) state: SampleSizeProvider.Values,
) {
    ComposeTheme {
        Surface( ) {
        }
    }
}
