/*
 * Saves a profile form, and partialUpdate picks the repository's patch call over the full update.
 * An error raised upstream in either stream is rethrown after conversion through
 * toValidationException.
 */
package app.usecase

import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import app.repository.UserRepository2
import app.validation.toValidationException

class UpdateUserProfileUseCase @Inject constructor(
    private val repository: UserRepository2
) {

    operator fun invoke(
        formModel: UpdateUserProfileFormModel,
        partialUpdate: Boolean = false
    ) = (if (partialUpdate) repository.patchUserProfile(formModel) else repository.updateProfile(formModel))
        .catch { throw it.toValidationException() }
}
