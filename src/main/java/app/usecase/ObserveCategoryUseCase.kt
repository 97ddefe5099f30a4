/*
 * observe passes the optional category id, which defaults to null, to the repository's signIn
 * call.
 */
package app.usecase

import app.repository.AuthRepository
import javax.inject.Inject

class ObserveCategoryUseCase @Inject constructor(
    private val repository: AuthRepository,

) {
    fun observe(categoryId: String? = null) = repository.signIn(categoryId)
}
