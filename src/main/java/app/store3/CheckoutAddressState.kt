package app.store3

import java.math.BigDecimal

/**
 * Why the chosen address cannot take the order yet; getMessage() gives the text shown for each.
 */
sealed class CheckoutAddressState {
    data object NoAddress : CheckoutAddressState()

    data object OutOfRange : CheckoutAddressState()

    data class BelowMinimum(val amount: BigDecimal) : CheckoutAddressState()
}
