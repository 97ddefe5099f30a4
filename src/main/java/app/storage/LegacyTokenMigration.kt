package app.storage

import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import app.datastore.AuthTokenProto.TokenData
import security.encryptedprefs.edit

class LegacyTokenMigration(private val migrateFrom: SharedPreferences) : DataMigration<TokenData> {

    override suspend fun shouldMigrate(currentData: TokenData): Boolean {
        // Migrates only when legacy prefs hold entries and the stored proto is still default, so
        // existing proto data is never overwritten.
        return migrateFrom.all.entries.isNotEmpty() && currentData == TokenData.getDefaultInstance()
    }

    override suspend fun cleanUp() {
        // Clearing the legacy prefs makes shouldMigrate false on later runs.
        migrateFrom.edit { it.clear() }
    }

    /**
     * Missing keys become "", 0 expiry and guest false.
     */
    override suspend fun migrate(currentData: TokenData): TokenData =
        TokenData.newBuilder()
            .setAccessToken(migrateFrom.getString("ACCESS_TOKEN", ""))
            .setTokenType(migrateFrom.getString("TOKEN_TYPE", ""))
            .setExpiresAt(migrateFrom.getLong("EXPIRES_AT", 0))
            .setRefreshToken(migrateFrom.getString("REFRESH_TOKEN", ""))
            .setIdToken(migrateFrom.getString("ID_TOKEN", ""))
            .setGuest(migrateFrom.getBoolean("IS_GUEST", false))
            .build()
}
