package app.usecase

import com.dalnotec.template.core.model.User
import kotlinx.coroutines.flow.Flow
import app.repository.UserRepository

public class ObserveUserUseCase(
    private val repository: UserRepository,
) {
    /**
     * Forwards the repository flow unchanged, including any null emissions.
     */
    public fun observe(userId: String): Flow<User?> {
        return repository.observe(userId = userId)
    }
}
