/*
 * Returns the repository's address list flow for one user ID, forwarding the ID unchanged without
 * any checks.
 */
package app.usecase

import com.dalnotec.template.core.model.AddressModel
import kotlinx.coroutines.flow.Flow
import app.repository.UserRepository2

public class ObserveUserUseCase2(
    private val repository: UserRepository2,
) {
    public fun observe(userId: String): Flow<List<AddressModel>> {
        return repository.getAddresses(userId = userId)
    }
}
