/*
 * Gives each notification kind a drawable icon, loaded as a Compose painter only inside
 * composition.
 */
package app.store3

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableResources

enum class NotificationType(@DrawableRes private val iconResId: Int = DrawableResources.notificationDefaultIcon) {
    PROMO(DrawableResources.notificationPromoIcon),
    /**
     * ANNOUNCEMENT and LOYALTY take the default icon resource.
     */
    ANNOUNCEMENT,
    LOYALTY;

    val icon: Painter
        @Composable
        get() = painterResource(iconResId)
}
