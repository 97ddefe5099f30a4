/*
 * Declares saved-payment reads and writes and the payment options list on ShopApi. The component
 * gives it only to the five use cases of SavedPaymentViewModel.
 */
package app.repository

import com.dalnotec.template.core.model.CreateSavedPaymentFormModel
import com.dalnotec.template.core.model.CreateSavedPaymentModel
import com.dalnotec.template.core.model.DeleteSavedPaymentFormModel
import com.dalnotec.template.core.model.PaymentOptionModel
import com.dalnotec.template.core.model.SavedPaymentModel
import com.dalnotec.template.core.model.UpdateDefaultPaymentFormModel
import kotlinx.coroutines.flow.Flow

interface PaymentRepository {
    fun getSavedPayments(): Flow<List<SavedPaymentModel>>

    fun createSavedPayment(formModel: CreateSavedPaymentFormModel): Flow<CreateSavedPaymentModel>

    /**
     * Like deleteSavedPayment, returns only Unit, with no updated list.
     */
    fun updateDefaultPayment(formModel: UpdateDefaultPaymentFormModel): Flow<Unit>

    fun getPaymentOptions(): Flow<List<PaymentOptionModel>>

    fun deleteSavedPayment(formModel: DeleteSavedPaymentFormModel): Flow<Unit>
}
