/*
 * Submits a new saved payment by passing the CreateSavedPaymentFormModel to
 * PaymentRepository.createSavedPayment; the repository's return value is returned as is, with no
 * checks here.
 */
package app.usecase

import com.dalnotec.template.core.model.CreateSavedPaymentFormModel
import app.repository.PaymentRepository
import javax.inject.Inject

class SavedPaymentFormUseCase @Inject constructor(
    private val repository: PaymentRepository,
) {

    fun submitSavedPayment(createSavedPaymentFormModel: CreateSavedPaymentFormModel) =
        repository.createSavedPayment(createSavedPaymentFormModel)
}
