package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme.ComposeTheme

/**
 * A composable component that displays an address item with an icon, address name, address, and optional note.
 * When the `onClick` parameter is provided, the component becomes clickable using the given modifier.
 *
 * @param addressName The name of the address.
 * @param address The address.
 * @param modifier Optional [Modifier] object used to modify the appearance of the component. The default value is [Modifier].
 * @param styles An optional custom [AppAddressItemDefaults.Styles] object used to define the styles of the component.
 * If not provided, default styles will be used.
 * @param icon An optional [Painter] that represents an icon to be displayed next to the address item.
 * If not provided, no icon will be displayed.
 * @param note An optional note to be displayed below the address item. If not provided or empty, no note will be displayed.
 * @param onClick An optional lambda to be executed when the component is clicked.
 * If not provided, the component will not be clickable.
 * @param content Optional trailing content placed in the row after the texts.
 *
 * @see AppAddressItemDefaults
 */
@Composable
fun AppAddressItem(
    addressName: String,
    address: String,
    modifier: Modifier = Modifier,
    styles: AppAddressItemDefaults.Styles = AppAddressItemDefaults.styles(),
    icon: Painter? = null,
    note: String? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {}
) {
    // The clickable modifier is added only when onClick is non-null; otherwise the caller's
    // modifier is used unchanged, so no click handling or ripple is attached.
    Box(modifier = onClick?.let { modifier.clickable(onClick = it) } ?: modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing)) {
            if (icon != null) {
                // No content description is given, so the icon is skipped by accessibility
                // services and the texts carry the meaning.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.padding,
                        top = AppTheme.dimensions.padding
                    ),
                    tint = styles.leadingIconTintColor
                )
            }
            // weight(1f) gives the texts all width left after the icon and trailing content, which
            // keeps that content at the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = AppTheme.dimensions.padding),
                verticalArrangement = styles.verticalArrangement
            ) {
                Text(text = addressName, color = styles.titleTextColor, style = styles.titleTextStyle)
                Text(text = address, color = styles.descriptionTextColor, style = styles.descriptionTextStyle)
                // An empty note is treated like null, so no blank Text is added to take up space
                // from verticalArrangement.
                if (!note.isNullOrEmpty()) {
                    Text(text = note, color = styles.noteTextColor, style = styles.noteTextStyle)
                }
            }
            // Trailing content is drawn last in the Row, after the text column.
            content()
        }
    }
}

@Preview
@Composable
private fun AppAddressItemPreview() {
    ComposeTheme {
        AppAddressItem(addressName = "Home", address = "1 Sample Street")
    }
}
