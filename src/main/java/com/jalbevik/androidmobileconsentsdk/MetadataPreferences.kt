package com.jalbevik.androidmobileconsentsdk

import android.content.Context

/**
 * Whether the user has given consents on this device, kept with the SDK's other metadata.
 */
class MetadataPreferences(context: Context) {
    private val metadataPrefs = context.getSharedPreferences(
        "com.jalbevik.androidmobileconsentsdk.metadata", Context.MODE_PRIVATE)

    fun saveConsentPresent(present: Boolean) {
        metadataPrefs.edit().putBoolean("consentPresent", present).apply()
    }

    fun isConsentPresent(): Boolean = metadataPrefs.getBoolean("consentPresent", false)
}
