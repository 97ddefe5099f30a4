/*
 * Stores a guest username and password in a protobuf DataStore and exposes them as a model flow.
 * Reads map each stored message to a model. Saves build a new message that replaces the stored one
 * whole.
 */
package app.guest

import androidx.datastore.core.DataStore
import com.dalnotec.template.core.model.auth.GuestCredentialsModel
import app.datastore.GuestCredentialsProto
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.repository.GuestAuthRepository
import timber.log.Timber

class GuestCredentialsStore(
    private val guestExperiencePreferencesDataStore: DataStore<GuestCredentialsProto.GuestCredentials>,
) : GuestAuthRepository {
        /**
         * Each access builds a new flow, which emits the stored value and then each later change.
         */
        override val credentials: Flow<GuestCredentialsModel>
            get() = guestExperiencePreferencesDataStore.data
                .catch { exception ->
                    // An unreadable store falls back to empty credentials
                    if (exception is IOException) {
                        emit(GuestCredentialsProto.GuestCredentials.getDefaultInstance())
                    } else {
                        // Other failures are logged and rethrown, which ends the flow for its
                        // collector.
                        Timber.d(exception)
                        throw exception
                    }
                }
                .map { credentials ->
                    GuestCredentialsModel(
                        username = credentials.username,
                        password = credentials.password,
                    )
                }

        /**
         * The flow is cold: nothing is written until it is collected, and each collection writes
         * again.
         */
        override fun saveCredentials(guestCredentials: GuestCredentialsModel) = flow {
            val updatedCredentials = GuestCredentialsProto
                .GuestCredentials
                .newBuilder()
                .setUsername(guestCredentials.username ?: "")
                .setPassword(guestCredentials.password ?: "")
                .build()
            guestExperiencePreferencesDataStore.updateData { updatedCredentials }
            // Emits once, after the write completes, so the caller can wait for it.
            emit(Unit)
        }.catch {
            Timber.d(it)
            throw it
        }

}
