/*
 * Maps each order cancellation reason to the string resource id of its user-facing message, for
 * callers that resolve the text themselves.
 */
package app.storehours

import androidx.annotation.StringRes
import app.resources.R.string as StringIds
import com.dalnotec.template.core.model.CancellationReason

/**
 * The when has no else branch. A newly added reason constant must get a branch here before this
 * compiles.
 */
@StringRes
fun CancellationReason.cancellationReasonRes(): Int = when (this) {
    CancellationReason.ORDER_FAILED -> StringIds.cancellation_reason_order_failed
    CancellationReason.PAYMENT_CANCELED -> StringIds.cancellation_reason_payment_canceled
    CancellationReason.PAYMENT_CAPTURE_FAILED -> StringIds.cancellation_reason_payment_capture_failed
    CancellationReason.PAYMENT_DROPOUT -> StringIds.cancellation_reason_payment_dropout
    CancellationReason.PAYMENT_EXPIRED -> StringIds.cancellation_reason_payment_expired
    CancellationReason.PAYMENT_FAILED -> StringIds.cancellation_reason_payment_failed
    CancellationReason.PAYMENT_INIT_FAILED -> StringIds.cancellation_reason_payment_init_failed
    // PAYMENT_SKIPPED and PAYMENT_FAILED resolve to the same resource, so users see one message
    // for both.
    CancellationReason.PAYMENT_SKIPPED -> StringIds.cancellation_reason_payment_failed // Using PAYMENT_FAILED string as fallback.
    CancellationReason.STORE_CANCELED -> StringIds.cancellation_reason_store_canceled
    CancellationReason.USER_CANCELED -> StringIds.cancellation_reason_user_canceled
}
