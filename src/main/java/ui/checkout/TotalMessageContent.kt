package ui.checkout

import androidx.compose.runtime.Composable
import app.store3.CheckoutAddressState
import app.store3.getMessage
import java.math.BigDecimal

@Composable
private fun TotalMessageContent(
    showExceedWarning: Boolean,
    amount: BigDecimal,
    addressState: CheckoutAddressState?,
) {
    // The exceed warning takes priority over the address message; if neither applies, nothing is
    // shown.
    when {
        showExceedWarning -> {
            showExceedMaxAmountWarning(amount)
        }

        addressState != null -> {
            // The pair's first value is the title and its second the body.
            val message = addressState.getMessage()
            showPaymentMethodErrorMessage(
                title = message.first,
                message = message.second,
            )
        }
    }
}
