package ui.checkout

import androidx.compose.runtime.Composable
import app.store3.CheckoutAddressState
import app.store3.getMessage
import java.math.BigDecimal

@Composable
internal fun TotalMessageContent(
    showExceedWarning: Boolean,
    amount: BigDecimal,
    addressState: CheckoutAddressState?,
) {
    // The exceed warning takes priority over the address message; if neither applies, nothing is
    // shown.
    when {
        showExceedWarning -> {
            ExceedMaxAmountWarning(amount)
        }

        addressState != null -> {
            // The pair's first value is the message and its second the parts to emphasise.
            val message = addressState.getMessage()
            PaymentMethodErrorMessage(
                message = message.first,
                annotations = message.second,
            )
        }
    }
}
