/*
 * Holds reusable composable lambdas as fields of one object: a location icon, a location bottom
 * sheet backed by a Hilt-provided view model, a Surface that hosts that sheet, two pickup-address
 * icons, and a sample pickup-address-details screen built from a fixed order model. The object's
 * fields are initialized once, in declaration order, on first access. So surfaceComposable can
 * only refer to locationSheetComposable because that field is declared above it.
 */
package ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.permission.LocationPermissionViewModel
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2
import app.store3.OrderDetailsUiModel
import app.store3.OrderType
import app.store3.UiOrderStatus
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import java.math.BigDecimal
import java.time.LocalDateTime

internal object ComposableSingletons {

    /**
     * The lambda's type is inferred as a composable with no parameters and a Unit result. A null
     * contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val iconComposable = @Composable {
        Icon(
            painter = painterResource(DrawableIds.icLocation),
            contentDescription = null,
            tint = AppTheme2.colors.content().iconTint(),
        )
    }

    /**
     * hiltViewModel resolves the view model from the nearest ViewModelStoreOwner, so this lambda
     * must run inside a Hilt-enabled host. All three sheet callbacks are empty, so the sheet's
     * close, location and settings actions do nothing here.
     */
    val locationSheetComposable: @Composable () -> Unit = {
        val vm = hiltViewModel<LocationPermissionViewModel>()
        AppLocationBottomSheet(
            state = vm,
            onClose = { },
            onLocationReceived = { },
            onEnableLocationSettings = { },
        )
    }

    /**
     * If this field were declared before locationSheetComposable, it would read that field before
     * it is initialized and pass null as the content.
     */
    val surfaceComposable: @Composable () -> Unit = {
        Surface(
            content = locationSheetComposable,
        )
    }

    /**
     * Tinted with the theme's accent content color, unlike the details icon below.
     */
    internal val pickupAddressIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.pickupAddressIcon),
            contentDescription = null,
            tint = AppTheme2.colors.accent().content()
        )
    }

    /**
     * No tint is given, so Icon falls back to its default content-color tint.
     */
    internal val pickupAddressDetailsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.pickupAddressDetailsIcon),
            contentDescription = null
        )
    }

    /**
     * Builds a pickup order with completed status, no scheduled or completion time, no line items
     * and no timeline status. It is handed to PickupAddressDetails with no-op view-store and
     * reorder handlers.
     */
    internal val pickupAddressDetailsPreview: @Composable () -> Unit = {
        val orderDetailsUiModel = OrderDetailsUiModel(
            orderId = "1",
            orderNumber = "1245A123WX",
            orderType = OrderType.Pickup,
            status = UiOrderStatus.CompletedStatus,
            storeName = "Terminal 21 Branch",
            scheduledAt = null,
            pickupDetails = OrderDetailsUiModel.PickupDetailsUiModel(
                address = "100 Sample Street, Example District, Sample City"
            ),
            orders = listOf(),
            specialInstructions = "More ketchup and mayo",
            orderTotal = BigDecimal(321.50),
            calories = BigDecimal(10.0),
            cookingTime = BigDecimal(40.0),
            paidAmount = BigDecimal(351.50),
            discountPrivileges = OrderDetailsUiModel.DiscountPrivilegeUiModel(
                type = GovernmentIssuedIdType.SENIOR_CITIZEN,
                idNumber = BigDecimal(10.0),
                discountAmount = BigDecimal(2.0)
            ),
            paymentReferenceId = "0000000000",
            storeId = "storeId",
            createdAt = LocalDateTime.of(2023, 1, 12, 15, 30, 45),
            completedAt = null,
            timelineStatus = null,
            shouldShowAverageOrdersToday = true
        )

        PickupAddressDetails(
            orderDetails = orderDetailsUiModel,
            onViewStoreClick = {},
            onReorderClick = {}
        )
    }
}
