package app.usecase

import app.validation.toValidationException
import app.repository.AuthRepository
import com.dalnotec.template.core.model.auth.RegisterWithEmailFormModel
import kotlinx.coroutines.flow.catch

class RegisterWithEmailUseCase(
    private val repository: AuthRepository,
) {

    /**
     * Upstream errors are rethrown after mapping by toValidationException, so
     * collectors never see the raw throwable.
     */
    fun registerWithEmail(
        input: RegisterWithEmailFormModel,
    ) =
        repository.registerWithEmail(input).catch { throwable ->
            throw throwable.toValidationException()
        }

}
