/*
 * Lays out a store's three actions in one row: two buttons that split the free width equally, then
 * a fixed-size directions icon button. Each callback takes no arguments, so the caller binds them
 * to the store.
 */
package ui.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.store3.StoreHours
import app.theme.AppTheme
import app.theme.ButtonStyle
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton

/**
 * The actions under a store: order from it, view its menu, and get directions to it.
 * Ordering is offered only while the store has a schedule.
 */
@Composable
fun StoreActions(
    storeHours: StoreHours,
    onNavigate: () -> Unit,
    onDetails: () -> Unit,
    onDirections: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = AppTheme.styles.button.secondary,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This button is disabled only for StoreHours.Unavailable; every other StoreHours case
        // keeps ordering enabled. Both buttons default to the secondary button style, so this
        // primary button looks like the secondary one unless a style is passed in.
        PrimaryButton(
            text = stringResource(R.string.orderNow),
            onClick = onNavigate,
            modifier = Modifier.weight(1f),
            buttonStyle = style,
            enabled = storeHours !is StoreHours.Unavailable,
        )
        // weight(1f) on both buttons shares the width left after the icon button equally between
        // them.
        SecondaryButton(
            text = stringResource(R.string.view_menu),
            onClick = onDetails,
            modifier = Modifier.weight(1f),
            buttonStyle = style,
        )
        IconButton(onClick = onDirections) {
            // The description is the only accessibility label this icon-only button has.
            Icon(
                painter = painterResource(R.drawable.storeActionsIcon),
                contentDescription = stringResource(R.string.get_directions),
            )
        }
    }
}
