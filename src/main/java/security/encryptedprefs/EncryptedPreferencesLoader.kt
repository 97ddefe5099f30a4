/*
 * Opens encrypted SharedPreferences for subclasses and stores them in the inherited
 * sharedPreferences field. A subclass must call openPreferences before reading that field.
 * Preference keys are encrypted with AES-256-SIV and values with AES-256-GCM, both under a master
 * key kept in the Android Keystore.
 */
package security.encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.GeneralSecurityException
import java.security.KeyStore

/**
 * Base class opening encrypted SharedPreferences. When the preferences can't be opened,
 * the master key and the preferences file are deleted and created again.
 */
abstract class EncryptedPreferencesLoader : PreferencesHolder() {
    private fun createEncryptedPreferences(name: String, context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun deletePreferences(name: String, context: Context) {
        context.deleteSharedPreferences(name)
    }

    private fun deleteMasterKey() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android keystore must be loaded before use, and it takes no input stream, hence
        // null.
        keyStore.load(null)
        // MasterKey.Builder without an explicit alias uses this default alias, so this removes the
        // key that createEncryptedPreferences builds.
        keyStore.deleteEntry (MasterKey.DEFAULT_MASTER_KEY_ALIAS)
    }

    protected fun openPreferences(context: Context, preferencesName: String) {
        sharedPreferences = try {
            createEncryptedPreferences(preferencesName, context)
        } catch (e: GeneralSecurityException) {
            // Only GeneralSecurityException is caught. If the retry below also throws, that
            // exception reaches the caller. Old values can't be decrypted under a fresh key, so
            // the file is deleted too.
            deleteMasterKey()
            deletePreferences(preferencesName, context)
            createEncryptedPreferences(preferencesName, context)
        }
    }
}
