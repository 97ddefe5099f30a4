/*
 * Defines the closed set of order types, each carrying a string and a drawable resource that
 * composable code resolves into a localized name and an icon. The pickup-style types share the
 * PickupVariant parent, which Pickup also extends, so a when on PickupVariant covers Pickup too.
 */
package app.store3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds

sealed class OrderType(
    @param:StringRes open val nameRes: Int,
    @param:DrawableRes open val iconRes: Int
) {
    /**
     * Resource lookups need a composition, so icon and localizedName can only be read from
     * composable code.
     */
    val icon: Painter
        @Composable get() = painterResource(id = iconRes)

    val localizedName: String
        @Composable get() = stringResource(id = nameRes)

    /**
     * Only Delivery returns true; every PickupVariant, Pickup included, returns false.
     */
    fun isDelivery() = this is Delivery

    data object Pickup : PickupVariant(
        nameRes = ResourceIds.pickupLabel,
        iconRes = DrawableIds.pickupIcon
    )

    sealed class PickupVariant(
        @param:StringRes override val nameRes: Int,
        @param:DrawableRes override val iconRes: Int
    ) : OrderType(nameRes, iconRes) {
        data object Curbside : PickupVariant(
            nameRes = ResourceIds.curbsideLabel,
            iconRes = DrawableIds.curbsideIcon
        )

        data object TakeOutCounter : PickupVariant(
            nameRes = ResourceIds.takeOutCounterLabel,
            iconRes = DrawableIds.takeOutCounterIcon
        )

        data object DriveThru : PickupVariant(
            nameRes = ResourceIds.driveThruLabel,
            iconRes = DrawableIds.driveThruIcon
        )
    }

    data object Delivery : OrderType(
        nameRes = ResourceIds.deliveryLabel,
        iconRes = DrawableIds.deliveryIcon
    )
}
