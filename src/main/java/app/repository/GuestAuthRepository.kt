/*
 * Declares the stored guest credentials. The component backs them with GuestCredentialsStore on
 * the guest DataStore, which is built with the cipher.
 */
package app.repository

import com.dalnotec.template.core.model.auth.GuestCredentialsModel
import kotlinx.coroutines.flow.Flow

interface GuestAuthRepository {
    val credentials: Flow<GuestCredentialsModel>

    fun saveCredentials(guestCredentials: GuestCredentialsModel): Flow<Unit>
}
