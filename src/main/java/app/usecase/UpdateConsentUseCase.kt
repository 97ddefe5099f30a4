/*
 * Passes a consent form model straight to the user repository and returns its result unchanged.
 */
package app.usecase

import app.repository.UserRepository2
import com.dalnotec.template.core.model.UpdateConsentFormModel

class UpdateConsentUseCase(private val repository: UserRepository2) {

    fun execute(updateConsentForm: UpdateConsentFormModel) =
        repository.updateConsent(
            updateConsentFormModel = updateConsentForm
        )
}
