/*
 * Renders one notification as a full-width clickable row: an icon chosen by the promo flag, then a
 * column of three text lines. Read state changes only the row's background, and the texts look the
 * same either way. The click handler takes no argument, so the caller must bind it to this
 * notification.
 */
package ui.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.store3.NotificationUiModel
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor

/**
 * One row of the notifications list: the type's icon, title, description and when it was
 * received. An unread notification sits on the brand's container colour.
 */
@Composable
internal fun NotificationItem(
    notification: NotificationUiModel,
    onClick: () -> Unit,
) {
    // Modifier order matters here. background and clickable come before padding, so the tint and
    // the touch area also cover the padded space. Color.Unspecified draws no fill, so read rows
    // show whatever lies behind them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (notification.isRead) Color.Unspecified else AppTheme.colors.brand.container)
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.dimensions.horizontalPadding, vertical = AppTheme.dimensions.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingMedium),
    ) {
        // With a null contentDescription, the icon is left out of accessibility announcements.
        Image(
            painter = painterResource(
                if (notification.isPromo) DrawableIds.notification_promo_icon else DrawableIds.notification_default_icon,
            ),
            contentDescription = null,
        )
        // The three lines stack with a small gap. They fall in emphasis from the bold
        // primary-coloured title to the regular secondary and tertiary lines.
        Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall)) {
            Text(
                text = notification.title,
                style = AppTheme.typography.bodyLarge.bold().withColor(AppTheme.colors.text.primary),
            )
            Text(
                text = notification.description,
                style = AppTheme.typography.bodyMedium.regular().withColor(AppTheme.colors.text.secondary),
            )
            // The date is shown exactly as the model formatted it; no formatting happens here.
            Text(
                text = notification.formattedReceivedDate,
                style = AppTheme.typography.bodyMedium.regular().withColor(AppTheme.colors.text.tertiary),
            )
        }
    }
}
