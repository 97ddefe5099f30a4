/*
 * Builds the app's byte cipher and its DataStores: two plain preference stores, the shared
 * network-config store, and two encrypted proto stores for guest credentials and auth tokens. The
 * ByteCipher from provideCipherManager goes into the serializers of both proto stores. Each proto
 * store also gets a migration that reads from an older preference store. If its file cannot be
 * read, the store falls back to an empty default message.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.crypto.ByteCipher
import app.crypto.KeystoreCipher
import app.datastore.AuthTokenProto
import app.datastore.GuestCredentialsProto
import app.datastore.PreferencesSerializer
import app.datastore.SettingsSerializer
import app.storage.GuestCredentialsMigration
import app.storage.GuestExperiencePrefs
import app.storage.LegacyTokenMigration
import app.storage.NetworkSecretPrefs

abstract class StorageModule {
    companion object {
        /* ------ Crypto Manager ------ */

        fun provideCipherManager(
            appId: String
        ): ByteCipher {
            // The alias is derived from appId: appId "shop" gives "shop.aes_key_alias", and a
            // different appId names a different key.
            val keyAlias = "$appId.aes_key_alias"
            return KeystoreCipher(keyAlias)
        }

        /* ------ Data Stores ------ */


        fun provideUserDataStore(appContext: Context): DataStore<Preferences> {
            // Each call creates a new DataStore on user_preferences. DataStore allows only one
            // active instance per file, so call this once and share the result.
            return PreferenceDataStoreFactory.create(
                produceFile = {
                    appContext.preferencesDataStoreFile(
                        "user_preferences"
                    )
                }
            )
        }

        fun provideAppDataStore(appContext: Context): DataStore<Preferences> {
            // The same rule applies here: app_preferences must be opened only once, through one
            // shared result.
            return PreferenceDataStoreFactory.create(
                produceFile = {
                    appContext.preferencesDataStoreFile(
                        "app_preferences"
                    )
                }
            )
        }

        fun provideGuestDataStore(
            context: Context,
            cipherManager: ByteCipher
        ): DataStore<GuestCredentialsProto.GuestCredentials> {
            // If the file cannot be decoded, the handler puts the empty default GuestCredentials
            // in its place, so the stored credentials are lost but the read does not fail.
            return DataStoreFactory.create(
                serializer = PreferencesSerializer(cipherManager),
                corruptionHandler = ReplaceFileCorruptionHandler {
                    GuestCredentialsProto.GuestCredentials.getDefaultInstance()
                },
                migrations = try {
                    listOf(
                        GuestCredentialsMigration(preferenceStore = GuestExperiencePrefs(context).prefs())
                    )
                } catch (e: Exception) {
                    emptyList()
                },
                produceFile = {
                    context.dataStoreFile(
                        "guest_experience_preferences"
                    )
                }
            )
        }

        fun provideNetworkConfigStore(context: Context): DataStore<Preferences> {
            // Goes through the file-level delegate, so repeated calls return the same instance
            // rather than opening the file twice.
            return getNetworkConfigStore(context)
        }

        fun provideAuthDataStore(
            context: Context,
            cipherManager: ByteCipher
        ): DataStore<AuthTokenProto.TokenData> {
            // Built the same way as the guest store: a serializer with the cipher, a default
            // TokenData on corruption, and a LegacyTokenMigration that is dropped if
            // NetworkSecretPrefs cannot be opened.
            return DataStoreFactory.create(
                serializer = SettingsSerializer(cipherManager),
                corruptionHandler = ReplaceFileCorruptionHandler {
                    AuthTokenProto.TokenData.getDefaultInstance()
                },
                migrations = try {
                    listOf(
                        LegacyTokenMigration(preferenceStore = NetworkSecretPrefs(context).prefs())
                    )
                } catch (e: Exception) {
                    emptyList()
                },
                produceFile = {
                    context.dataStoreFile(
                        "auth_preferences"
                    )
                }
            )
        }
    }
}
