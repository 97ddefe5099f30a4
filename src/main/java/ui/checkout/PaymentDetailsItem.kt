/*
 * Shows the order's payment breakdown below SectionSpacing. It converts the place-order model into
 * payment details and styles the block with the theme's primary background and content padding.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.CartUiModel
import app.store3.PlaceOrderUiModel
import app.store3.toPaymentDetailsFromOrder
import app.theme.AppTheme
import com.dalnotec.template.core.model.isDelivery
import ui.components.PaymentDetails

@Composable
internal fun PaymentDetailsItem(
    placeOrder: PlaceOrderUiModel,
    cart: CartUiModel,
) {
    SectionSpacing()
    // The delivery fee row appears only when the cart's fulfillment method is delivery, and
    // paymentInfo is always passed as null here.
    PaymentDetails(
        showDeliveryFee = cart.fulfillmentPreferences.fulfillmentMethod.isDelivery,
        paymentDetailsUiModel = placeOrder.toPaymentDetailsFromOrder(),
        paymentInfo = null,
        modifier =
            Modifier
                .background(AppTheme.colors.background.primary)
                .padding(AppTheme.dimensions.contentPadding),
    )
}
