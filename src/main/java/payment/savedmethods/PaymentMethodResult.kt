/*
 * Models the outcome of a payment-method action as either Success or Failure, each carrying the
 * payment method and the action, with Failure also holding the error.
 */
package payment.savedmethods

import com.dalnotec.template.core.model.PaymentMethodModel

sealed class PaymentMethodResult(
    private val model: PaymentMethodModel,
    private val paymentAction: PaymentMethodActionType,
) {
    abstract val action: PaymentMethodActionType

    data class Success(
        val paymentMethod: PaymentMethodModel,
        override val action: PaymentMethodActionType,
    ) : PaymentMethodResult(paymentMethod, action)

    data class Failure(
        val paymentMethod: PaymentMethodModel,
        override val action: PaymentMethodActionType,
        val error: Throwable,
    ) : PaymentMethodResult(paymentMethod, action)

    /**
     * True only for Success; because the class is sealed with these two subclasses, every Failure
     * returns false.
     */
    fun isSuccess(): Boolean = this is Success
}
