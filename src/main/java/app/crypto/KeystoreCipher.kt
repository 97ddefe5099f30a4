package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStore.SecretKeyEntry
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import logging.AppLogger

/**
 * A [ByteCipher] based on the Android Keystore.
 * This cipher avoids having to explicitly save encryption keys and instead uses the Android encryption functionality to encrypt/decrypt bytes using a randomly generated secret key stored in and owned by the Android Keystore.
 *
 * NOTE: If the key turns out to be invalid, it is deleted from the Keystore and the error is rethrown.
 * A new key is created on the next use, but data encrypted with the deleted key can't be restored.
 */
class KeystoreCipher(
    private val keyAlias: String
) : ByteCipher {
    /**
     * The Android Keystore takes no stream or password, so it is loaded with null before any entry
     * lookup.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply {
        load(null)
    }

    // Creates or restores a key from the keystore
    private fun getOrCreateKey(): SecretKey {

        // A missing alias gives null, which, like any entry that isn't a secret key, leads to a
        // fresh key under the same alias.
        val result = keyStore.getEntry(keyAlias, null)
        return if (result is SecretKeyEntry) {
            result.secretKey ?: createKey()
        } else {
            createKey()
        }
    }

    // Creates a new key and stores it in the keystore
    private fun createKey(): SecretKey {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES).apply {
            init(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(false)
                    .setRandomizedEncryptionRequired(true) // Lets the cipher manage the initialization vector (IV)
                    .build()
            )
        }
        return generator.generateKey()
    }


    /**
     * Decrypts bytes using AES within the Android Keystore (if they were encrypted using the same key).
     */
    override fun decrypt(data: ByteArray): ByteArray {
        // Expected layout is a 12-byte IV followed by ciphertext and 16-byte tag; input shorter
        // than 12 bytes throws from copyOfRange.
        val cipher = Cipher.getInstance(CIPHER_MODE)

        // Extract first 12 bytes to get the IV that decodes the message (12 bytes = 96 bits is the IV size for AES GCM)
        val iv = data.copyOfRange(0, 12)

        // If no key existed, a new one is created here, and doFinal then fails the GCM tag check
        // instead of returning wrong bytes.
        try {
            // Initialize the cipher
            cipher.init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                GCMParameterSpec(128, iv)
            ) // AES GCM tag size is 128 bits
        } catch (e: InvalidKeyException) { // Invalid key
            // Even a failed decrypt deletes the key, so everything encrypted under this alias
            // becomes unreadable.
            handleInvalidKey(e)
        }

        // Return the result after decrypting the data (i.e. drop the first 12 elements)
        return cipher.doFinal(data.copyOfRange(12, data.size))
    }

    /**
     * Encrypts bytes using AES within the Android Keystore.
     */
    override fun encrypt(data: ByteArray): ByteArray {
        // Create a cipher for AES within the Android Keystore
        val cipher = Cipher.getInstance(CIPHER_MODE)

        // No IV is passed because randomized encryption is required; the cipher generates a fresh
        // one per call, read back below.
        try {
            // Initialize the cipher in encryption mode with the secret key
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        } catch (e: InvalidKeyException) {
            handleInvalidKey(e)
        }

        // Encrypt the data
        val encodedBytes = cipher.doFinal(data)

        // Include the encryption cipher's initialization vector (IV) (used to decipher the data) in the first bytes of the resulting data
        return cipher.iv + encodedBytes
    }

    // If an InvalidKeyException was thrown, delete the key so that a new one is created on the next use,
    // then log and rethrow the exception
    private fun handleInvalidKey(e: InvalidKeyException): Nothing {
        keyStore.deleteEntry(keyAlias) // Delete the invalid key
        // Let the caller know their encrypted data is now either invalid or corrupt due to the key deletion
        AppLogger.e(e)
        // Rethrowing is required: the Nothing return type is what lets callers reach doFinal only
        // with an initialized cipher.
        throw e
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        /**
         * Must match the GCM block mode and no-padding settings in createKey, or init fails.
         */
        private const val CIPHER_MODE = "AES/GCM/NoPadding"
    }
}
