/*
 * Hands a default payment form model to the payment repository and returns whatever it returns.
 */
package app.usecase

import app.repository.PaymentRepository
import com.dalnotec.template.core.model.UpdateDefaultPaymentFormModel

class UpdateDefaultPaymentUseCase(private val repository: PaymentRepository) {

    fun execute(formModel: UpdateDefaultPaymentFormModel) =
        repository.updateDefaultPayment(formModel)
}
