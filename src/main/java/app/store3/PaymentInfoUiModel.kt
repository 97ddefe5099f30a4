/*
 * Wraps the chosen payment method for display.
 */
package app.store3

import androidx.compose.runtime.Composable
import app.store3.DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod
import app.store3.DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod

data class PaymentInfoUiModel(
    val paymentMethod: DeliveryAddress?,
) {
    /**
     * Gives the card display name or the formatted phone number for saved methods only. Any other
     * or null method gives null.
     */
    val details @Composable get() = when (paymentMethod) {
        is SavedCardPaymentMethod -> paymentMethod.displayName()
        is SavedWalletPaymentMethod -> paymentMethod.formattedPhoneNumber
        else -> null
    }
}
