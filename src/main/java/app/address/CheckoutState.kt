/*
 * Models two parcelable checkout states, either the saved payment method list or a checkout, so
 * either can be written into a Bundle.
 */
package app.address

import android.os.Parcelable
import com.dalnotec.template.core.model.PaymentMethodModel
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

sealed class CheckoutState : Parcelable {

    @Parcelize
    data object SavedPaymentMethodList : CheckoutState()

    /**
     * Holds the selected payment method (null when none is chosen), the order total, an optional
     * cash amount and a validation flag.
     */
    @Parcelize
    data class Checkout(
        val selectedPaymentMethod: PaymentMethodModel?,
        val totalOrderPaymentAmount: BigDecimal,
        val cashAmount: BigDecimal?,
        val shouldValidatePayment: Boolean
    ) : CheckoutState(), Parcelable
}
