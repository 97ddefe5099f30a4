/*
 * Copies legacy token fields from SharedPreferences into the TokenData DataStore proto. DataStore
 * calls shouldMigrate, then migrate, and calls cleanUp only after the new data is written, and
 * cleanUp clears every old entry.
 */
package app.storage

import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import app.datastore.AuthTokenProto.TokenData
import security.encryptedprefs.edit

class LegacyTokenMigration(private val preferenceStore: SharedPreferences) : DataMigration<TokenData> {

    override suspend fun shouldMigrate(currentData: TokenData): Boolean {
        // This runs only while old entries remain and TokenData is still at its default, so
        // existing proto data is not overwritten.
        return preferenceStore.all.entries.isNotEmpty() && currentData == TokenData.getDefaultInstance()
    }

    override suspend fun cleanUp() {
        preferenceStore.edit { it.clear() }
    }

    override suspend fun migrate(currentData: TokenData): TokenData =
        TokenData.newBuilder()
            .setAccessToken(preferenceStore.getString("ACCESS_TOKEN", ""))
            .setTokenType(preferenceStore.getString("TOKEN_TYPE", ""))
            .setExpiresAt(preferenceStore.getLong("EXPIRES_AT", 0))
            .setRefreshToken(preferenceStore.getString("REFRESH_TOKEN", ""))
            .setIdToken(preferenceStore.getString("ID_TOKEN", ""))
            .setGuest(preferenceStore.getBoolean("IS_GUEST", false))
            .build()
}
