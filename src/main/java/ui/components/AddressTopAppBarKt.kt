package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme

/**
 * A [top app bar][AddressTopAppBarDefaults] with title and address childs
 * @param title Title row text
 * @param address The address string
 * @param onClickAddress Click event for the address selection row
 * @param styles [AddressTopAppBarDefaults.Styles] to apply to title and address text styles
 * @param addressPrefix An optional string shown before the address string
 * @param trailingIcon A composable function for a trailing icon appended after the title and address text
 * @param navigationIcon A composable function for address navigation icon to be added after address text
 * @param dividerContent Optional content shown below the bar
 * @param leadingIcon A composable function for a leading icon placed before the title and address text
 * */
@Composable
fun AddressTopAppBar(
    title: String,
    address: String,
    onClickAddress: () -> Unit,
    modifier: Modifier = Modifier,
    addressPrefix: String? = null,
    styles: AddressTopAppBarDefaults.Styles = AddressTopAppBarDefaults.styles(),
    trailingIcon: @Composable RowScope.() -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    dividerContent: (@Composable () -> Unit)? = { AddressTopAppBarDefaults.DividerContent() },
    leadingIcon: @Composable RowScope.() -> Unit = {}
) {
    // The background goes after the caller's modifier, so caller padding stays outside the colored
    // area.
    Column(
        modifier = modifier.background(styles.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(styles.padding),
            horizontalArrangement = styles.horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingIcon()
            // The weight gives this column only the width left after the leading and trailing
            // icons, so those icons are never squeezed out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.iconSpacing)
                ) {
                    // The icon is decorative, so it has no content description and accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(DrawableIds.ic_location),
                        contentDescription = null
                    )
                    Text(
                        text = title,
                        color = styles.titleColor,
                        style = styles.titleStyle
                    )
                }
                // Address row
                Row(
                    modifier = Modifier
                        .clickable(onClick = onClickAddress)
                        .padding(vertical = AppTheme2.dimensions.contentSpacing),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.contentSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The prefix and its divider appear together, and only for a non-null,
                    // non-empty prefix. The null check also lets addressPrefix be passed as a
                    // non-null String.
                    if (!addressPrefix.isNullOrEmpty()) {
                        Text(
                            text = addressPrefix,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = styles.addressStyle,
                        )
                        Text(
                            text = stringResource(ResourceIds.address_divider),
                            color = styles.addressTitleDividerColor,
                            style = styles.addressStyle
                        )
                    }
                    // An empty address shows the placeholder, but a whitespace-only address is
                    // shown as it is. Both use the unselected color, because that color is picked
                    // by isBlank.
                    Text(
                        text = address.ifEmpty { styles.addressPlaceholder },
                        modifier = Modifier.weight(
                            weight = 1f,
                            fill = styles.addressFillAvailableSpace
                        ),
                        color = if (address.isBlank()) {
                            styles.unselectedAddressColor
                        } else {
                            styles.selectedAddressColor
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = styles.addressStyle
                    )
                    navigationIcon()
                }
            }
            trailingIcon()
        }
        // The default draws a divider; passing null removes it entirely.
        dividerContent?.invoke()
    }
}

@Preview
@Composable
private fun AddressTopAppBarPreview(
    @PreviewParameter(
        provider = BaseSourceProvider::class
    )
    source: BaseSourceProvider.ParameterSource,
) {
    RensavelTheme {
        Surface {
            AddressTopAppBar(
                title = "Delivery",
                addressPrefix = "Home",
                address = source.toString(),
                onClickAddress = {}
            )
        }
    }
}
