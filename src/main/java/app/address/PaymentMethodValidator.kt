/*
 * Validates the cash entered for an order and turns validation errors into display text.
 * errorMessage loads string resources, so it must be read during composition.
 */
package app.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R.string as StringResIds
import app.storehours.toFormattedPrice
import com.dalnotec.template.core.model.PaymentMethod
import java.math.BigDecimal

/**
 * Only the CASH method is checked, so any other method or a null method passes. For a total of
 * 500, cash of 450 gives InsufficientCashAmount(500), and cash of 500 gives null. NoPaymentMethod
 * is never returned here.
 */
fun validateCashAmount(
    method: PaymentMethod?,
    totalOrderPaymentAmount: BigDecimal,
    cashAmount: BigDecimal?,
): PaymentMethodValidationError? =
    when {
        method == PaymentMethod.CASH && cashAmount == null -> PaymentMethodValidationError.CashAmountNotSpecified
        // The BigDecimal < comparison uses compareTo, so scale is ignored: 500.00 counts as equal
        // to 500 and passes.
        method == PaymentMethod.CASH && cashAmount != null && cashAmount < totalOrderPaymentAmount -> PaymentMethodValidationError.InsufficientCashAmount(totalOrderPaymentAmount)
        else -> null
    }

/**
 * The when has no else branch because it covers every subtype of the sealed class, so adding a new
 * error subtype will not compile until it is handled here.
 */
val PaymentMethodValidationError.errorMessage: String
    @Composable
    get() =
        when (this) {
            is PaymentMethodValidationError.InsufficientCashAmount ->
                stringResource(
                    StringResIds.insufficientCashAmountError,
                    this.validAmount.toFormattedPrice(),
                )
            PaymentMethodValidationError.CashAmountNotSpecified -> stringResource(StringResIds.cashAmountNotSpecifiedError)
            PaymentMethodValidationError.NoPaymentMethod -> stringResource(StringResIds.noPaymentMethodError)
        }
