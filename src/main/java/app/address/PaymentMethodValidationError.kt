/*
 * Lists the ways a payment choice can fail validation. Only insufficient cash carries data, namely
 * the amount the cash must reach.
 */
package app.address

import java.math.BigDecimal

sealed class PaymentMethodValidationError : ValidationError() {
    data class InsufficientCashAmount(
        val validAmount: BigDecimal,
    ) : PaymentMethodValidationError()

    data object CashAmountNotSpecified : PaymentMethodValidationError()

    data object NoPaymentMethod : PaymentMethodValidationError()
}
