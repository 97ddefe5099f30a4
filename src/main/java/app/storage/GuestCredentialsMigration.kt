/*
 * Moves the guest username and password from SharedPreferences into the GuestCredentials DataStore
 * proto. DataStore calls shouldMigrate, then migrate, then cleanUp after the new data is written,
 * which empties the old store.
 */
package app.storage

import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import app.datastore.GuestCredentialsProto.GuestCredentials
import security.encryptedprefs.edit

class GuestCredentialsMigration(private val preferenceStore: SharedPreferences) :
    DataMigration<GuestCredentials> {

    override suspend fun shouldMigrate(currentData: GuestCredentials): Boolean {
        // This migrates only when old entries exist and the proto is still at its default, so a
        // later run is skipped.
        return preferenceStore.all.entries.isNotEmpty() &&
                currentData == GuestCredentials.getDefaultInstance()
    }

    override suspend fun cleanUp() {
        preferenceStore.edit { it.clear() }
    }

    override suspend fun migrate(currentData: GuestCredentials): GuestCredentials =
        GuestCredentials.newBuilder()
            .setUsername(preferenceStore.getString("GUEST_USERNAME", ""))
            .setPassword(preferenceStore.getString("GUEST_PASSWORD", ""))
            .build()
}
