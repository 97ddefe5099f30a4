/*
 * Passes the delete form model to the payment repository and returns its result as is, with no
 * changes or checks added.
 */
package app.usecase

import app.repository.PaymentRepository
import com.dalnotec.template.core.model.DeleteSavedPaymentFormModel

class DeleteSavedPaymentUseCase(private val repository: PaymentRepository) {
    fun deleteSavedPayment(deleteSavedPaymentFormModel: DeleteSavedPaymentFormModel) =
        repository.deleteSavedPayment(deleteSavedPaymentFormModel)
}
