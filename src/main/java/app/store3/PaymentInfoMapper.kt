package app.store3

import app.store3.DeliveryAddress.PaymentOption.CardPaymentMethod
import app.store3.DeliveryAddress.PaymentOption.CashPaymentMethod
import app.store3.DeliveryAddress.PaymentOption.GCashRedirectState
import app.store3.DeliveryAddress.PaymentOption.SavedCardPaymentMethod
import app.store3.DeliveryAddress.PaymentOption.SavedWalletPaymentMethod
import com.dalnotec.template.core.model.PaymentInfoModel
import com.dalnotec.template.core.model.PaymentMethod

/**
 * Any payment method not listed leaves paymentMethod null, so details shows nothing.
 */
fun PaymentInfoModel.toPaymentInfoUiModel() = PaymentInfoUiModel(
    paymentMethod = when (paymentMethod) {
        PaymentMethod.CARD -> CardPaymentMethod()
        // The card type fills cardHolderName, and missing last digits become an empty string.
        PaymentMethod.CARD_TOKEN -> SavedCardPaymentMethod(
            cardHolderName = cardType,
            maskedCardNumber = cardLastDigits.orEmpty(),
        )

        PaymentMethod.CASH -> CashPaymentMethod()
        PaymentMethod.WALLET -> GCashRedirectState()
        PaymentMethod.WALLET_TOKEN -> SavedWalletPaymentMethod(
            phoneNumber = phoneNumber,
        )

        else -> null
    }
)
