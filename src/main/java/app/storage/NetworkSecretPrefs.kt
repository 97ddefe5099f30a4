/*
 * Opens the encrypted preferences file network_secret_shared_prefs during construction, so
 * creating an instance can throw the declared IO or security exceptions.
 */
package app.storage

import android.content.Context
import security.encryptedprefs.EncryptedPreferencesLoader
import java.io.IOException
import java.security.GeneralSecurityException

class NetworkSecretPrefs @Throws(IOException::class, GeneralSecurityException::class) constructor(
    applicationContext: Context
) : EncryptedPreferencesLoader() {
    init {
        openPreferences(applicationContext, "network_secret_shared_prefs")
    }
}
