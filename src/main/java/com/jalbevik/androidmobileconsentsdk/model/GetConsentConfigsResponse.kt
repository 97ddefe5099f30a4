/*
 * Holds consent configuration values, each kept as a string.
 */
package com.jalbevik.androidmobileconsentsdk.model

data class GetConsentConfigsResponse(
    val attSupport: String,
    val assetBaseUrl: String,
    val domain: String,
    val locale: String,
    val gcmSettings: String,
    val gcmDefaults: String
)
