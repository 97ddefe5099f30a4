/*
 * Maps core payment info to its UI form by choosing one payment method variant for each
 * PaymentMethod value. Only the saved card and saved wallet variants carry data from the model.
 */
package app.store3

import app.store3.DeliveryAddress.PaymentMethodVariant.CardPaymentMethod
import app.store3.DeliveryAddress.PaymentMethodVariant.CashPaymentMethod
import app.store3.DeliveryAddress.PaymentMethodVariant.GCashRedirectState
import app.store3.DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod
import app.store3.DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod
import com.dalnotec.template.core.model.PaymentInfoModel
import com.dalnotec.template.core.model.PaymentMethod

fun PaymentInfoModel.toPaymentInfoUiModel() = PaymentInfoUiModel(
    paymentMethod = when (paymentMethod) {
        PaymentMethod.CARD -> CardPaymentMethod()
        // cardLastDigits becomes an empty string when null, while cardType passes through
        // unchanged.
        PaymentMethod.CARD_TOKEN -> SavedCardPaymentMethod(
            cardType = cardType,
            cardLastDigits = cardLastDigits.orEmpty(),
        )

        PaymentMethod.CASH -> CashPaymentMethod()
        // WALLET maps to the redirect state variant. Any PaymentMethod not listed here leaves
        // paymentMethod null.
        PaymentMethod.WALLET -> GCashRedirectState()
        PaymentMethod.WALLET_TOKEN -> SavedWalletPaymentMethod(
            phoneNumber = phoneNumber,
        )

        else -> null
    }
)
