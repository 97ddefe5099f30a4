/*
 * Holds region and consent-rule values for a device's location, all as strings, including flags
 * such as gdprApplies.
 */
package com.jalbevik.androidmobileconsentsdk.model

data class GetCountryResponse(
    val continent: String,
    val country: String,
    val enableTcfOptout: String,
    val defaultCategory: String,
    val gdprApplies: String,
    val atpIds: String,
    val state: String,
    val enableACString: String,
    val behavior: String
)
