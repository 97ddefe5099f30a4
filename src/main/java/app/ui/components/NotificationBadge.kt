package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.theme3.AppSizes

/**
 * A filled dot with a circular border, drawn over an icon that has something new.
 */
@Composable
fun NotificationBadge(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(AppSizes.badgeSize)
            .background(AppTheme.colors.badge.background, CircleShape)
            .border(AppSizes.borderWidth, AppTheme.colors.border.default, CircleShape)
    )
}
